/*
 * Holds the views of one ring list row, looked up once by id when the row is built, so the binding
 * code and the shared player can reach them directly.
 */
package teldedex.lo.ringcut.model;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evnelia.cutter.music.mp3.editor.R;

public class RingtoneViewHolder extends RecyclerView.ViewHolder {
    /**
     * The play button and the progress bar are what the shared player redraws while this row is
     * the current one.
     */
    public ImageView playPause;
    public ProgressBar progressBar;
    public ImageView albumArt;
    public TextView name;
    public TextView singer;
    public TextView time;
    public ImageView more;

    public RingtoneViewHolder(View view) {
        super(view);
        playPause = view.findViewById(R.id.playpause);
        progressBar = view.findViewById(R.id.progressBar);
        // Album art image, looked up by the layout id as it is spelled.
        albumArt = view.findViewById(R.id.ablums);
        more = view.findViewById(R.id.more);
        singer = view.findViewById(R.id.singer);
        name = view.findViewById(R.id.name);
        time = view.findViewById(R.id.time);
    }
}
