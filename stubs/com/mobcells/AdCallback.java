/*
 * Stand-in for the MobCells ad SDK's result callback: 10000 an ad was shown, 10001 none was.
 */
package com.mobcells;

public interface AdCallback {
    void onAdResult(int result);
}
