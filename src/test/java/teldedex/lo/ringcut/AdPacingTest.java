package teldedex.lo.ringcut;

import android.app.Activity;

import com.google.android.gms.ads.InterstitialAd;
import com.mobcells.MobCells;
import com.mobcells.OnlineConfig;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import teldedex.lo.ringcut.activity.AdManager;

import static org.junit.Assert.assertEquals;

public class AdPacingTest extends AppTestBase {
    private Activity activity;
    private final List<Integer> results = new ArrayList<>();

    @Before
    public void initAds() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.initWithInterval(activity, "interstitial", 30);
    }

    private void request() {
        AdManager.initCallback(activity, new AdManager.LoadCallback() {
            @Override
            public void onResult(int result) {
                results.add(result);
            }
        });
    }

    @Test
    public void noMobCellsRequestInsideTheIntervalAfterASuccess() throws Exception {
        OnlineConfig.set("adinterval", "2");
        MobCells.serve(true);
        int shown = MobCells.shown();
        request();
        request();
        assertEquals(shown + 1, MobCells.shown());
        Thread.sleep(2000);
        request();
        assertEquals(shown + 2, MobCells.shown());
        assertEquals(Arrays.asList(10000, 10001, 10000), results);
    }

    @Test
    public void admobQuotasDecideWhoGetsTheSlot() {
        OnlineConfig.set("adinterval", "0");
        InterstitialAd.serve(true);
        MobCells.serve(true);
        AdManager.initWithInterval(activity, "interstitial", 30);
        int shown = MobCells.shown();
        List<Integer> mobCellsShown = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            request();
            mobCellsShown.add(MobCells.shown() - shown);
        }
        // AdMob under the first-time quota of 1, then MobCells; its success resets the count, and
        // the later quota of 2 gives AdMob two slots before MobCells again.
        assertEquals(Arrays.asList(0, 1, 1, 1, 2), mobCellsShown);
        assertEquals(Arrays.asList(10000, 10000, 10000, 10000, 10000), results);
    }
}
