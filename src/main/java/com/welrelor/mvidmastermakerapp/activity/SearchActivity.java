/*
 * Shows a two-column grid of video templates for one search term, and lets the user send a song
 * request after watching a rewarded ad. onCreate reads the term from the "tag_search" extra.
 * setupRecyclerView attaches the scroll listener and, when online, calls loadVideoTemplates, which
 * fetches the current page and builds a new adapter and layout manager. Scrolling to the end
 * raises pageNumber and calls loadSearchedVideos, which appends the next page to the same
 * videoList; isLoadingMore keeps only one such page request in flight. Both loaders insert a null
 * slot for a banner ad before every eighth item of a page, starting at the fifth.
 */
package com.welrelor.mvidmastermakerapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.gson.JsonObject;
import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.adapter.VideoWithAdsAdapter;
import com.welrelor.mvidmastermakerapp.model.AdsModel;
import com.welrelor.mvidmastermakerapp.model.VideoModel;
import com.welrelor.mvidmastermakerapp.model.VideoResponce;
import com.welrelor.mvidmastermakerapp.retrofit.APIClient;
import com.welrelor.mvidmastermakerapp.utils.AppUtils;
import com.welrelor.mvidmastermakerapp.utils.PrefsHelper;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends AppCompatActivity {

    /**
     * Child count and total item count from the layout manager, refreshed on every scroll and
     * compared with firstItemPosition to detect the end of the list.
     */
    private int visibleItemCount;
    private int totalItemCount;
    private Activity hostActivity;
    private LinearLayout loadingLayout;

    private final boolean adLoading = false;
    /**
     * First entry of the ads endpoint's list, filled asynchronously in onCreate; while it is null,
     * the request dialog's submit only shows a retry toast.
     */
    private AdsModel adsModel;
    private RewardedAd rewardedAd;
    private ImageView backButton;
    private TextView searchedTermText;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView videosRecyclerView;
    private LinearLayout noDataLayout;
    /**
     * Backing list shared with videoAdapter, where null entries are banner-ad slots;
     * loadVideoTemplates replaces the list object, while loadSearchedVideos appends to it.
     */
    private ArrayList<VideoModel> videoList = new ArrayList<>();
    private VideoWithAdsAdapter videoAdapter;

    private StaggeredGridLayoutManager gridLayoutManager;


    /**
     * Query sent as "search". onCreate replaces it with the trimmed "tag_search" extra, so
     * "Latest" is only used when the activity is opened without extras and then refreshed.
     */
    private String currentSearchTerm = "Latest";
    /**
     * 1-based page sent as "page"; it is raised before a scroll-triggered request and lowered
     * again when that request fails, so it names the last page loaded.
     */
    private int pageNumber = 1;
    /**
     * True while a scroll-triggered page is pending; the scroll listener starts no new request
     * until a callback or refreshVideos clears it.
     */
    private boolean isLoadingMore = false;
    /**
     * Top position of the first span; if the layout manager returns no array, it keeps the value
     * from the previous scroll.
     */
    private int firstItemPosition;
    private LottieAnimationView notAvailableAnim , loadingAnimation;
    d.e.a.b_2 requestDialog;
    ProgressBar progressBar;
    CardView requestSong;
    String userName, songName, songUrl;

    /**
     * Builds requestDialog once from item_request and wires its submit button; showRequestDialog
     * only shows this same instance again.
     */
    public void setupRequestDialog() {
        requestDialog = new d.e.a.b_2(hostActivity);
        requestDialog.setContentView(R.layout.item_request);
        // The submit view is found as a CardView and held through its FrameLayout superclass,
        // which is all setOnClickListener needs.
        FrameLayout submit = (CardView)requestDialog.findViewById(R.id.submit);
        EditText userName = (EditText) requestDialog.findViewById(R.id.userName);
        EditText songName = (EditText) requestDialog.findViewById(R.id.songName);
        EditText songUrl = (EditText) requestDialog.findViewById(R.id.songUrl);
        progressBar = (ProgressBar) requestDialog.findViewById(R.id.pb_loading);

        submit.setOnClickListener(view -> {
            String name = userName.getText().toString();
            String song = songName.getText().toString();
            String url = songUrl.getText().toString();
            // The name is checked before the song name, so with both empty only the name toast
            // appears; the URL may be left empty.
            if (!name.isEmpty()) {
                        if (!song.isEmpty()) {
                            // Copied into fields because the reward callback runs later and reads
                            // them from there, not from the dialog's views.
                            SearchActivity.this.songName = song;
                            SearchActivity.this.songUrl = url;
                            SearchActivity.this.userName = name;
                            // The rewarded ad is loaded only when adsModel has arrived and its
                            // is_ad_enabled value is 0; any other case ends at the retry toast
                            // below and sends nothing.
                            if (adsModel != null && adsModel.getIs_ad_enabled() == 0) {
                                AdRequest adRequest = new AdRequest.Builder().build();
                                RewardedAd.load(hostActivity, adsModel.getAdmob_reward(), adRequest, new RewardedAdLoadCallback() {

                                            @Override
                                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                                // On a load failure the request is dropped: the
                                                // dialog closes and nothing is submitted.
                                                rewardedAd = null;
                                                progressBar.setVisibility(View.GONE);
                                                Toast.makeText(hostActivity, "Ad Not Loaded", Toast.LENGTH_SHORT).show();
                                                requestDialog.dismiss();
                                            }

                                    @Override
                                    public void onAdLoaded(RewardedAd rewardedAd2) {
                                        rewardedAd = rewardedAd2;
                                        progressBar.setVisibility(View.GONE);

                                        // The request is sent only from onUserEarnedReward, so if
                                        // the ad is closed before the reward fires, nothing is
                                        // sent.
                                        rewardedAd.show(hostActivity, new OnUserEarnedRewardListener() {

                                            @Override
                                            public void onUserEarnedReward(RewardItem rewardItem) {
                                                Toast.makeText(SearchActivity.this, "Congratulations, You unlocked it", Toast.LENGTH_SHORT).show();
                                                submitSongRequest(SearchActivity.this.userName, SearchActivity.this.songName, SearchActivity.this.songUrl);
                                            }
                                        });
                                    }
                                });
                            } else {
                                Toast.makeText(hostActivity, "Please Try Again Later", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(hostActivity, "Please Enter Your Song Name", Toast.LENGTH_SHORT).show();
                        }
            } else {
                Toast.makeText(hostActivity, "Please Enter your name", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Views are bound first, and hostActivity is set before setupRequestDialog passes it to
     * requestDialog's constructor; the ads call is asynchronous, so adsModel can still be null if
     * the user submits at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setTransparentStatusBar(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_search);
        bindViews();
        hostActivity = SearchActivity.this;
        PrefsHelper.init(this);

        AppUtils.fetchBannerAd(hostActivity);
        setupRequestDialog();
        // Only the first AdsModel of a successful, non-empty body is kept; a failure is ignored
        // and leaves adsModel null.
        APIClient.getTemplateService().getAdsData("com.welrelor.mvidmastermakerapp").enqueue(new Callback<List<AdsModel>>() {
            @Override
            public void onResponse(Call<List<AdsModel>> call, Response<List<AdsModel>> response) {
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                    adsModel = response.body().get(0);
                }
            }

            @Override
            public void onFailure(Call<List<AdsModel>> call, Throwable t) {
            }
        });
        requestSong.setOnClickListener(view -> {
            showRequestDialog(view);
        });

        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            // The trimmed text becomes the query, while the raw text is what the header shows;
            // without extras the grid is never set up here and stays empty until a swipe refresh.
            currentSearchTerm = intent.getStringExtra("tag_search").trim();
            searchedTermText.setText(intent.getStringExtra("tag_search"));
            setupRecyclerView();

        }
        refreshLayout.setOnRefreshListener(() -> refreshVideos());

        backButton.setOnClickListener(view -> onBackClicked(view));
    }

    // Encodes a value for use as a URL query parameter
    private static String encodeParam(String value) {
        // A null value yields null, which string concatenation in submitSongRequest turns into the
        // text "null".
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this fallback to the
            // unencoded value is not reached in practice.
            return value;
        }
    }

    /**
     * Sends the request as a GET with query parameters from an AsyncTask worker thread; the three
     * user values are URL-encoded, and the device and OneSignal ids are appended as returned.
     */
    private void submitSongRequest(String userName, String songName, String songUrl) {

        new AsyncTask<Integer, Void, Integer>() {
            @Override
            public Integer doInBackground(Integer... id) {
                // The blocking execute call below is why this work runs in doInBackground and not
                // on the main thread.
                OkHttpClient client = new OkHttpClient();
                okhttp3.Response response;
                Request request = new Request.Builder().url(APIClient.baseUrlFromJNI() + "addRequest.php?" +
                        "user_name=" + encodeParam(userName) +
                        "&song_name=" + encodeParam(songName) +
                        "&song_url=" + encodeParam(songUrl) +
                        "&device_id=" + AppUtils.getAndroidId(hostActivity) +
                        "&onesignal_id=" + AppUtils.getOneSignalId()).build();
                try {
                    response = client.newCall(request).execute();
                    // Reads the whole body. getJSONObject(0) then only checks that the body is a
                    // JSON array whose first element is an object; the value itself is not used,
                    // and any IO or JSON error is printed and swallowed.
                    JSONArray jsonArray = new JSONArray(response.body().string());
                    jsonArray.getJSONObject(0);

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This returns null in every path, so onPostExecute gets no outcome and behaves
                // the same after success or failure.
                return null;
            }


            @Override
            public void onPostExecute(Integer result) {
                // Runs on the main thread, which is what allows closing requestDialog and showing
                // a toast here.
                requestDialog.dismiss();
                Toast.makeText(hostActivity, "Request Successful", Toast.LENGTH_SHORT).show();
            }
        }.execute();
    }

    private void bindViews() {
        backButton = findViewById(R.id.back);
        searchedTermText = findViewById(R.id.searched_term);
        refreshLayout = findViewById(R.id.refreshLayout);
        videosRecyclerView = findViewById(R.id.all_videos);
        noDataLayout = findViewById(R.id.no_data);
        notAvailableAnim = findViewById(R.id.lottiAnimationNodata);
        loadingLayout = findViewById(R.id.progreee);
        loadingAnimation = findViewById(R.id.animationView);
        requestSong = findViewById(R.id.requestSong);
}

    private void showRequestDialog(View view) {
        requestDialog.show();
    }

    /**
     * Empties the grid, rewinds to page 1 and reloads through loadVideoTemplates, which builds a
     * fresh list and adapter.
     */
    private void refreshVideos() {
        videoList.clear();
        // Opened without extras or offline, no first page has built the adapter yet.
        if (videoAdapter != null) {
            videoAdapter.notifyDataSetChanged();
        }
        pageNumber = 1;
        isLoadingMore = false; // Reset the flag
        // The reload is posted 100 ms later on the main looper, while the refresh spinner is
        // stopped at once below; loadVideoTemplates then shows loadingLayout instead.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                loadVideoTemplates(currentSearchTerm);
            }
        },100);

        refreshLayout.setRefreshing(false);
    }

    private void onBackClicked(View view) {
        onBackPressed();
        AppUtils.playTapSound(hostActivity);
    }

    /**
     * Fetches pageNumber from the search endpoint and appends it to videoList; it needs
     * videoAdapter to have been built by loadVideoTemplates, since it only calls setVideos on it.
     */
    private void loadSearchedVideos(String searchTerm) {
        JsonObject requestBody = new JsonObject();

        requestBody.addProperty("app", "com.welrelor.mvidmastermakerapp");
        requestBody.addProperty("search", searchTerm);
        requestBody.addProperty("page", pageNumber);
        try {
            APIClient.getTemplateService().getSearchedVideo(requestBody)
                    .enqueue(new Callback<VideoResponce>() {
                        @Override
                        public void onResponse(Call<VideoResponce> call, Response<VideoResponce> response) {

                            if (response.isSuccessful() && response.body() != null) {

                                VideoResponce responce = response.body();
                                loadingLayout.setVisibility(View.GONE);
                                videosRecyclerView.setVisibility(View.VISIBLE);

                                // i counts within this page, so ad slots follow page-local
                                // positions. A 10-item page adds items 0-3, a null, then items
                                // 4-9, giving 11 entries; a 13-item page gets nulls before items 4
                                // and 12, giving 15 entries.
                                for (int i = 0; i < responce.getMsg().size(); i++) {
                                    if (i % 8 == 4) {
                                        videoList.add(null); // Placeholder slot for a banner ad
                                    }
                                    videoList.add(responce.getMsg().get(i));
                                }
                                // setVideos gets the same list object the adapter already holds,
                                // and notifyDataSetChanged makes it rebind every row.
                                videoAdapter.setVideos(videoList);
                                videoAdapter.notifyDataSetChanged();
                                // Reset once the page arrived, or below once it failed; that is
                                // what allows the next scroll-triggered page.
                                isLoadingMore = false; // Reset the flag

                            } else {
                                Toast.makeText(hostActivity, "No More videos Found", Toast.LENGTH_SHORT).show();
                                // The next scroll asks for this page again.
                                pageNumber--;
                                isLoadingMore = false;
                            }
                        }

                        @Override
                        public void onFailure(Call<VideoResponce> call, Throwable t) {
                            // A network failure rolls back the page in the same way but shows no
                            // toast.
                            loadingLayout.setVisibility(View.GONE);
                            pageNumber--;
                            isLoadingMore = false;
                        }
                    });
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Creates the first grid layout manager and attaches the pagination listener once.
     * loadVideoTemplates later swaps the layout manager, but the listener reads the
     * gridLayoutManager field on each scroll, so it follows the new one.
     */
    private void setupRecyclerView() {
        gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        videosRecyclerView.setLayoutManager(gridLayoutManager);
        // Tells RecyclerView that its own size does not depend on adapter contents, so item
        // changes do not trigger a relayout of the view itself.
        videosRecyclerView.setHasFixedSize(true);

        videosRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Track the number of visible items and total items
                visibleItemCount = gridLayoutManager.getChildCount();
                totalItemCount = gridLayoutManager.getItemCount();
                int[] firstVisibleItems = gridLayoutManager.findFirstVisibleItemPositions(null);
                if (firstVisibleItems != null && firstVisibleItems.length > 0) {
                    // findFirstVisibleItemPositions(null) returns one entry per span, and only
                    // span 0 is used.
                    firstItemPosition = firstVisibleItems[0];
                }

                // Check if the user has reached the end of the list
                if (!isLoadingMore && (visibleItemCount + firstItemPosition) >= totalItemCount) {
                    // Set before the delayed load, so further onScrolled calls during the next 100
                    // ms do not request the same page again.
                    isLoadingMore = true;
                    pageNumber++; // Increment page number for pagination

                    // Show the progress bar at the bottom
                    loadingLayout.setVisibility(View.VISIBLE);
                    new Handler(getMainLooper()).postDelayed(() -> {
                        loadMore();
                    },100);
                    // Load more videos
                }
            }


            // Hides loadingLayout right after enqueuing, so the bar shown above disappears before
            // the response arrives.
            private void loadMore() {
                loadSearchedVideos(currentSearchTerm);
                loadingLayout.setVisibility(View.GONE);
            }
        });


        // Offline, only loadingAnimation plays and no request is made; a later swipe refresh calls
        // loadVideoTemplates without repeating this check.
        if(AppUtils.isNetworkAvailable(hostActivity)){
            // Load initial videos based on the current or searched term
            loadingAnimation.setVisibility(View.GONE);
            loadingAnimation.pauseAnimation();
            loadVideoTemplates(currentSearchTerm);
        } else {
            loadingAnimation.setVisibility(View.VISIBLE);
            loadingAnimation.playAnimation();
        }
    }


    /**
     * Loads pageNumber from the template-list endpoint as a fresh start: videoList, the adapter
     * and the layout manager are all replaced, so rows from earlier pages are discarded.
     */
    public void loadVideoTemplates(String searchTerm) {
        loadingLayout.setVisibility(View.VISIBLE);
        JsonObject requestBody = new JsonObject();

        requestBody.addProperty("app", "com.welrelor.mvidmastermakerapp");
        requestBody.addProperty("search", searchTerm);
        requestBody.addProperty("page", pageNumber);

        try {
            APIClient.getTemplateService().getVideoTemplateList(requestBody).enqueue(new Callback<VideoResponce>() {
                @Override
                public void onResponse(Call<VideoResponce> call, Response<VideoResponce> response) {
                    // An unsuccessful response has a null body, so getMsg throws after
                    // loadingLayout was already hidden; the catch prints the error and no adapter
                    // is built.
                    try {
                        VideoResponce responce = response.body();
                        loadingLayout.setVisibility(View.GONE);
                        videosRecyclerView.setVisibility(View.VISIBLE);
                        videoList = new ArrayList<>();
                        for (int i = 0; i < responce.getMsg().size(); i++) {
                            if (i % 8 == 4) {
                                videoList.add(null); // Placeholder slot for a banner ad
                            }
                            videoList.add(responce.getMsg().get(i));
                        }

                        // An empty page shows noDataLayout, and an empty adapter is still built
                        // below.
                        if(responce.msg.size() == 0) {
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                        videoAdapter = new VideoWithAdsAdapter(hostActivity, videoList);


                        // Set up the RecyclerView with a staggered grid
                         gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

                        videosRecyclerView.setLayoutManager(gridLayoutManager);
                        videosRecyclerView.setAdapter(videoAdapter);

                    }
                    catch (Exception e) {
                        e.printStackTrace();

                    }

                }

                @Override
                public void onFailure(Call<VideoResponce> call, Throwable t) {
                    loadingLayout.setVisibility(View.GONE);
                    // The empty-state view and toast only appear when nothing is listed yet; a
                    // failed reload after refreshVideos counts as empty, because refreshVideos
                    // cleared the list.
                    if(videoList.size() == 0) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        Toast.makeText(hostActivity, "Not found", Toast.LENGTH_SHORT).show();
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
