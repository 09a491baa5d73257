/*
 * Stand-in for the Google Mobile Ads request (obfuscated name c) and its builder.
 */
package com.google.android.gms.ads;

public class c {

    /** The error code of a request that got no ad. */
    public static final int NO_FILL = 3;

    public static class a_2 {
        public c a() {
            return new c();
        }
    }
}
