/*
 * Stand-in for the Google Mobile Ads listener. Every event is a no-op until overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    /** No ad could be served; this stand-in always answers {@link AdRequest#ERROR_CODE_NO_FILL}. */
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }
}
