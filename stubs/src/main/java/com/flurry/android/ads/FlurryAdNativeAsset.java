// Stand-in for com.flurry.android.ads.FlurryAdNativeAsset (Flurry Ads SDK). No native ad is ever
// fetched, so no asset exists and nothing is loaded into a view.
package com.flurry.android.ads;

import android.view.View;

public final class FlurryAdNativeAsset {

    private FlurryAdNativeAsset() {
    }

    public void loadAssetIntoView(View view) {
    }
}
