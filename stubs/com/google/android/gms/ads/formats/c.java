/*
 * Stand-in for the Google Mobile Ads native app-install ad (obfuscated name c). The stand-in loader
 * never makes one: only a test builds one and hands it to b_2.serve().
 */
package com.google.android.gms.ads.formats;

import java.util.List;

public class c {

    public interface a_2 {
        void a(c installAd);
    }

    private final CharSequence headline;
    private final CharSequence body;
    private final CharSequence callToAction;
    private final List<e> images;
    private final e icon;

    public c(CharSequence headline, CharSequence body, CharSequence callToAction, List<e> images, e icon) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.images = images;
        this.icon = icon;
    }

    public CharSequence b() {
        return headline;
    }

    public List<e> c() {
        return images;
    }

    public CharSequence d() {
        return body;
    }

    public e e() {
        return icon;
    }

    public CharSequence f() {
        return callToAction;
    }
}
