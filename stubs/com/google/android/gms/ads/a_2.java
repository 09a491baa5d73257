/*
 * Stand-in for the Google Mobile Ads listener (obfuscated name a_2). Every event is a no-op until
 * overridden.
 */
package com.google.android.gms.ads;

public abstract class a_2 {

    /** No ad could be served; this stand-in always answers {@link c#NO_FILL}. */
    public void a(int errorCode) {
    }

    /** The ad opened. */
    public void a() {
    }

    /** A native ad was closed. */
    public void b() {
    }

    /** An interstitial was closed after it was shown. */
    public void c() {
    }

    /** An ad was loaded. */
    public void d() {
    }
}
