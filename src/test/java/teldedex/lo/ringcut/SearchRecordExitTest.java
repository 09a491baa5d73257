/*
 * Robolectric tests of the search screen, the sound-recording round trip and the exit dialog with
 * its native ads. Search is built from the intent MainActivity started, and text is typed straight
 * into its field. Recording results are fed back through receiveResult. Exit paths start from a
 * back press and read ShadowDialog's latest dialog. AdLoader.serve() decides whether the next ad
 * load delivers an app-install ad, a content ad or no fill.
 */
package teldedex.lo.ringcut;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evnelia.cutter.music.mp3.editor.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import teldedex.lo.ringcut.activity.Search;
import teldedex.lo.ringcut.base.BaseApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchRecordExitTest extends AppTestBase {

    /**
     * Makes an 8-byte file and registers it in the store with a 5000 ms duration; unlike
     * RingsTest's helper, it gives ShadowMediaPlayer nothing.
     */
    private File song(String name) throws Exception {
        File file = write(new File(musicDir(), name), new byte[8]);
        mediaStore.add(file.getPath(), "Singer", 5000);
        return file;
    }

    @Test
    public void searchFiltersBothTabsByName() throws Exception {
        BaseApplication.getInstance().initStorageDir(RuntimeEnvironment.getApplication());
        song("alpha.mp3");
        song("beta.mp3");
        myRing("alphabet.mp3", "5000");
        startMain().findViewById(R.id.search).performClick();
        Search search = Robolectric.buildActivity(Search.class, shadowOf(main).getNextStartedActivity()).setup().get();
        EditText field = search.findViewById(R.id.searchEditText);
        RecyclerView results = search.findViewById(R.id.recyclerView);
        View empty = search.findViewById(R.id.empty);

        // One query matches both tabs. Media names come first and without their extension, then
        // ring names with theirs. layout() lays out the rows so that their names can be read; the
        // later steps check only visibility.
        field.setText("alpha");
        layout(results);
        assertEquals(Arrays.asList("alpha", "alphabet.mp3"), names(results));
        field.setText("zzz");
        // No match hides the list and shows the empty view; a new match brings the list back.
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, results.getVisibility());
        field.setText("beta");
        assertEquals(View.VISIBLE, results.getVisibility());
        search.findViewById(R.id.clear).performClick();
        assertEquals("", field.getText().toString());
        assertEquals(0, results.getAdapter().getItemCount());
        search.findViewById(R.id.gotoback).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void recordingIsScannedAndTheMediaListReloads() throws Exception {
        startMain().findViewById(R.id.record).performClick();
        Intent record = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.Audio.Media.RECORD_SOUND_ACTION, record.getAction());

        // The recording enters the store only after the recorder was started, so it reaches the
        // media list only through the reload that follows the result.
        File recording = song("recording.amr");
        shadowOf(main).receiveResult(record, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/audio/media/1")));
        // For a content URI, the scanner is given the recording's file path rather than the URI.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(recording.getPath()));
        assertEquals(Collections.singletonList("recording"), names(list(main.mediaFragment)));

        // A data value that is a plain path goes to the scanner as it is.
        shadowOf(main).receiveResult(record, Activity.RESULT_OK, new Intent().setData(Uri.parse("/sdcard/other.amr")));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains("/sdcard/other.amr"));
    }

    /**
     * Starts a MainActivity, presses back and returns the exit dialog that opened.
     */
    private AlertDialog pressBack() {
        startMain().onBackPressed();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks a dialog button, then runs the looper work that the click queued.
     */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle(0);
    }

    @Test
    public void exitDialogCancelsExitsAtOnceOrExitsWithoutAnAd() throws Exception {
        File file = song("playing.mp3");
        // Without this entry ShadowMediaPlayer rejects the path when it is set as a data source,
        // so the row could not play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        AlertDialog dialog = pressBack();
        assertEquals("Cancel", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        View row = list(main.mediaFragment).getChildAt(0);
        row.findViewById(R.id.ablums).performClick();
        main.onBackPressed();
        // The neutral button exits at once, even while a song plays.
        click((AlertDialog) ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_NEUTRAL);
        assertTrue(main.isFinishing());
        ProgressBar progress = row.findViewById(R.id.progressBar);
        // Had the polling outlived the exit, it could set the bar's max back to the 5000 ms
        // duration within this second, so the max must still read 100.
        progress.setMax(100);
        Thread.sleep(1000);
        assertEquals("the player's polling ends at exit", 100, progress.getMax());

        // With no ad served, the loader answers no fill, so the positive button finishes the
        // activity at once.
        click(pressBack(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }

    /**
     * Presses the positive exit button with an ad served: the ad dialog shows and the activity
     * stays open.
     */
    private Dialog exitThroughAd() {
        click(pressBack(), AlertDialog.BUTTON_POSITIVE);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertFalse(main.isFinishing());
        return ad;
    }

    /**
     * Each asset view must show the ad's text and carry a click listener.
     */
    private static void assertAsset(Dialog ad, int id, CharSequence text) {
        TextView view = ad.findViewById(id);
        assertEquals(text, view.getText().toString());
        assertTrue(view.hasOnClickListeners());
    }

    @Test
    public void installAdShowsInTheExitDialogAndItsExitButtonFinishes() {
        Drawable cover = new ColorDrawable(0xFF2E7D32);
        Drawable icon = new ColorDrawable(0xFF1565C0);
        AdLoader.serve(new NativeAppInstallAd("Title", "Body", "Install",
                Collections.singletonList(new NativeAd.Image(cover)), new NativeAd.Image(icon)));
        Dialog ad = exitThroughAd();
        assertAsset(ad, R.id.native_ad_title, "Title");
        assertAsset(ad, R.id.native_ad_subtitle, "Body");
        assertAsset(ad, R.id.native_ad_action, "Install");
        ImageView coverView = ad.findViewById(R.id.native_ad_cover);
        // The cover shows the same drawable object as the ad's first image.
        assertSame(cover, coverView.getDrawable());
        assertTrue(coverView.hasOnClickListeners());
        assertSame(icon, ((ImageView) ad.findViewById(R.id.native_ad_icon)).getDrawable());

        ad.findViewById(R.id.exit_btn).performClick();
        assertFalse(ad.isShowing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void contentAdShowsItsAdvertiserAndLogoWithoutACover() {
        Drawable logo = new ColorDrawable(0xFF1565C0);
        // A content ad with no image list fills the subtitle with its advertiser and the icon with
        // its logo. Its cover gets no click listener.
        AdLoader.serve(new NativeContentAd("Headline", "Advertiser", "Open", null, new NativeAd.Image(logo)));
        Dialog ad = exitThroughAd();
        assertAsset(ad, R.id.native_ad_title, "Headline");
        assertAsset(ad, R.id.native_ad_subtitle, "Advertiser");
        assertAsset(ad, R.id.native_ad_action, "Open");
        assertSame(logo, ((ImageView) ad.findViewById(R.id.native_ad_icon)).getDrawable());
        assertFalse(ad.findViewById(R.id.native_ad_cover).hasOnClickListeners());
    }
}
