package com.welrelor.mvidmastermakerapp.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.adapter.VideoListAdapter;
import com.welrelor.mvidmastermakerapp.model.Data;
import com.welrelor.mvidmastermakerapp.retrofit.APIClient;
import com.welrelor.mvidmastermakerapp.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Grid of status videos, page by page. A tap opens VideoStatusListActivityOnline for that video.
 */
public class PremiumFragment extends Fragment {
    private Activity activity;
    private RecyclerView videoList;
    private ProgressBar loadingBar;
    private TextView noResultText;
    VideoListAdapter adapter;
    ArrayList<Data> dataList = new ArrayList<>();
    int page = 1;
    /**
     * Set while a page is requested, and for good once a page comes back empty.
     */
    boolean loading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_premium, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
        videoList = view.findViewById(R.id.rv_videos);
        loadingBar = view.findViewById(R.id.progressBar);
        noResultText = view.findViewById(R.id.tv_NoResult);

        adapter = new VideoListAdapter(activity, dataList);
        videoList.setLayoutManager(new GridLayoutManager(activity, 3));
        videoList.setAdapter(adapter);
        videoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!loading && !recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    page++;
                    fetchVideos();
                }
            }
        });
        fetchVideos();
    }

    public void fetchVideos() {
        loading = true;
        loadingBar.setVisibility(View.VISIBLE);
        APIClient.getStatusService().getVideosListByVideoId(page, AppUtils.getAndroidId(activity), "video-list-by-id", 0).enqueue(new Callback<List<Data>>() {
            @Override
            public void onResponse(Call<List<Data>> call, Response<List<Data>> response) {
                loadingBar.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null) {
                    appendVideos(response.body());
                    adapter.notifyDataSetChanged();
                    loading = response.body().isEmpty();
                }
                noResultText.setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<List<Data>> call, Throwable t) {
                Log.d("error server", t.toString());
                loadingBar.setVisibility(View.GONE);
                noResultText.setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Server paths are file names, prefixed as VideoStatusListActivityOnline does. The adapter
     * shows an ad at every position % 10 == 2, so a null fills that slot and no video is hidden.
     */
    private void appendVideos(List<Data> body) {
        for (Data item : body) {
            if (dataList.size() % 10 == 2) {
                dataList.add(null);
            }
            item.setThumbImage(APIClient.baseUrlStatusFromJNI() + "NewUploads/mojly/thumbs/" + item.getThumbImage());
            item.setVideoUrl(APIClient.baseUrlStatusFromJNI() + "NewUploads/mojly/" + item.getVideoUrl());
            item.setProfileUrl(APIClient.baseUrlStatusFromJNI() + "NewUploads/profile/" + item.getProfileUrl());
            dataList.add(item);
        }
    }
}
