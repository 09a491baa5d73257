/*
 * Checks the launch path: the splash ignores back and starts nothing within 2400 ms. AppTestBase's
 * startMain() then finishes the splash and opens a main screen with two tabs and a banner AdView.
 * With MobCells.serve(true) on, selecting the second tab adds exactly one to MobCells.shown().
 */
package teldedex.lo.ringcut;

import android.support.design.widget.TabLayout;
import android.widget.LinearLayout;

import com.evnelia.cutter.music.mp3.editor.R;
import com.google.android.gms.ads.AdView;
import com.mobcells.MobCells;

import org.junit.Test;
import org.robolectric.Robolectric;

import teldedex.lo.ringcut.activity.H5View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    @Test
    public void splashIgnoresBackThenOpensTheMainScreen() {
        H5View splash = Robolectric.buildActivity(H5View.class).setup().get();
        splash.onBackPressed();
        // 2400 ms of looper time is still short of the splash's delay, so nothing has started yet.
        idle(2400);
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        startMain();
        assertTrue(this.splash.isFinishing());
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("media list", tabs.getTabAt(0).getText().toString());
        assertEquals("my rings", tabs.getTabAt(1).getText().toString());
        LinearLayout banner = main.findViewById(R.id.banner_layout);
        assertTrue(banner.getChildAt(0) instanceof AdView);

        MobCells.serve(true);
        int shown = MobCells.shown();
        tabs.getTabAt(1).select();
        assertEquals(shown + 1, MobCells.shown());
    }
}
