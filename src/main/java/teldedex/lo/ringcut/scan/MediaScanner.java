/*
 * Reads audio entries from the external media store and turns them into Ringtone objects.
 * loadSongs queries every column of every audio row and hands the cursor to parseCursor.
 * parseCursor skips rows with no path, unreadable files, unlisted extensions and zero durations.
 * It then closes the cursor and returns the rest sorted by file modification time, newest first.
 */
package teldedex.lo.ringcut.scan;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import teldedex.lo.ringcut.base.MediaUtils;
import teldedex.lo.ringcut.model.Ringtone;

public class MediaScanner {

    public static ArrayList<Ringtone> loadSongs(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        Cursor songCursor = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        return parseCursor(songCursor);
    }

    public static ArrayList<Ringtone> parseCursor(Cursor songCursor) {
        ArrayList<Ringtone> songList = new ArrayList<>();
        // Extension checks are case sensitive, so only all-lower or all-upper forms match: "mp3"
        // and "MP3" pass, but "Mp3" is rejected.
        ArrayList<String> musicMimeTypeList = new ArrayList<>();
        musicMimeTypeList.add("mp3");
        musicMimeTypeList.add("wav");
        musicMimeTypeList.add("aac");
        musicMimeTypeList.add("amr");
        musicMimeTypeList.add("MP3");
        musicMimeTypeList.add("WAV");
        musicMimeTypeList.add("AAC");
        musicMimeTypeList.add("AMR");

        if (songCursor != null && songCursor.getCount() > 0) {
            songCursor.moveToFirst();

            while (!songCursor.isAfterLast()) {

                // Every skip must move the cursor forward before continuing, or the loop would
                // never reach the end.
                String songPath = songCursor.getString(songCursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                if (TextUtils.isEmpty(songPath)) {
                    songCursor.moveToNext();
                    continue;
                }

                Ringtone ringtone = new Ringtone();

                // Keeps the media store row id, which is what equals compares.
                ringtone.id = songCursor.getInt(songCursor.getColumnIndex(MediaStore.Audio.Media._ID));
                ringtone.path = songPath;
                File file = new File(ringtone.path);
                if (!file.canRead()) {
                    songCursor.moveToNext();
                    continue;
                } else{
                    // The modification time becomes the sort key used below.
                    ringtone.lastTime = file.lastModified();
                }
                String name = file.getName();
                // A listed extension is stripped, so song.mp3 becomes song. A dotted name with
                // another extension, such as song.ogg, skips the row. A name with no dot is kept
                // whole.
                if (name.contains(".")){
                    String extension = name.substring(name.lastIndexOf(".") + 1, name.length());
                    if (musicMimeTypeList.contains(extension)){
                        name = name.substring(0, name.lastIndexOf("."));
                    }else {
                        songCursor.moveToNext();
                        continue;
                    }
                }
                ringtone.name = name;
                ringtone.singer = songCursor.getString(songCursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                // The duration is formatted before the check below, so anything under one second
                // gives 00:00 and the row is skipped.
                ringtone.time = MediaUtils.formatDuration(songCursor.getInt(songCursor.getColumnIndex(MediaStore.Audio.Media.DURATION)));
                ringtone.albumId = songCursor.getInt(songCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                if (TextUtils.isEmpty(ringtone.time) || ringtone.time.equals("00:00")){
                    songCursor.moveToNext();
                    continue;
                }
                songList.add(ringtone);

                songCursor.moveToNext();
            }
        }
        // parseCursor closes the cursor itself, so callers must not use it afterwards.
        if (songCursor != null) {
            songCursor.close();
        }
        // Same order as the device list: a larger lastTime comes first, and equal times compare as
        // 0.
        Collections.sort(songList, new Comparator<Ringtone>() {
            @Override
            public int compare(Ringtone lhs, Ringtone rhs) {
                return lhs.lastTime == rhs.lastTime ? 0
                        : lhs.lastTime > rhs.lastTime ? -1
                        : 1;
            }
        });
        return songList;
    }

}
