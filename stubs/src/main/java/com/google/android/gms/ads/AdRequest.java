// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads SDK, legacy API).
// No request is ever sent, so it carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {

    /** The error code every load reports: there is no ad server, so no ad to give. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
