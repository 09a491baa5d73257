package teldedex.lo.ringcut.oldringedit;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelia.cutter.music.mp3.editor.R;

import java.io.File;
import java.io.IOException;

import teldedex.lo.ringcut.activity.MainActivity;
import teldedex.lo.ringcut.base.BaseApplication;
import teldedex.lo.ringcut.base.MediaUtils;

/**
 * Cuts the file named by the intent's data path: the part between the start and end bars is saved
 * under a new name into the app's storage folder, with the original extension.
 */
public class RindEdActivity extends AppCompatActivity {

    private SoundFile soundFile;
    private String extension = "";
    private SeekBar startBar;
    private SeekBar endBar;
    private TextView startTime;
    private TextView endTime;
    private EditText newName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File file = new File(getIntent().getData().getPath());
        try {
            soundFile = SoundFile.read(file);
        } catch (IOException e) {
            soundFile = null;
        }
        if (soundFile == null) {
            Toast.makeText(this, getString(R.string.cantreadfile), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setContentView(R.layout.ringedit);

        String name = file.getName();
        if (name.contains(".")) {
            extension = name.substring(name.lastIndexOf("."));
            name = name.substring(0, name.lastIndexOf("."));
        }
        int duration = soundFile.durationMs();
        ((TextView) findViewById(R.id.ringname)).setText(file.getName());
        ((TextView) findViewById(R.id.duration)).setText(MediaUtils.formatDuration(duration));
        startTime = findViewById(R.id.starttime);
        endTime = findViewById(R.id.endtime);
        startBar = findViewById(R.id.startbar);
        endBar = findViewById(R.id.endbar);
        newName = findViewById(R.id.newname);

        SeekBar.OnSeekBarChangeListener showTimes = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                startTime.setText(MediaUtils.formatDuration(startBar.getProgress()));
                endTime.setText(MediaUtils.formatDuration(endBar.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        startBar.setMax(duration);
        endBar.setMax(duration);
        endBar.setProgress(duration);
        showTimes.onProgressChanged(startBar, 0, false);
        startBar.setOnSeekBarChangeListener(showTimes);
        endBar.setOnSeekBarChangeListener(showTimes);
        newName.setText(name);

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * Refuses an empty name, a cut with no whole frame from start to end, and an existing file.
     */
    private void save() {
        String name = newName.getText().toString().trim();
        int start = startBar.getProgress();
        int end = endBar.getProgress();
        File out = new File(BaseApplication.getInstance().storageDir + name + extension);
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, getString(R.string.namecanempty), Toast.LENGTH_SHORT).show();
        } else if (soundFile.offsetAt(end, false) <= soundFile.offsetAt(start, true)) {
            Toast.makeText(this, getString(R.string.endnotafterstart), Toast.LENGTH_SHORT).show();
        } else if (out.exists()) {
            Toast.makeText(this, getString(R.string.aleadysamefileexist), Toast.LENGTH_SHORT).show();
        } else {
            try {
                soundFile.write(out, start, end);
            } catch (IOException e) {
                out.delete();
                Toast.makeText(this, getString(R.string.savefail), Toast.LENGTH_SHORT).show();
                return;
            }
            MainActivity.instance.ringFragment.reload();
            finish();
        }
    }
}
