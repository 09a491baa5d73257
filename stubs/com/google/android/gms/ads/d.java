/*
 * Stand-in for the Google Mobile Ads ad size (obfuscated name d); a is the banner size.
 */
package com.google.android.gms.ads;

public class d {
    public static final d a = new d();
}
