/*
 * Lists the audio files in the app's own storage folder as the user's rings. reload reads each
 * file with a metadata retriever and keeps the ones with a nonzero duration. It then refreshes the
 * list, switches the empty view, and asks the main activity's media list to reload. It needs the
 * binding from onCreateView, the adapter from setupList and the storage folder from the shared
 * application object, so onActivityCreated sets up the list before the first reload.
 */
package teldedex.lo.ringcut.fragment;

import android.databinding.DataBindingUtil;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnelia.cutter.music.mp3.editor.R;
import com.evnelia.cutter.music.mp3.editor.databinding.MyringBinding;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import teldedex.lo.ringcut.activity.MainActivity;
import teldedex.lo.ringcut.adapter.RingListAdapter;
import teldedex.lo.ringcut.base.BaseApplication;
import teldedex.lo.ringcut.base.MediaUtils;
import teldedex.lo.ringcut.model.Ringtone;

public class MyRingFragment extends Fragment {

    MyringBinding binding;
    RingListAdapter adapter;
    public List<Ringtone> rings = new ArrayList<>();
    /**
     * Taken when the fragment is built, so it is whichever shared object exists at that moment.
     */
    BaseApplication app = BaseApplication.getInstance();

    /**
     * Returns null for a file that cannot be read and for a missing or unparsable duration, since
     * trim or valueOf then throws and the exception is caught. It also returns null for a duration
     * that formats as 00:00: anything under one second, or an exact multiple of an hour.
     */
    private Ringtone readSong(File file) {
        Ringtone ringtone = null;
        if (file.canRead() && file.exists()) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                ringtone = new Ringtone();
                retriever.setDataSource(file.getPath());
                ringtone.name = file.getName();
                // Files in the app folder carry no artist here, so the app name fills the artist
                // slot.
                ringtone.singer = getString(R.string.app_name);
                String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION).trim();
                ringtone.time = MediaUtils.formatDuration(Integer.valueOf(time));
                if (time.equals("0") || ringtone.time.equals("00:00")) {
                    return null;
                }
                // The id is the clock time in milliseconds when the file is read, not a media
                // store row id.
                ringtone.id = System.currentTimeMillis();
                ringtone.albumId = 0;
                ringtone.path = file.getPath();
            } catch (Exception e) {
                return null;
            } finally {
                try {
                    retriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ringtone;
    }

    private void setupList() {
        adapter = new RingListAdapter(getActivity(), rings);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Each accepted file is read twice, once to test it and once to add it. Inserting at index 0
     * reverses the folder listing order.
     */
    public void reload() {
        rings.clear();
        // Needs storageDir to have been set by initStorageDir first.
        File dir = new File(app.storageDir);
        File[] files = dir.listFiles();
        for (int i = 0; i < files.length; ++i) {
            File file = files[i];
            if (readSong(file) != null) {
                rings.add(0, readSong(file));
            }
        }
        if (rings.size() == 0) {
            binding.empty.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
        } else {
            binding.empty.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();

        // That list leaves out paths found here, so it is refreshed after rings has been rebuilt.
        MainActivity.instance.mediaFragment.reload();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupList();
        reload();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.myring, container, false);
        return binding.getRoot();
    }

}
