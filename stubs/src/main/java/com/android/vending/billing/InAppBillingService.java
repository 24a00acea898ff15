// Stand-in for Google Play's in-app billing v3 service (the IInAppBillingService that the Play
// Store serves to bound apps). There is no store here and nobody pays: getBuyIntent answers as
// the service does (RESPONSE_CODE, and a BUY_INTENT that opens the purchase screen), but the
// purchase screen it opens, PurchaseActivity, returns at once with RESULT_CANCELED, RESPONSE_CODE
// 1 (user canceled) and no INAPP_PURCHASE_DATA. The real service hands a PendingIntent to start
// with startIntentSenderForResult; this one hands the plain Intent for startActivityForResult.
package com.android.vending.billing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class InAppBillingService {

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String BUY_INTENT = "BUY_INTENT";
    public static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String INAPP_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";

    static final String EXTRA_SKU = "sku";
    static final String EXTRA_TYPE = "type";
    static final String EXTRA_DEVELOPER_PAYLOAD = "developerPayload";

    private InAppBillingService() {
    }

    public static Bundle getBuyIntent(Context context, int apiVersion, String sku, String type, String developerPayload) {
        Intent buyIntent = new Intent(context, PurchaseActivity.class);
        buyIntent.putExtra(EXTRA_SKU, sku);
        buyIntent.putExtra(EXTRA_TYPE, type);
        buyIntent.putExtra(EXTRA_DEVELOPER_PAYLOAD, developerPayload);
        Bundle bundle = new Bundle();
        bundle.putInt(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
        bundle.putParcelable(BUY_INTENT, buyIntent);
        return bundle;
    }
}
