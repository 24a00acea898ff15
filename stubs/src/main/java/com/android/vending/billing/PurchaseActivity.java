// Stand-in for the Play Store's purchase screen of in-app billing v3 (see InAppBillingService).
// Nobody pays here: it shows nothing and finishes at once with RESULT_CANCELED, RESPONSE_CODE 1
// (user canceled) and no purchase data.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PurchaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra(InAppBillingService.RESPONSE_CODE, InAppBillingService.BILLING_RESPONSE_RESULT_USER_CANCELED);
        setResult(RESULT_CANCELED, result);
        finish();
    }
}
