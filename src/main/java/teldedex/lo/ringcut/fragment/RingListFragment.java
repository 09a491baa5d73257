/*
 * Shows device audio from the media store that is not already among the user's saved rings, newest
 * first. reload pulls the list from MediaScanner and keys it by path. It removes every path found
 * in the saved-rings fragment's list, then sorts by modification time and switches the empty view.
 * The list object is handed to the adapter in setupList and refilled in place, so the adapter
 * picks up each change after notifyDataSetChanged. Nothing in this fragment calls reload, so a
 * caller must run it after onActivityCreated.
 */
package teldedex.lo.ringcut.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnelia.cutter.music.mp3.editor.R;
import com.evnelia.cutter.music.mp3.editor.databinding.RinglistBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import teldedex.lo.ringcut.activity.MainActivity;
import teldedex.lo.ringcut.adapter.RingListAdapter;
import teldedex.lo.ringcut.model.Ringtone;
import teldedex.lo.ringcut.scan.MediaScanner;

public class RingListFragment extends Fragment {

    RinglistBinding binding;
    RingListAdapter adapter;
    public List<Ringtone> rings = new ArrayList<>();

    private void setupList() {
        adapter = new RingListAdapter(getActivity(), rings);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(adapter);
    }

    public void reload() {
        rings.clear();
        rings.addAll(MediaScanner.loadSongs(getActivity()));
        // Keying by path also merges media store rows that share a path, keeping the last one
        // read.
        Map<String, Ringtone> map = new HashMap<>();
        for (int i = 0; i < rings.size(); ++i) {
            Ringtone ring = rings.get(i);
            map.put(ring.path, ring);
        }
        // Songs already listed under the user's own rings are left out here
        if (MainActivity.instance != null) {
            List<Ringtone> myRings = MainActivity.instance.ringFragment.rings;
            for (int i = 0; i < myRings.size(); ++i) {
                Ringtone ring = myRings.get(i);
                if (ring != null && ring.path != null) {
                    map.remove(ring.path);
                }
            }
        }
        // HashMap iteration order is arbitrary, so only the sort below fixes the order.
        rings.clear();
        for (String s : map.keySet()) {
            rings.add(map.get(s));
        }
        // Newest modification first: an entry with lastTime 2000 sorts before one with 1000. A
        // null entry compares equal to anything.
        Collections.sort(rings, new Comparator<Ringtone>() {
            @Override
            public int compare(Ringtone lhs, Ringtone rhs) {
                if (lhs == null || rhs == null || lhs == rhs || lhs.lastTime == rhs.lastTime) {
                    return 0;
                }

                return lhs.lastTime == rhs.lastTime ? 0
                        : lhs.lastTime > rhs.lastTime ? -1
                        : 1;
            }
        });
        // An empty result shows the placeholder view instead of the list.
        if (rings.size() == 0) {
            binding.empty.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
        } else {
            binding.empty.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupList();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.ringlist, container, false);
        return binding.getRoot();
    }

}
