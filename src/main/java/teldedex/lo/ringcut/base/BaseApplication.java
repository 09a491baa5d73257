/*
 * Keeps one shared audio player for the ring lists and tracks which file path is playing and which
 * list row shows it. togglePlay starts or stops a file and moves the play icon and progress bar
 * from the old row to the new one. A background thread, started along with the first player, polls
 * it twice a second and redraws the current row. Icon changes go through a Handler, which posts
 * them to the looper of the thread that built this object. release frees everything and clears the
 * shared instance, so the next getInstance call builds a new object.
 */
package teldedex.lo.ringcut.base;

import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;

import com.evnelia.cutter.music.mp3.editor.R;

import java.io.File;
import java.io.IOException;

import teldedex.lo.ringcut.model.RingtoneViewHolder;

public class BaseApplication extends Application {

    /**
     * Shared object handed out by getInstance and cleared by release.
     */
    private static BaseApplication instance;

    /**
     * Path of the file loaded in the player, or null once stopped. togglePlay compares it with the
     * requested path, and the polling thread compares it with the row's view tag.
     */
    public String currentPath;
    /**
     * Set by initStorageDir to the app folder path ending in a separator, so a file name can be
     * appended directly; null until then.
     */
    public String storageDir = null;
    /**
     * Row that last received play; its icon and progress bar are reset when another row takes
     * over.
     */
    public RingtoneViewHolder currentHolder;
    private MediaPlayer mediaPlayer;

    /**
     * Starts as an unstarted placeholder, so release can interrupt and join it even if nothing was
     * ever played; join returns at once on a thread that never started.
     */
    private Thread progressThread = new Thread();
    private Handler handler = new Handler();

    /**
     * Creates the object lazily on the first call and returns the same one until release clears
     * the field.
     */
    public static BaseApplication getInstance() {
        if (instance == null) {
            instance = new BaseApplication();
        }
        return instance;
    }

    /**
     * Builds a folder named after the app directly under external storage, creating missing parent
     * folders if it does not exist yet.
     */
    public void initStorageDir(Context context) {
        String appName = context.getString(R.string.app_name);
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + File.separatorChar + appName);
        if (!dir.exists() && !dir.isDirectory()) {
            dir.mkdirs();
        }

        storageDir = dir.getPath() + File.separatorChar;
    }

    public void togglePlay(final String songPath, RingtoneViewHolder holder) {
        // A second tap on the file that is playing stops it and shows the play icon again. If the
        // same file is loaded but not playing, the else branch loads it again from the start.
        if (currentPath != null && currentPath.equals(songPath) && mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.reset();
            currentPath = null;
            currentHolder.playPause.setImageResource(R.drawable.playicon);
        } else {
            currentPath = songPath;

            // Clears the previous row before the new holder replaces it, so only one row looks
            // active.
            if (currentHolder != null) {
                currentHolder.playPause.setImageResource(R.drawable.playicon);
                currentHolder.progressBar.setProgress(0);
            }

            currentHolder = holder;

            // The player and its polling thread are created on the first play, and the thread
            // loops until release() interrupts it.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                // Polls playback every 500 ms and refreshes the current row
                progressThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (true) {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                return;
                            }

                            // While playing, the row shows pause and the position only if its view
                            // tag still equals currentPath. A recycled row now bound to another
                            // file is set back to play and zero.
                            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                if (currentHolder != null) {
                                    if (((String)currentHolder.itemView.getTag()).equals(currentPath)) {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                currentHolder.playPause.setImageResource(R.drawable.pauseicon);
                                            }
                                        });
                                        currentHolder.progressBar.setProgress(mediaPlayer.getCurrentPosition());
                                    } else {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                currentHolder.playPause.setImageResource(R.drawable.playicon);
                                            }
                                        });
                                        currentHolder.progressBar.setProgress(0);
                                    }
                                }
                            } else {
                                // When paused, finished or reset, the bar is zeroed and the play
                                // icon shown.
                                if (currentHolder != null) {
                                    currentHolder.progressBar.setMax(0);
                                    currentHolder.progressBar.setProgress(0);

                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            currentHolder.playPause.setImageResource(R.drawable.playicon);
                                        }
                                    });
                                }
                            }
                        }
                    }
                });
                progressThread.start();
            }
            // reset returns the player to idle so a new data source can be set, whether it was
            // playing, prepared or just created.
            mediaPlayer.reset();
            try {
                mediaPlayer.setDataSource(songPath);
                // Preparation runs in the background; playback begins in onPrepared below.
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Sizes the bar in milliseconds, so getCurrentPosition values map onto it directly;
            // for example, a 30,000 ms clip at 15,000 ms fills half.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                    currentHolder.progressBar.setMax(mediaPlayer.getDuration());
                    currentHolder.progressBar.setProgress(mediaPlayer.getCurrentPosition());
                }
            });
            // At the end of the file the current row returns to its idle look; currentPath keeps
            // the finished file.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    currentHolder.progressBar.setProgress(0);
                    currentHolder.playPause.setImageResource(R.drawable.playicon);
                }
            });
        }
    }

    /**
     * Does nothing unless the player is playing. The row is not touched here: the polling thread
     * sees the player is not playing within 500 ms and resets the icon and bar.
     */
    public void stop() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.reset();
            currentPath = null;
        }

    }

    /**
     * Ends the polling thread, then frees the native player and drops the shared instance.
     */
    public void release() {
        // The interrupt wakes the thread from its sleep, or makes its next sleep throw, and it
        // then returns. join waits for it, so the thread cannot touch the player after the player
        // is freed below.
        progressThread.interrupt();
        try {
            progressThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        instance = null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
