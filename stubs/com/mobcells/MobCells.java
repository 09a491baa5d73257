/*
 * Stand-in for the MobCells ad SDK. No ad service is reached: showInterstitial answers 10001 (no
 * ad shown) unless a test's own call to serve(true) lets it show one when it is asked to.
 */
package com.mobcells;

import android.app.Activity;
import android.content.Context;

public class MobCells {
    public static final int AD_SHOWN = 10000;
    public static final int NO_AD = 10001;

    private static boolean serving = false;

    /** For tests only: whether the following requests show an ad. */
    public static void serve(boolean fill) {
        serving = fill;
    }

    public static void init(Context context, String appKey) {
    }

    /** show false hands the slot to the caller's other SDK, so nothing is shown here. */
    public static void showInterstitial(Activity activity, boolean show, AdCallback callback) {
        callback.onAdResult(show && serving ? AD_SHOWN : NO_AD);
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity, GiftView giftView) {
    }
}
