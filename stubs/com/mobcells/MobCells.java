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
    private static int shownCount = 0;

    /** For tests only: whether the following requests show an ad. */
    public static void serve(boolean fill) {
        serving = fill;
    }

    /** For tests only: how many ads were shown. */
    public static int shown() {
        return shownCount;
    }

    public static void init(Context context, String appKey) {
    }

    /** show false hands the slot to the caller's other SDK, so nothing is shown here. */
    public static void showInterstitial(Activity activity, boolean show, AdCallback callback) {
        if (show && serving) {
            shownCount++;
            callback.onAdResult(AD_SHOWN);
        } else {
            callback.onAdResult(NO_AD);
        }
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity, GiftView giftView) {
    }
}
