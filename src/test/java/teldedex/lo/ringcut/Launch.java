/*
 * Runs the app the way a launch does, under Robolectric with native graphics, and prints what the
 * main screen holds instead of asserting it. The splash activity is built first, and the main
 * looper's clock is moved 2.5 s so that its delayed work runs. The intent the splash started is
 * only recorded, not launched, so MainActivity is then built from that intent. Both tab titles and
 * each tab's list rows are printed, and the window is drawn into a PNG under target.
 */
package teldedex.lo.ringcut;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evnelia.cutter.music.mp3.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import teldedex.lo.ringcut.activity.H5View;
import teldedex.lo.ringcut.activity.MainActivity;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): runs the app from its launcher H5View under Robolectric, prints
 * what the main screen shows and saves a screenshot. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(H5View.class).setup().get();
        // StartTest finds nothing started after 2400 ms, so a shorter wait here can leave
        // getNextStartedActivity() null.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2500));
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        shadowOf(getMainLooper()).idle();

        System.out.println("Splash finished: " + splash.isFinishing());
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        System.out.println("Tabs: " + tabs.getTabAt(0).getText() + " | " + tabs.getTabAt(1).getText());
        printRows("media list", main.mediaFragment.getView());
        printRows("my rings", main.ringFragment.getView());

        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }

    /**
     * The row count comes from the adapter, but only rows that were laid out as children are
     * printed, so fewer names than rows can appear.
     */
    private static void printRows(String tab, View page) {
        RecyclerView list = page.findViewById(R.id.recyclerView);
        System.out.println(tab + ": " + list.getAdapter().getItemCount() + " rows");
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.name);
            System.out.println("  " + name.getText());
        }
    }
}
