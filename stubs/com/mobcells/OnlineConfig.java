/*
 * Stand-in for the MobCells online configuration. No server is reached: every key answers the
 * default it is handed, unless a test's own call to set() gives it a value.
 */
package com.mobcells;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class OnlineConfig {
    private static final Map<String, String> values = new HashMap<>();

    /** For tests only: the value a key answers; null goes back to the default. */
    public static void set(String key, String value) {
        values.put(key, value);
    }

    public static String getString(Context context, String key, String defaultValue) {
        String value = values.get(key);
        return value != null ? value : defaultValue;
    }

    /** AdMob interstitials allowed before the first MobCells success. */
    public static int getFirstAdmobLimit() {
        return Integer.parseInt(getString(null, "firstadmoblimit", "1"));
    }

    /** AdMob interstitials allowed between MobCells successes. */
    public static int getAdmobLimit() {
        return Integer.parseInt(getString(null, "admoblimit", "2"));
    }
}
