/*
 * Stand-in for the Google Mobile Ads native content ad. The stand-in loader never makes one: only a
 * test builds one and hands it to AdLoader.serve().
 */
package com.google.android.gms.ads.formats;

import java.util.List;

public class NativeContentAd {

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd contentAd);
    }

    private final CharSequence headline;
    private final CharSequence advertiser;
    private final CharSequence callToAction;
    private final List<NativeAd.Image> images;
    private final NativeAd.Image logo;

    public NativeContentAd(CharSequence headline, CharSequence advertiser, CharSequence callToAction,
                           List<NativeAd.Image> images, NativeAd.Image logo) {
        this.headline = headline;
        this.advertiser = advertiser;
        this.callToAction = callToAction;
        this.images = images;
        this.logo = logo;
    }

    public CharSequence getHeadline() {
        return headline;
    }

    public List<NativeAd.Image> getImages() {
        return images;
    }

    public NativeAd.Image getLogo() {
        return logo;
    }

    public CharSequence getCallToAction() {
        return callToAction;
    }

    public CharSequence getAdvertiser() {
        return advertiser;
    }
}
