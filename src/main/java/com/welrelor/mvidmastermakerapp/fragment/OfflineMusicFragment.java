/*
 * Lists the device's music tracks from MediaStore, newest first, keeping only tracks at least as
 * long as the "duration" extra in the hosting activity's intent. The list can be filtered by the
 * search bar and is shown through AudioCutAdapter, which receives a shared MediaPlayer and the
 * duration in milliseconds. Lifecycle callbacks close the query cursor, pause playback on pause
 * and release the player on destroy.
 */
package com.welrelor.mvidmastermakerapp.fragment;

import android.app.Activity;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.adapter.AudioCutAdapter;
import com.welrelor.mvidmastermakerapp.model.SongsModel;

import java.util.ArrayList;

public class OfflineMusicFragment extends Fragment {
    AudioCutAdapter songAdapter;
    RecyclerView songList;
    MediaPlayer mediaPlayer;
    ArrayList<SongsModel> songs = new ArrayList<>();
    private Activity activity;
    private EditText searchBar;
    private Cursor cursor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_offline_music, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        activity = getActivity();
        // The extra holds whole seconds as a decimal string; "15" becomes 15000 ms for the
        // adapter, while loadSongs gets the plain 15. A null or non-numeric extra makes
        // Integer.parseInt throw.
        int duration = Integer.parseInt(getActivity().getIntent().getStringExtra("duration")) * 1000;

        searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An empty query gives the adapter the full song list again.
                if (charSequence.toString().isEmpty()) {
                    songAdapter.updateSongs(songs);
                } else {
                    filterSongs(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

            // Case-sensitive substring match on the song name: "Love" matches "Love.mp3", but
            // "love" does not. The full songs list is left unchanged.
            void filterSongs(String query) {
                ArrayList<SongsModel> filteredList = new ArrayList<>();
                for (SongsModel song : songs) {
                    if (song.getSong_name().contains(query)) {
                        filteredList.add(song);
                    }
                }
                songAdapter.updateSongs(filteredList);
            }
        });

        songList = view.findViewById(R.id.rv_songlist);
        // The watcher above reads the songs and songAdapter fields on each change, so it uses the
        // list and adapter assigned here.
        songs = loadSongs(Integer.parseInt(getActivity().getIntent().getStringExtra("duration")));

        mediaPlayer = new MediaPlayer();
        songAdapter = new AudioCutAdapter(activity, songs, mediaPlayer, duration);
        songList.setLayoutManager(new GridLayoutManager(activity, 1));
        songList.setAdapter(songAdapter);
    }

    private void bindViews(View view) {
        searchBar = view.findViewById(R.id.search_bar_edit_text);
    }

    /**
     * Queries tracks flagged as music, newest first, and keeps the cursor in a field so that
     * onStop and onDestroy can close it. Each track's length is its millisecond duration divided
     * by 1000 with truncation.
     */
    public ArrayList<SongsModel> loadSongs(int duration) {
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        cursor = activity.getContentResolver().query(uri, null, MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.DATE_ADDED + " DESC");

        ArrayList<SongsModel> foundSongs = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String s_name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
                int song_id = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
                String fullpath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                // total length of the song in seconds
                String durationSeconds = String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DURATION)) / 1000);

                // Keeps a track only when the required seconds fit within its length. For example,
                // a 184,700 ms track counts as 184 s, so it passes for 184 but not for 185.
                if (!(durationSeconds == null || durationSeconds.isEmpty()) && duration <= Integer.parseInt(durationSeconds)) {
                    SongsModel song = new SongsModel();
                    song.setSong_id(song_id);
                    song.setDuration(Integer.parseInt(durationSeconds));
                    song.setFullpath(fullpath);
                    song.setSong_name(s_name);

                    foundSongs.add(song);
                }
            } while (cursor.moveToNext());
        }
        return foundSongs;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (cursor != null)
            cursor.close();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cursor != null)
            cursor.close();
        // Releases the player the adapter holds, which is the one passed to it at creation.
        if (songAdapter != null && songAdapter.mediaPlayer != null)
            songAdapter.mediaPlayer.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (songAdapter != null) {
            // Pauses only when playing and keeps the player, so that playback can resume later.
            if (songAdapter.mediaPlayer != null && songAdapter.mediaPlayer.isPlaying()) {
                songAdapter.mediaPlayer.pause();
            }
        }
    }
}
