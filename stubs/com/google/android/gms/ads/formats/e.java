/*
 * Stand-in for a Google Mobile Ads native ad image (obfuscated name e): a() is its drawable.
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public class e {
    private final Drawable drawable;

    public e(Drawable drawable) {
        this.drawable = drawable;
    }

    public Drawable a() {
        return drawable;
    }
}
