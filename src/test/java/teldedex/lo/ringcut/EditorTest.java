package teldedex.lo.ringcut;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evnelia.cutter.music.mp3.editor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

import teldedex.lo.ringcut.base.BaseApplication;
import teldedex.lo.ringcut.oldringedit.RindEdActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EditorTest extends AppTestBase {

    /** An ID3v2 tag, then frames of MPEG-1 Layer III at 128 kbit/s and 32 kHz: 576 bytes, 36 ms. */
    private static byte[] mp3(int frames) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, 0, 20}, 0, 10);
        out.write(new byte[20], 0, 20);
        for (int i = 0; i < frames; i++) {
            byte[] frame = new byte[576];
            frame[0] = (byte) 0xFF;
            frame[1] = (byte) 0xFB;
            frame[2] = (byte) 0x98;
            frame[4] = (byte) i;
            out.write(frame, 0, frame.length);
        }
        return out.toByteArray();
    }

    private static byte[] frames(byte[] header, byte[] frame, int count) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(header, 0, header.length);
        for (int i = 0; i < count; i++) {
            frame[frame.length - 1] = (byte) i;
            out.write(frame, 0, frame.length);
        }
        return out.toByteArray();
    }

    private RindEdActivity openEditor(File file) {
        Intent intent = new Intent("android.intent.action.EDIT", Uri.parse(file.getPath()));
        return Robolectric.buildActivity(RindEdActivity.class, intent).setup().get();
    }

    private static void cut(RindEdActivity editor, int startMs, int endMs, String name) {
        ((SeekBar) editor.findViewById(R.id.startbar)).setProgress(startMs);
        ((SeekBar) editor.findViewById(R.id.endbar)).setProgress(endMs);
        ((EditText) editor.findViewById(R.id.newname)).setText(name);
        editor.findViewById(R.id.save).performClick();
        idle(0);
    }

    private static String text(RindEdActivity editor, int id) {
        return ((TextView) editor.findViewById(id)).getText().toString();
    }

    @Test
    public void tappingARowOpensTheEditorWhoseCutShowsInMyRings() throws Exception {
        byte[] song = mp3(100);
        File file = write(new File(musicDir(), "song.mp3"), song);
        mediaStore.add(file.getPath(), "Singer", 3600);
        startMain();
        list(main.mediaFragment).getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("android.intent.action.EDIT", intent.getAction());
        assertEquals(RindEdActivity.class.getName(), intent.getComponent().getClassName());

        RindEdActivity editor = Robolectric.buildActivity(RindEdActivity.class, intent).setup().get();
        assertEquals("song.mp3", text(editor, R.id.ringname));
        assertEquals("00:03", text(editor, R.id.duration));
        assertEquals("00:00", text(editor, R.id.starttime));
        assertEquals("00:03", text(editor, R.id.endtime));
        assertEquals("song", text(editor, R.id.newname));

        File out = new File(BaseApplication.getInstance().storageDir + "cut.mp3");
        ShadowMediaMetadataRetriever.addMetadata(out.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "1440");
        cut(editor, 720, 2160, "cut");
        assertEquals("00:02", text(editor, R.id.endtime));
        byte[] written = Files.readAllBytes(out.toPath());
        assertEquals(2160 - 720, written.length / 576 * 36);
        assertArrayEquals(Arrays.copyOfRange(song, 30 + 20 * 576, 30 + 60 * 576), written);
        assertTrue(editor.isFinishing());
        assertEquals(Arrays.asList("cut.mp3"), names(list(main.ringFragment)));
    }

    @Test
    public void wavAacAndAmrAreCutOnWholeFramesBehindTheirHeaders() throws Exception {
        startMain();
        String dir = BaseApplication.getInstance().storageDir;

        // PCM, 8 kHz mono 16 bit, 4 s: 1000..3000 ms is 16000 sample frames.
        ByteBuffer wav = ByteBuffer.allocate(44 + 64000).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + 64000).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(64000);
        for (int i = 0; i < 32000; i++) {
            wav.putShort((short) i);
        }
        cut(openEditor(write(new File(musicDir(), "a.wav"), wav.array())), 1000, 3000, "wav");
        ByteBuffer wavOut = ByteBuffer.wrap(Files.readAllBytes(new File(dir + "wav.wav").toPath())).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(44 + 32000, wavOut.capacity());
        assertEquals(36 + 32000, wavOut.getInt(4));
        assertEquals(8000, wavOut.getInt(24));
        assertEquals(32000, wavOut.getInt(40));
        assertEquals((short) 8000, wavOut.getShort(44));

        // ADTS frames of 100 bytes, one block of 1024 samples at 16 kHz: 64 ms each.
        byte[] adts = {(byte) 0xFF, (byte) 0xF1, 0x60, 0x40, 0x0C, (byte) 0x9F, (byte) 0xFC};
        byte[] aac = frames(new byte[0], Arrays.copyOf(adts, 100), 50);
        cut(openEditor(write(new File(musicDir(), "a.aac"), aac)), 640, 1920, "aac");
        assertArrayEquals(Arrays.copyOfRange(aac, 1000, 3000), Files.readAllBytes(new File(dir + "aac.aac").toPath()));

        // AMR-NB 12.2 kbit/s frames of 32 bytes, 20 ms each, behind "#!AMR\n".
        byte[] frame = new byte[32];
        frame[0] = 0x3C;
        byte[] amr = frames("#!AMR\n".getBytes(), frame, 150);
        cut(openEditor(write(new File(musicDir(), "a.amr"), amr)), 1000, 2000, "amr");
        byte[] amrOut = Files.readAllBytes(new File(dir + "amr.amr").toPath());
        assertEquals(6 + 50 * 32, amrOut.length);
        assertArrayEquals(Arrays.copyOfRange(amr, 6 + 50 * 32, 6 + 100 * 32), Arrays.copyOfRange(amrOut, 6, amrOut.length));
    }

    @Test
    public void saveRefusesEmptyNameEmptyCutAndExistingFileAndUnreadableFilesClose() throws Exception {
        startMain();
        File song = write(new File(musicDir(), "song.mp3"), mp3(100));
        File storage = new File(BaseApplication.getInstance().storageDir);
        write(new File(storage, "taken.mp3"), new byte[1]);
        RindEdActivity editor = openEditor(song);

        cut(editor, 0, 3600, " ");
        assertToast(editor, R.string.namecanempty);
        cut(editor, 2000, 2000, "x");
        assertToast(editor, R.string.endnotafterstart);
        cut(editor, 1000, 1010, "x");
        assertToast(editor, R.string.endnotafterstart);
        cut(editor, 0, 3600, "taken");
        assertToast(editor, R.string.aleadysamefileexist);
        assertEquals(1, storage.list().length);
        assertFalse(editor.isFinishing());

        RindEdActivity unreadable = openEditor(write(new File(musicDir(), "noise.mp3"), new byte[4000]));
        assertToast(unreadable, R.string.cantreadfile);
        assertTrue(unreadable.isFinishing());
    }
}
