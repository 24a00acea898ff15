// Stand-in for the Play Store's purchase screen of in-app billing v3 (see InAppBillingService).
// It shows nothing and finishes at once: RESULT_CANCELED with RESPONSE_CODE 1 (user canceled)
// and no purchase data, unless a test has set InAppBillingService.paidForTests.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        if (InAppBillingService.paidForTests) {
            try {
                JSONObject purchase = new JSONObject();
                purchase.put("orderId", "TEST-ORDER-1");
                purchase.put("packageName", getPackageName());
                purchase.put("productId", getIntent().getStringExtra(InAppBillingService.EXTRA_SKU));
                purchase.put("purchaseTime", System.currentTimeMillis());
                purchase.put("purchaseState", 0);
                purchase.put("developerPayload", getIntent().getStringExtra(InAppBillingService.EXTRA_DEVELOPER_PAYLOAD));
                result.putExtra(InAppBillingService.RESPONSE_CODE, InAppBillingService.BILLING_RESPONSE_RESULT_OK);
                result.putExtra(InAppBillingService.INAPP_PURCHASE_DATA, purchase.toString());
                result.putExtra(InAppBillingService.INAPP_DATA_SIGNATURE, "");
                setResult(RESULT_OK, result);
            } catch (JSONException e) {
                setResult(RESULT_CANCELED, result);
            }
        } else {
            result.putExtra(InAppBillingService.RESPONSE_CODE, InAppBillingService.BILLING_RESPONSE_RESULT_USER_CANCELED);
            setResult(RESULT_CANCELED, result);
        }
        finish();
    }
}
