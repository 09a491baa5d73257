/*
 * Stand-in for the Google Mobile Ads interstitial (obfuscated name f). No ad service is reached: a
 * load answers no fill through the listener, unless a test's own call to serve(true) lets loads
 * succeed; showing a loaded ad closes it at once through the listener.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class f {
    private static boolean serving = false;

    private a_2 listener;
    private boolean loaded = false;

    /** For tests only: whether the following loads are filled. */
    public static void serve(boolean fill) {
        serving = fill;
    }

    public f(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public void a(c request) {
        loaded = serving;
        if (listener != null) {
            if (loaded) {
                listener.d();
            } else {
                listener.a(c.NO_FILL);
            }
        }
    }

    /** Whether an ad is loaded and can be shown. */
    public boolean a() {
        return loaded;
    }

    /** Shows the loaded ad, which the stand-in closes at once. */
    public void b() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.a();
            listener.c();
        }
    }
}
