// Stand-in for com.flurry.android.ads.FlurryAdErrorType (Flurry Ads SDK). Every fetch of the
// stand-ins fails with FETCH: no ad comes.
package com.flurry.android.ads;

public enum FlurryAdErrorType {
    FETCH
}
