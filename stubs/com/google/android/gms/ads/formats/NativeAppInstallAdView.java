/*
 * Stand-in for the Google Mobile Ads app-install ad view.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;

/**
 * Views set here only log their clicks once setNativeAd runs, while the real view reports clicks
 * to the ad service.
 */
public class NativeAppInstallAdView extends NativeAdView {

    public NativeAppInstallAdView(Context context) {
        super(context);
    }

    public void setImageView(View view) {
        register(view);
    }

    public void setHeadlineView(View view) {
        register(view);
    }

    public void setBodyView(View view) {
        register(view);
    }

    public void setIconView(View view) {
        register(view);
    }

    public void setCallToActionView(View view) {
        register(view);
    }

    public void setNativeAd(NativeAppInstallAd ad) {
        bindAd(ad);
    }
}
