/*
 * Stand-in for the Google Mobile Ads banner view. No ad service is reached: a load shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /** Loads a banner: there is no ad service, so nothing is filled. */
    public void loadAd(AdRequest request) {
    }
}
