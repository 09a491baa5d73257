/*
 * Stand-in for the Google Mobile Ads native content ad (obfuscated name d). The stand-in loader
 * never makes one: only a test builds one and hands it to b_2.serve().
 */
package com.google.android.gms.ads.formats;

import java.util.List;

public class d {

    public interface a_2 {
        void a(d contentAd);
    }

    private final CharSequence headline;
    private final CharSequence advertiser;
    private final CharSequence callToAction;
    private final List<e> images;
    private final e logo;

    public d(CharSequence headline, CharSequence advertiser, CharSequence callToAction, List<e> images, e logo) {
        this.headline = headline;
        this.advertiser = advertiser;
        this.callToAction = callToAction;
        this.images = images;
        this.logo = logo;
    }

    public CharSequence b() {
        return headline;
    }

    public List<e> c() {
        return images;
    }

    public e e() {
        return logo;
    }

    public CharSequence f() {
        return callToAction;
    }

    public CharSequence g() {
        return advertiser;
    }
}
