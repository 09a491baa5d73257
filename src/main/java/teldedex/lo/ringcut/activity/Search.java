/*
 * Filters ringtones from both MainActivity fragments as the user types and shows the matches in a
 * RecyclerView. The TextWatcher passes each change to filter, which refills the list the adapter
 * was built with and switches between the list and an empty placeholder. Because it reads
 * MainActivity.instance directly, it must be opened from a running MainActivity.
 */
package teldedex.lo.ringcut.activity;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evnelia.cutter.music.mp3.editor.R;
import com.evnelia.cutter.music.mp3.editor.databinding.SearchBinding;

import java.util.ArrayList;
import java.util.List;

import teldedex.lo.ringcut.adapter.RingListAdapter;
import teldedex.lo.ringcut.model.Ringtone;

public class Search extends AppCompatActivity {

    SearchBinding binding;
    /**
     * The same list object is handed to RingListAdapter in setupList, so filter empties and
     * refills it rather than replacing it.
     */
    List<Ringtone> results = new ArrayList<>();
    RingListAdapter adapter;
    SearchView searchView;
    InputMethodManager inputManager;
    AppCompatEditText searchEditText;

    private void filter(String queryText) {
        results.clear();
        // Media list matches come first, then saved ringtones; a ringtone in both lists is added
        // twice.
        List<Ringtone> list = MainActivity.instance.mediaFragment.rings;
        List<Ringtone> list2 = MainActivity.instance.ringFragment.rings;
        for (int i = 0; i < list.size(); i++) {
            Ringtone ringtone = list.get(i);
            // Case-sensitive substring match: the query "ring" matches "my ring" but not "Ring".
            if (ringtone.name.contains(queryText)) {
                results.add(ringtone);
            }
        }
        for (int i = 0; i < list2.size(); i++) {
            Ringtone ringtone = list2.get(i);
            if (ringtone.name.contains(queryText)) {
                results.add(ringtone);
            }
        }

        // No matches hides the list and shows the placeholder.
        if (results.size() == 0) {
            binding.recyclerView.setVisibility(View.GONE);
            binding.empty.setVisibility(View.VISIBLE);
        } else {
            binding.empty.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    private void setupList() {
        adapter = new RingListAdapter(this, results);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        hideKeyboard();
        finish();
    }

    /**
     * Checks each reference for null first, so it does nothing when the views or the input manager
     * are not set.
     */
    public void hideKeyboard() {
        if (searchEditText != null) {
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
            }
            searchEditText.clearFocus();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.search);
        setupList();
        findViewById(R.id.gotoback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        searchEditText = findViewById(R.id.searchEditText);
        binding.clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the text fires onTextChanged with length 0, which clears the results.
                searchEditText.setText("");
                hideKeyboard();
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This path skips filter, so the list and placeholder visibility stay as the last
                // filter left them.
                if (s.length() == 0) {
                    results.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    // s + "" turns the CharSequence into the String that filter takes.
                    filter(s + "");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }
}
