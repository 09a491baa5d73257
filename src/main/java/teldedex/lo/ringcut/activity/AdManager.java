/*
 * Coordinates two ad networks behind static entry points, most of which delegate to one lazily
 * created instance. Startup calls initWithInterval or initExit, which stores the activity and
 * interstitial unit id, resets the counters and starts preloading an AdMob interstitial. Each
 * later initCallback runs showAd, which chooses between the MobCells interstitial and the
 * preloaded AdMob one, enforces a minimum gap in seconds between successful shows, and reports
 * 10000 or 10001 to the current LoadCallback. Separately, showExitAdWithCallback loads a native ad
 * that is kept for getExitAdType and the two getters, while the quota counters live in static
 * fields shared by all calls.
 */
package teldedex.lo.ringcut.activity;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.mobcells.AdCallback;
import com.mobcells.MobCells;
import com.mobcells.OnlineConfig;

import java.util.HashMap;

public class AdManager {
    /**
     * Single shared instance, created on the first getInstance call and not replaced afterwards.
     */
    private static AdManager instance = null;
    /**
     * Number of AdMob interstitials shown since the last MobCells success; showAd compares it with
     * the OnlineConfig AdMob limits.
     */
    private static int interstitialCount = 0;
    /**
     * Number of MobCells successes since setExitConfig; zero selects the first-time AdMob limit,
     * anything higher the regular limit.
     */
    private static int exitCount = 0;

    /**
     * Notified by loadExitAd when the native ad listener reports onAdLeftApplication.
     */
    public interface ExitCallback {
        void onExitAdClosed();
    }

    /**
     * Receives the outcome of loadNativeAd: the loaded method for whichever format arrived,
     * onFailed with the SDK error code, or onExitClosed when the user leaves the app through the
     * ad.
     */
    public interface NativeAdCallback {
        void onNativeInstallLoaded(NativeAppInstallAd installAd);

        void onNativeContentLoaded(NativeContentAd contentAd);

        void onFailed(int errorCode);

        void onExitClosed();
    }

    /**
     * Receives 10000 from onAdSucceeded and 10001 from onAdFailed.
     */
    public interface LoadCallback {
        void onResult(int result);
    }

    private static HashMap<String, Object> nativeCache = new HashMap<>();
    private static HashMap<String, Object> contentCache = new HashMap<>();

    // 1: app install ad loaded, 2: content ad loaded, 0: none
    public static int getExitAdType() {
        // An install ad wins when both fields are set; loadExitAd clears both when it starts, so
        // this returns 0 until the new load delivers.
        return getInstance().nativeInstallAd != null ? 1 : (getInstance().nativeContentAd != null ? 2 : 0);
    }

    /**
     * The interval in seconds becomes the fallback when OnlineConfig has no adinterval value. Call
     * this or initExit before any initCallback, because showAd reads the activity and unit id they
     * store.
     */
    public static void initWithInterval(Activity activity, String adId, int showInterval) {
        getInstance().setInterval(showInterval);
        initExit(activity, adId, null);
    }

    /**
     * Resets all show state and starts an interstitial preload; a null adId skips the preload.
     */
    public static void initExit(Activity activity, String adId, String adTag) {
        getInstance().setExitConfig(activity, adId, adTag);
        getInstance().loadAdIfReady();
    }

    /**
     * Entry point for each ad opportunity. The new callback replaces any earlier one, and
     * onAdClosed reports to whichever callback is current when the AdMob ad closes.
     */
    public static void initCallback(Activity activity, LoadCallback loadCallback) {
        getInstance().setLoadCallback(activity, loadCallback);
        getInstance().showAd();
    }

    /**
     * Runs the same interstitial decision as initCallback with a null callback, so the result goes
     * nowhere; the native exit ad is not involved.
     */
    public static void showExitAd(Activity activity) {
        initCallback(activity, null);
    }

