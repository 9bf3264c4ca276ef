package com.welrelor.mvidmastermakerapp.fragment;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.adapter.AudioCutAdapter2;
import com.welrelor.mvidmastermakerapp.model.SongsModel;
import com.welrelor.mvidmastermakerapp.retrofit.APIClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the server's songs. AudioCutAdapter2 downloads a tapped song into files/.music and trims it.
 */
public class OnlineMusicFragment extends Fragment {
    AudioCutAdapter2 songAdapter;
    RecyclerView songList;
    MediaPlayer mediaPlayer;
    ArrayList<SongsModel> songs = new ArrayList<>();
    private Activity activity;
    private ProgressBar loadingBar;
    private TextView noResultText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_online_music, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        activity = getActivity();
        // Seconds as text in the extra, milliseconds for the adapter.
        int duration = Integer.parseInt(getActivity().getIntent().getStringExtra("duration")) * 1000;

        mediaPlayer = new MediaPlayer();
        // The adapter keeps this list, so loadSongs fills it in place.
        songAdapter = new AudioCutAdapter2(activity, songs, mediaPlayer, duration);
        songList.setLayoutManager(new GridLayoutManager(activity, 1));
        songList.setAdapter(songAdapter);
        loadSongs();
    }

    private void bindViews(View view) {
        songList = view.findViewById(R.id.rv_songlist);
        loadingBar = view.findViewById(R.id.progressBar);
        noResultText = view.findViewById(R.id.tv_NoResult);
    }

    public void loadSongs() {
        APIClient.getApiService().getSongs().enqueue(new Callback<List<SongsModel>>() {
            @Override
            public void onResponse(Call<List<SongsModel>> call, Response<List<SongsModel>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    songs.addAll(response.body());
                    songAdapter.notifyDataSetChanged();
                }
                showResult();
            }

            @Override
            public void onFailure(Call<List<SongsModel>> call, Throwable t) {
                showResult();
            }
        });
    }

    private void showResult() {
        loadingBar.setVisibility(View.GONE);
        noResultText.setVisibility(songs.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (songAdapter != null) {
            if (songAdapter.mediaPlayer != null && songAdapter.mediaPlayer.isPlaying()) {
                songAdapter.mediaPlayer.pause();
            }
        }
    }
}
