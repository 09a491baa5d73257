/*
 * Stand-in for the Google Mobile Ads native ad loader (obfuscated name b_2) and its builder. No ad
 * service is reached: a load answers no fill through the listener, unless a test's own call to
 * serve() hands the next load an app-install or content ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.b;

public class b_2 {
    private static Object nextAd = null;

    /** For tests only: the ad (formats.c or formats.d) that the next load delivers. */
    public static void serve(Object ad) {
        nextAd = ad;
    }

    private final a_2 builder;

    private b_2(a_2 builder) {
        this.builder = builder;
    }

    public void a(c request) {
        Object ad = nextAd;
        nextAd = null;
        if (ad instanceof com.google.android.gms.ads.formats.c && builder.installListener != null) {
            builder.installListener.a((com.google.android.gms.ads.formats.c) ad);
        } else if (ad instanceof com.google.android.gms.ads.formats.d && builder.contentListener != null) {
            builder.contentListener.a((com.google.android.gms.ads.formats.d) ad);
        } else if (builder.adListener != null) {
            builder.adListener.a(c.NO_FILL);
        }
    }

    public static class a_2 {
        private com.google.android.gms.ads.formats.c.a_2 installListener;
        private com.google.android.gms.ads.formats.d.a_2 contentListener;
        private com.google.android.gms.ads.a_2 adListener;

        public a_2(Context context, String adUnitId) {
        }

        public a_2 a(com.google.android.gms.ads.formats.c.a_2 listener) {
            installListener = listener;
            return this;
        }

        public a_2 a(com.google.android.gms.ads.formats.d.a_2 listener) {
            contentListener = listener;
            return this;
        }

        public a_2 a(com.google.android.gms.ads.a_2 listener) {
            adListener = listener;
            return this;
        }

        public a_2 a(b options) {
            return this;
        }

        public b_2 a() {
            return new b_2(this);
        }
    }
}
