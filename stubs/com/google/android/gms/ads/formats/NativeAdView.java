/*
 * Stand-in for the Google Mobile Ads native ad view: the asset views registered with it become the
 * ad's click targets once the ad is set. No ad service is reached, so a click is only logged.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class NativeAdView extends FrameLayout {
    private final List<View> assetViews = new ArrayList<>();

    public NativeAdView(Context context) {
        super(context);
    }

    protected void register(View assetView) {
        assetViews.add(assetView);
    }

    protected void bindAd(final Object ad) {
        for (View assetView : assetViews) {
            assetView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("NativeAdView", "clicked " + ad);
                }
            });
        }
    }
}
