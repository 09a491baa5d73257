package teldedex.lo.ringcut;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evnelia.cutter.music.mp3.editor.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.InterstitialAd;
import com.mobcells.MobCells;
import com.mobcells.OnlineConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import teldedex.lo.ringcut.activity.H5View;
import teldedex.lo.ringcut.activity.MainActivity;
import teldedex.lo.ringcut.base.BaseApplication;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app as a user does, with a media store of the test's own. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected FakeMediaStore mediaStore;
    protected H5View splash;
    protected MainActivity main;

    @Before
    public void installMediaStore() {
        mediaStore = Robolectric.setupContentProvider(FakeMediaStore.class, "media");
    }

    @After
    public void resetApp() {
        BaseApplication.getInstance().release();
        MobCells.serve(false);
        InterstitialAd.serve(false);
        AdLoader.serve(null);
        for (String key : new String[]{"adinterval", "admob", "firstadmoblimit", "admoblimit"}) {
            OnlineConfig.set(key, null);
        }
    }

    /** Opens the splash, lets its delay run and opens the main screen it starts. */
    protected MainActivity startMain() {
        splash = Robolectric.buildActivity(H5View.class).setup().get();
        idle(2500);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle(0);
        return main;
    }

    protected static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected static File musicDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "Music");
        dir.mkdirs();
        return dir;
    }

    protected static File write(File file, byte[] data) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    /** A file in my rings whose duration the metadata retriever answers. */
    protected static File myRing(String name, String durationMs) throws IOException {
        File file = write(new File(BaseApplication.getInstance().storageDir + name), new byte[64]);
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, durationMs);
        return file;
    }

    protected static RecyclerView list(Fragment fragment) {
        return layout((RecyclerView) fragment.getView().findViewById(R.id.recyclerView));
    }

    /** Lays a list out so that its rows exist as views. */
    protected static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    protected static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    /** Opens a row's "more" menu and picks an item, as a user does. */
    protected static void menu(RecyclerView list, int row, int itemId) {
        list.getChildAt(row).findViewById(R.id.more).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(itemId, 0);
        idle(0);
    }

    protected static void assertToast(Activity activity, int stringId) {
        assertEquals(activity.getString(stringId), ShadowToast.getTextOfLatestToast());
    }
}
