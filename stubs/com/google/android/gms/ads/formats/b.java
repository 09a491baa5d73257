/*
 * Stand-in for the Google Mobile Ads native ad options (obfuscated name b) and its builder.
 */
package com.google.android.gms.ads.formats;

public class b {

    public static class a_2 {
        public b a() {
            return new b();
        }
    }
}
