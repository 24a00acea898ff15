// Stand-in for com.google.android.gms.ads.AdView (Google Mobile Ads SDK, legacy API): an empty
// view for layouts. The code only looks it up; it never loads an ad into it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