    /**
     * The loaded native ad is only stored for later reads, and callback may be null.
     */
    public static void showExitAdWithCallback(String adId, ExitCallback callback) {
        getInstance().loadExitAd(adId, callback);
    }

    public static NativeAppInstallAd getNativeInstallAd() {
        return getInstance().nativeInstallAd;
    }

    public static NativeContentAd getNativeContentAd() {
        return getInstance().nativeContentAd;
    }

    /**
     * Filled asynchronously by the loadExitAd listener and cleared when the next load starts.
     */
    private NativeAppInstallAd nativeInstallAd;
    private NativeContentAd nativeContentAd;

    /**
     * Current AdMob interstitial; a load failure sets it to null, which makes the next showAd
     * start a fresh load.
     */
    private InterstitialAd interstitialAd = null;
    private Activity activity;
    private String exitAdId;
    private String exitTag;
    private LoadCallback loadCallback = null;
    /**
     * Epoch seconds of the last successful show; 0 lets the first showAd pass the interval check.
     */
    private long lastShowTime = 0;

    /**
     * Fallback interval in seconds. It is kept as a string because it is passed as the default to
     * OnlineConfig.getString and parsed afterwards.
     */
    private String adInterval = "60";
    /**
     * Recomputed at the start of each showAd. It is true only when the interstitial is loaded and
     * the remote key admob equals on, which is also its default.
     */
    private boolean admobOn = false;
    private boolean adReady = false;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    private static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    private void setInterval(int adIntervalTime) {
        adInterval = adIntervalTime + "";
    }

    private void setExitConfig(Activity activity, String exitAdIdValue, String exitTagValue) {
        this.activity = activity;
        this.exitAdId = exitAdIdValue;
        this.exitTag = exitTagValue;
        // Zeroing lastShowTime means the interval can never block the first showAd after
        // initialisation.
        this.lastShowTime = 0;
        interstitialCount = 0;
        exitCount = 0;
        nativeCache = new HashMap<>();
        contentCache = new HashMap<>();
    }

    private void setLoadCallback(Activity activity, LoadCallback callback) {
        this.activity = activity;
        this.loadCallback = callback;
    }

    private void loadExitAd(String adId, final ExitCallback exitCallback) {
        // Clearing both fields first keeps an ad from an earlier load from being reported while
        // the new load is pending or after it fails.
        this.nativeInstallAd = null;
        this.nativeContentAd = null;

        loadNativeAd(this.activity, "Exit Native", adId, new NativeAdCallback() {
            @Override
            public void onNativeInstallLoaded(NativeAppInstallAd installAd) {
                nativeInstallAd = installAd;
            }

            @Override
            public void onNativeContentLoaded(NativeContentAd contentAd) {
                nativeContentAd = contentAd;
            }

            // A failure leaves both fields null, so getExitAdType returns 0 and MainActivity exits
            // without the dialog.
            @Override
            public void onFailed(int errorCode) {

            }

            @Override
            public void onExitClosed() {
                if (exitCallback != null) {
                    exitCallback.onExitAdClosed();
                }
            }
        });
    }

    private void onAdSucceeded() {
        // Stored in seconds to match the units of the adinterval comparison in showAd.
        lastShowTime = System.currentTimeMillis() / 1000;

        if (loadCallback != null) {
            loadCallback.onResult(10000);
        }
    }

    private void onAdFailed() {
        if (loadCallback != null) {
            loadCallback.onResult(10001);
        }
    }

