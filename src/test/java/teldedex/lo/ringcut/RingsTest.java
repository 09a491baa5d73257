/*
 * Robolectric tests of the main screen's two lists, the media list and my rings, built on
 * AppTestBase's media store and file helpers. Each test places audio files and registers them with
 * the store, ShadowMediaPlayer or ShadowMediaMetadataRetriever. It then starts MainActivity and
 * reads the rows of a tab's RecyclerView. Row actions are driven through row menus and the dialogs
 * they open. Results are checked in toasts, files, BaseApplication's playback path and the
 * ContentValues the store received.
 */
package teldedex.lo.ringcut;

import android.content.ContentValues;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evnelia.cutter.music.mp3.editor.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

import teldedex.lo.ringcut.base.BaseApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RingsTest extends AppTestBase {

    /**
     * Makes one media-list entry: a 64-byte file with the given modified time, a store row whose
     * singer is "Singer " plus the file name, and a ShadowMediaPlayer entry so that a player can
     * prepare the path with durationMs.
     */
    private File song(String name, long modified, int durationMs) throws Exception {
        File file = write(new File(musicDir(), name), new byte[64]);
        file.setLastModified(modified);
        mediaStore.add(file.getPath(), "Singer " + name, durationMs);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        return file;
    }

    @Test
    public void mediaListShowsReadableAudioNewestFirstLeavingOutMyRings() throws Exception {
        BaseApplication.getInstance().initStorageDir(RuntimeEnvironment.getApplication());
        // Only new (modified 3000000) and old (1000000) are expected, newest first. other.ogg,
        // short.amr (900 ms), gone.mp3 (no file) and mine.mp3 (in the ring folder) are all in the
        // store, yet none of them is listed.
        song("old.mp3", 1000000, 61000);
        song("new.wav", 3000000, 5000);
        song("other.ogg", 4000000, 5000);
        song("short.amr", 4000000, 900);
        mediaStore.add(new File(musicDir(), "gone.mp3").getPath(), "x", 5000);
        File mine = myRing("mine.mp3", "5000");
        mediaStore.add(mine.getPath(), "x", 5000);

        RecyclerView list = list(startMain().mediaFragment);
        assertEquals(Arrays.asList("new", "old"), names(list));
        View old = list.getChildAt(1);
        assertEquals("Singer old.mp3", ((TextView) old.findViewById(R.id.singer)).getText().toString());
        // 61000 ms is 1 minute 1 second, shown as minutes:seconds.
        assertEquals("01:01", ((TextView) old.findViewById(R.id.time)).getText().toString());
    }

    @Test
    public void emptyViewsShowWhenThereAreNoRings() {
        startMain();
        for (android.support.v4.app.Fragment tab : Arrays.asList(main.mediaFragment, main.ringFragment)) {
            assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.empty).getVisibility());
            assertEquals(View.GONE, tab.getView().findViewById(R.id.recyclerView).getVisibility());
        }
    }

    @Test
    public void myRingsListsStorageFilesWithTheirDurations() throws Exception {
        BaseApplication.getInstance().initStorageDir(RuntimeEnvironment.getApplication());
        // A ring whose metadata duration is "0" and one with no duration metadata are both left
        // out. Only tone.mp3 shows, with 7000 ms as 00:07, and unlike in the media list its name
        // keeps the extension.
        myRing("tone.mp3", "7000");
        myRing("silent.mp3", "0");
        write(new File(BaseApplication.getInstance().storageDir + "unknown.mp3"), new byte[8]);

        RecyclerView list = list(startMain().ringFragment);
        assertEquals(Collections.singletonList("tone.mp3"), names(list));
        assertEquals("00:07", ((TextView) list.getChildAt(0).findViewById(R.id.time)).getText().toString());
        assertEquals(View.GONE, main.ringFragment.getView().findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void albumArtAndMenuPlayToggleAndMovePlayback() throws Exception {
        // Modified times order the rows first, second, broken. broken.mp3 throws IOException when
        // it is set as a data source. EMULATE makes player calls in a wrong state act as they
        // would on a device, rather than being ignored.
        File first = song("first.mp3", 2000000, 8000);
        File second = song("second.mp3", 1000000, 8000);
        File broken = song("broken.mp3", 500000, 8000);
        ShadowMediaPlayer.addException(DataSource.toDataSource(broken.getPath()), new IOException("unreadable"));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        RecyclerView list = list(startMain().mediaFragment);
        View row = list.getChildAt(0);
        BaseApplication app = BaseApplication.getInstance();

        row.findViewById(R.id.ablums).performClick();
        // Looper time and real time are both advanced before a final idle(0), so work that depends
        // on real time, not only on the looper clock, has run before the progress bar is read.
        idle(1000);
        Thread.sleep(1200);
        idle(0);
        assertEquals(first.getPath(), app.currentPath);
        assertEquals(R.drawable.pauseicon, drawableOf(row.findViewById(R.id.playpause)));
        ProgressBar progress = row.findViewById(R.id.progressBar);
        // The bar's maximum is the 8000 ms duration given in song().
        assertEquals(8000, progress.getMax());
        assertTrue(progress.getProgress() > 0);

        // Playing the second row from its menu moves currentPath and resets the first row to the
        // play icon with zero progress.
        menu(list, 1, R.id.play);
        idle(100);
        assertEquals(second.getPath(), app.currentPath);
        assertEquals(R.drawable.playicon, drawableOf(row.findViewById(R.id.playpause)));
        assertEquals(0, progress.getProgress());

        View secondRow = list.getChildAt(1);
        // Tapping the art of the row that is playing stops it: currentPath becomes null and its
        // icon returns to play.
        secondRow.findViewById(R.id.ablums).performClick();
        assertNull(app.currentPath);
        assertEquals(R.drawable.playicon, drawableOf(secondRow.findViewById(R.id.playpause)));

        View brokenRow = list.getChildAt(2);
        // A source that fails to load leaves its row on the play icon.
        brokenRow.findViewById(R.id.ablums).performClick();
        idle(100);
        assertEquals(R.drawable.playicon, drawableOf(brokenRow.findViewById(R.id.playpause)));
    }

    /**
     * Gives the resource id the ImageView's drawable was created from, so icons are compared by
     * id.
     */
    private static int drawableOf(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void renameChecksTheNameThenRenamesKeepingTheExtension() throws Exception {
        BaseApplication.getInstance().initStorageDir(RuntimeEnvironment.getApplication());
        File ring = myRing("tone.mp3", "5000");
        // taken.mp3 beside the ring makes the name "taken" collide.
        write(new File(ring.getParent(), "taken.mp3"), new byte[8]);
        RecyclerView list = list(startMain().ringFragment);

        menu(list, 0, R.id.rename);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.editText);
        // The dialog offers the current name without its extension.
        assertEquals("tone", name.getText().toString());
        name.setText("  ");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertToast(main, R.string.namecanempty);
        name.setText("taken");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertToast(main, R.string.aleadysamefileexist);
        // Both rejected names keep the dialog open; only an accepted name closes it.
        assertTrue(dialog.isShowing());

        name.setText("new tone");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertToast(main, R.string.renamesuccess);
        assertFalse(dialog.isShowing());
        assertFalse(ring.exists());
        // The .mp3 extension is added back to the entered name.
        assertTrue(new File(ring.getParent(), "new tone.mp3").exists());
        list(main.ringFragment);
        assertEquals(Collections.singletonList("new tone"), names(list));
    }

    @Test
    public void settingSetsOnlyTheCheckedKinds() throws Exception {
        song("bell.mp3", 1000000, 5000);
        RecyclerView list = list(startMain().mediaFragment);

        // Only the notification and alarm boxes are checked, so the ringtone stays unset.
        menu(list, 0, R.id.setting);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.notifiring)).setChecked(true);
        ((CheckBox) dialog.findViewById(R.id.clockring)).setChecked(true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertToast(main, R.string.settingringsuccess);
        // One store insert per checked kind, notification first, then alarm; the two settings end
        // with 101 and 102 in that same order.
        assertEquals(2, mediaStore.inserted.size());
        ContentValues notification = mediaStore.inserted.get(0);
        assertTrue(notification.getAsBoolean(MediaStore.Audio.Media.IS_NOTIFICATION));
        assertFalse(notification.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
        assertTrue(mediaStore.inserted.get(1).getAsBoolean(MediaStore.Audio.Media.IS_ALARM));
        assertTrue(setting(Settings.System.NOTIFICATION_SOUND).endsWith("/audio/media/101"));
        assertTrue(setting(Settings.System.ALARM_ALERT).endsWith("/audio/media/102"));
        assertNull(setting(Settings.System.RINGTONE));

        // A second confirm with no box checked inserts nothing and shows no toast.
        int toasts = ShadowToast.shownToastCount();
        menu(list, 0, R.id.setting);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(2, mediaStore.inserted.size());
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    /**
     * Returns the system setting's string, which is null when it was never written.
     */
    private String setting(String name) {
        return Settings.System.getString(main.getContentResolver(), name);
    }

    @Test
    public void deleteRemovesFileAndRowOrKeepsThemOnFailure() throws Exception {
        BaseApplication.getInstance().initStorageDir(RuntimeEnvironment.getApplication());
        File ring = myRing("tone.mp3", "5000");
        // busy.mp3 is a directory holding a file, so File.delete() on it fails. Its duration
        // metadata still lists it as a ring.
        File busy = new File(BaseApplication.getInstance().storageDir + "busy.mp3");
        busy.mkdirs();
        write(new File(busy, "inside"), new byte[1]);
        ShadowMediaMetadataRetriever.addMetadata(busy.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "6000");
        RecyclerView list = list(startMain().ringFragment);
        // tone.mp3's row is found by name rather than assumed to come first.
        int tone = names(list).indexOf("tone.mp3");

        menu(list, tone, R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(ring.exists());
        list(main.ringFragment);
        assertEquals(Collections.singletonList("busy.mp3"), names(list));

        menu(list, 0, R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        // A failed delete shows deletefilefail and keeps both the directory and its row.
        assertToast(main, R.string.deletefilefail);
        assertTrue(busy.exists());
        assertEquals(Collections.singletonList("busy.mp3"), names(list(main.ringFragment)));
    }
}
