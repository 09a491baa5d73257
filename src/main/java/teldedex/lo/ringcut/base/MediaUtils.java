/*
 * Static helpers around the platform media store. They format millisecond durations as minutes and
 * seconds, look up album art paths per album id and cache them, and register an audio file as the
 * default ringtone, notification or alarm sound. All state is static, so every caller shares the
 * cache and the formatter.
 */
package teldedex.lo.ringcut.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class MediaUtils {

    /**
     * Keyed by album id; null is stored too, so an album without art is queried only once.
     */
    public static Map<Long, String> albumArtCache = new HashMap<>();

    /**
     * The pattern has no hour field, so durations wrap every hour: 65,000 ms gives 01:05, and
     * 3,665,000 ms also gives 01:05.
     */
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());

    static {
        // Durations are formatted as times since the epoch, so no zone offset may be applied
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Zero, and anything under one second, gives 00:00, which both list loaders treat as no
     * duration.
     */
    public static String formatDuration(int ms) {
        return timeFormat.format(ms);
    }

    public static String getAlbumArt(Context context, long albumId) {
        String albumArt = null;

        if (albumArtCache.containsKey(albumId)) {
            albumArt = albumArtCache.get(albumId);
        } else {
            String[] projection = new String[] {MediaStore.Audio.Albums.ALBUM_ART};
            // Queries the one album row by appending the id to the albums URI and asks only for
            // the art column.
            Cursor query = context.getContentResolver().query(Uri.parse(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI + "/" + Long.toString(albumId)), projection, null, null, null);
            // Takes the art path from the first row, which may itself be null; an empty result
            // leaves null to be cached.
            if (query.getCount() > 0 && query.getColumnCount() > 0) {
                query.moveToNext();
                albumArt = query.getString(0);
            }
            albumArtCache.put(albumId, albumArt);
            query.close();
        }

        return albumArt;
    }

    /**
     * Inserts a new media row flagged only as the given RingtoneManager type (TYPE_RINGTONE,
     * TYPE_NOTIFICATION or TYPE_ALARM) and makes it that type's system default; writing that
     * default needs permission to change system settings.
     */
    public static void setAsRingtone(Context context, String path, int type) {
        File file = new File(path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, file.getName());

        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");

        // Each type flag is true only when type equals that constant, so a known type sets exactly
        // one flag and any other value sets none; IS_MUSIC is always false.
        values.put(MediaStore.Audio.Media.IS_RINGTONE, type == RingtoneManager.TYPE_RINGTONE);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, type == RingtoneManager.TYPE_NOTIFICATION);
        values.put(MediaStore.Audio.Media.IS_ALARM, type == RingtoneManager.TYPE_ALARM);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        Uri contentUri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
        Uri newUri = context.getContentResolver().insert(contentUri, values);
        // Points the default for the chosen type at the URI that the insert returned.
        RingtoneManager.setActualDefaultRingtoneUri(context, type, newUri);
    }
}