    private void loadAdIfReady() {
        if (exitAdId != null) {
            loadInterstitial();
        }
    }

    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(activity);
        // The remote admobid key can override the unit id; exitAdId is only the default.
        interstitialAd.setAdUnitId(OnlineConfig.getString(activity, "admobid", exitAdId));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.e("AdManager", "admob failed to load: " + i);
                // Dropping the failed ad makes the next showAd call loadInterstitial again instead
                // of waiting on this one.
                interstitialAd = null;
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
                // When the ad closes, a new interstitial is loaded before loadCallback gets the
                // success result.
                loadInterstitial();
                onAdSucceeded();
            }

            @Override
            public void onAdLoaded() {

            }
        });

        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private void showAd() {
        // Both flags are reset on each call so that a previous decision never carries over.
        admobOn = false;
        adReady = false;

        if (exitAdId != null) {

            if (interstitialAd != null) {

                if (interstitialAd.isLoaded() && OnlineConfig.getString(activity, "admob", "on").equals("on")) {
                    admobOn = true;
                }

            } else {
                // With no interstitial, this starts a load for later calls. admobOn stays false,
                // so the current call cannot use AdMob.
                loadInterstitial();
            }
        }

        // Example: the last success was at 1,000 s with an interval of 30. A call at 1,020 s gives
        // 20 < 30 and reports failure without showing anything, while a call at 1,030 s proceeds.
        // A non-numeric adinterval makes parseInt throw here.
        if (System.currentTimeMillis() / 1000 - lastShowTime >= Integer.parseInt(OnlineConfig.getString(activity, "adinterval", adInterval))) {

            // Let MobCells show its ad unless AdMob is ready and still under its quota
            boolean showMobCells = true;
            // showMobCells false hands the slot to AdMob when it is ready and under quota. With a
            // limit of 2, after two AdMob shows showMobCells is true again until a MobCells success
            // resets the count.
            if (exitCount < 1) {
                // Reached only while exitCount is 0, so the first-time limit applies until
                // MobCells succeeds once.
                if ((admobOn || adReady) && interstitialCount < OnlineConfig.getFirstAdmobLimit()) {
                    showMobCells = false;
                }
            } else {
                // After any MobCells success, the regular limit applies instead.
                if ((admobOn || adReady) && interstitialCount < OnlineConfig.getAdmobLimit()) {
                    showMobCells = false;
                }
            }
            AdCallback showCallback = new AdCallback() {
                @Override
                public void onAdResult(int result) {

                    // For 10001 with admobOn, no result is sent here; loadCallback then hears only
                    // through the interstitial listener's onAdClosed().
                    if (result == 10001) {
                        if (admobOn) {
                            // Counted before showing, so the next showAd weighs this show against
                            // the quota.
                            interstitialCount++;
                            interstitialAd.show();
                        } else {
                            onAdFailed();
                        }
                    } else if (result == 10000) {
                        // A MobCells success moves the quota to the regular limit and restarts the
                        // AdMob count.
                        exitCount++;
                        interstitialCount = 0;
                        onAdSucceeded();
                    } else {
                        onAdFailed();
                    }
                }
            };
            // The decision flag is passed as the second argument; showCallback handles every
            // outcome.
            MobCells.showInterstitial(activity, showMobCells, showCallback);
        } else {
            onAdFailed();
        }
    }

    /**
     * Static and independent of the singleton state: it only forwards SDK events. callback must
     * not be null, because each listener calls it directly, and tag only labels the log lines.
     */
    public static void loadNativeAd(Context context, final String tag, String nativeAdId, final NativeAdCallback callback) {
        AdLoader adLoader = new AdLoader.Builder(context, nativeAdId)
                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd installAd) {
                        Log.e("AdManager", tag + " : Admob AppInstall Native AD Loaded!");
                        callback.onNativeInstallLoaded(installAd);
                    }
                })
                .forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                    @Override
                    public void onContentAdLoaded(NativeContentAd contentAd) {
                        Log.e("AdManager", tag + " : Admob Content Native AD Loaded!");
                        callback.onNativeContentLoaded(contentAd);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        Log.e("AdManager", tag + " : Load Admob Native AD Failed!" + i);
                        callback.onFailed(i);
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Leaving the app through the native ad is what triggers onExitClosed.
                        callback.onExitClosed();
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
