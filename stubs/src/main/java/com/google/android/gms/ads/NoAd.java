// Part of the Google Mobile Ads stand-ins (not a class of the SDK): reports on the main thread,
// to the listener registered by then, that no ad came.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class NoAd {

    interface ListenerSource {
        AdListener getListener();
    }

    private NoAd() {
    }

    /** The listener is read when the report runs, so one set right after loadAd() still hears it. */
    static void report(final ListenerSource source) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = source.getListener();
                if (listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
