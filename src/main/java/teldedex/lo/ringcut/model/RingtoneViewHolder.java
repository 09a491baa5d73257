package teldedex.lo.ringcut.model;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evnelia.cutter.music.mp3.editor.R;

/**
 * BaseApplication casts itemView's tag to String and compares it with the playing path, so the tag
 * must hold this row's song path before playback polling starts.
 */
public class RingtoneViewHolder extends RecyclerView.ViewHolder {
    public ImageView playPause;
    public ProgressBar progressBar;
    public ImageView albumArt;
    public TextView name;
    public TextView singer;
    public TextView time;
    public ImageView more;

    public RingtoneViewHolder(View view) {
        super(view);
        playPause = (ImageView) view.findViewById(R.id.playpause);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        albumArt = (ImageView) view.findViewById(R.id.ablums);
        more = (ImageView) view.findViewById(R.id.more);
        singer = (TextView) view.findViewById(R.id.singer);
        name = (TextView) view.findViewById(R.id.name);
        time = (TextView) view.findViewById(R.id.time);
    }
}
