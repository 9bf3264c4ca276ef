/*
 * Shows a vertically paged, snap-to-item feed of videos for the videoId passed in the launching
 * intent, fetched page by page from a status service, and plays only the item that fills the
 * screen. One scroll listener drives both paging and playback. Paging calls fetchVideos once the
 * last item is visible. Playback calls playVideoAt whenever the scroll offset divided by the list
 * height gives a new index. Every page is appended to the shared dataList that HomeVideoAdapter
 * renders, with a null slot placed before every fifth video of each page. Like, share and download
 * actions run background OkHttp requests whose returned counts are written back into dataList
 * before the adapter is refreshed, while interstitial and banner ads come from a remote ads config
 * loaded at start.
 */
package com.welrelor.mvidmastermakerapp.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.welrelor.mvidmastermakerapp.MyApplication;
import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.adapter.HomeVideoAdapter;
import com.welrelor.mvidmastermakerapp.model.AdsModel;
import com.welrelor.mvidmastermakerapp.model.Data;
import com.welrelor.mvidmastermakerapp.retrofit.APIClient;
import com.welrelor.mvidmastermakerapp.utils.AppUtils;
import com.welrelor.mvidmastermakerapp.utils.PrefsHelper;
import com.welrelor.mvidmastermakerapp.utils.VideoDownloader;

import okhttp3.Request;
import okhttp3.OkHttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the listener of each player it creates, so buffering and ready states reach
 * onPlayerStateChanged, which toggles the progress overlay.
 */
public class VideoStatusListActivityOnline extends AppCompatActivity implements Player.EventListener {

    /**
     * Fixed at true, so the page fetch scheduled by the scroll listener always runs.
     */
    private final boolean online = true;
    /**
     * Read from the "videoId" intent extra, or 0 when the extra is absent, and sent with every
     * page request.
     */
    private int videoId;
    private RecyclerView recyclerView;
    HomeVideoAdapter adapter;
    /**
     * Both fields are reassigned from MyApplication.videoCache each time playVideoAt builds a
     * player.
     */
    private Cache videoCache;
    private CacheDataSourceFactory dataSourceFactory;
    /**
     * The single player for the item on screen. playVideoAt replaces it after releasePlayer, and
     * it stays null until the first item plays.
     */
    SimpleExoPlayer player;
    RelativeLayout progressLayout;
    private ImageView backButton;
    LinearLayoutManager layoutManager;
    /**
     * Backs the adapter and keeps every loaded page in arrival order, null slots included. The
     * positions used for playback and for count updates index into this list.
     */
    ArrayList<Data> dataList = new ArrayList<>();
    /**
     * Starts at -1 so that the first onScrolled pass, which computes index 0, differs from it and
     * starts playback of the first item.
     */
    int currentPosition = -1;
    /**
     * Set once the list settles at its bottom edge with no further content below.
     */
    boolean reachedEnd = false;
    /**
     * One-based number of the next page to request. The scroll listener increments it before a
     * fetch, and fetchVideos decrements it when that fetch fails.
     */
    int page = 1;
    Activity activity;
    /**
     * Snapshotted from layoutManager on every scroll callback to test whether the end of the list
     * is in view.
     */
    private int visibleItemCount, firstVisibleItem, totalItemCount;
    /**
     * Guards against requesting the same page twice while a request is in flight. fetchVideos
     * clears it when the page arrives, and on a failure also steps page back so the next scroll
     * asks for that page again.
     */
    private boolean loadingMore = false;
    /**
     * Null until an interstitial loads, and set back to null when loading fails or once the ad has
     * been shown. showInterstitial is handed whatever value is current.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    /**
     * First entry of the ads config list; it decides whether any ads are set up.
     */
    private AdsModel adsModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setTransparentStatusBar(this);
        // Keeps the display on while this screen is visible, so looping videos are not cut off by
        // the screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video);

        // Context alias used inside anonymous callbacks, where this would refer to the callback
        // object.
        activity = VideoStatusListActivityOnline.this;
        findViews();
        // Runs independently of the video fetch; both requests are asynchronous and may complete
        // in either order.
        loadAds();
        Toast.makeText(activity, "Swipe Up for More Videos!", Toast.LENGTH_SHORT).show();
        // Initialized here, before any list callback can run.
        PrefsHelper.init(activity);

        Intent intent = getIntent();
        if (intent != null) {
            videoId = intent.getIntExtra("videoId", 0);
        }

        // The method reference keeps the back button on the same path as onBackClick:
        // interstitial, tap sound, then finish.
        backButton.setOnClickListener(this::onBackClick);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The item count grows as pages are appended, so the list size is not declared fixed.
        recyclerView.setHasFixedSize(false);
        // Makes each fling settle on exactly one item, which the offset-to-index arithmetic in
        // onScrolled relies on.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) returning false means nothing more lies below, and the
                // idle check ignores the moments while a fling is still moving.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reachedEnd = true;
                }
            }

            private int visiblePosition;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                // Fires once the last item comes into view. The flag stays set until the request
                // for the next page ends, so further scrolling inside that window does not stack
                // requests.
                if (!loadingMore && (firstVisibleItem + visibleItemCount) >= totalItemCount) {
                    // Example: with 12 entries loaded, firstVisibleItem 11 and one visible child
                    // give 11 + 1 >= 12, so the next page is requested.
                    loadingMore = true;
                    // Advanced before the request, so fetchVideos asks for the following page;
                    // e.g. page 1 becomes 2.
                    page++;
                    progressLayout.setVisibility(View.VISIBLE);

                    // Posted 100 ms later on the main looper. The overlay is hidden as soon as the
                    // request is enqueued, and fetchVideos hides it again when the reply arrives.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        if (online) {
                            fetchVideos();
                        }
                        progressLayout.setVisibility(View.GONE);
                    }, 100);
                }

                // Integer division of the total scroll offset by the list height gives the index
                // of the item filling the screen, provided each item is as tall as the list.
                // Example: height 1920 and offset 3840 give 2, while offset 3839 still gives 1.
                visiblePosition = recyclerView.computeVerticalScrollOffset() / recyclerView.getHeight();
                if (visiblePosition != currentPosition) {
                    currentPosition = visiblePosition;
                    // The old player is released before a new one is created, so only one player
                    // decodes at a time.
                    releasePlayer();
                    playVideoAt(currentPosition);
                }
            }
        });
        // Loads page 1 and builds the adapter. Later pages come only from the scroll listener.
        loadVideosIfOnline();
    }

    private void findViews() {
        recyclerView = findViewById(R.id.recyclerview);
        progressLayout = findViewById(R.id.progressbar_rl);
        backButton = findViewById(R.id.back);
    }

    private void fetchVideos() {
        // Requests the current page with the device id and videoId. A successful reply is appended
        // to dataList and the whole list is pushed to the adapter, while any other outcome steps
        // page back so the next end-of-list scroll retries the same page.
        APIClient.getStatusService().getVideosListByVideoId(page, AppUtils.getAndroidId(activity), "video-list-by-id", videoId).enqueue(new Callback<List<Data>>() {
            @Override
            public void onResponse(Call<List<Data>> call, Response<List<Data>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    appendVideos(response);
                    // Relies on setupAdapter having run when the first page arrived. The adapter
                    // is given the same dataList object and then told to redraw everything.
                    adapter.setVideoList(dataList);
                    adapter.notifyDataSetChanged();
                    loadingMore = false;
                    progressLayout.setVisibility(View.INVISIBLE);
                } else {
                    // An unsuccessful HTTP status or an empty body is treated like a failure for
                    // paging, but the progress overlay is left as it is.
                    page--;
                    loadingMore = false;
                }
            }

            @Override
            public void onFailure(Call<List<Data>> call, Throwable t) {
                Log.d("error server", t.toString());
                page--;
                loadingMore = false;
                progressLayout.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Fetches the first page when a network is available. Only a successful reply creates the
     * adapter; a failed call just hides the overlay and leaves the list empty. With no network, it
     * shows a blocking dialog instead.
     */
    public void loadVideosIfOnline() {
        if (AppUtils.isNetworkConnected(activity)) {
            APIClient.getStatusService().getVideosListByVideoId(page, AppUtils.getAndroidId(activity), "video-list-by-id", videoId).enqueue(new Callback<List<Data>>() {
                @Override
                public void onResponse(Call<List<Data>> call, Response<List<Data>> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        appendVideos(response);
                        // The adapter is created only after data exists, so the first page is
                        // drawn in one pass.
                        setupAdapter();
                        progressLayout.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<List<Data>> call, Throwable t) {
                    Log.d("error server", t.toString());
                    progressLayout.setVisibility(View.INVISIBLE);
                }

            });
        } else {
            // The dialog cannot be cancelled, so the user must pick one of its two buttons.
            new AlertDialog.Builder(activity)
                    .setTitle("Internet Connection Error")
                    .setIcon(R.drawable.logo)
                    .setCancelable(false)
                    .setMessage("Please turn on Internet to Enjoy " + activity.getString(R.string.app_name))
                    .setPositiveButton("Try Again", (dialog, which) -> restartActivity(dialog, which))
                    .setNegativeButton("Later", (dialog, which) -> dismissAndExit(dialog, which))
                    .create()
                    .show();
        }
    }

    /**
     * Finishes and relaunches with the same intent, so the videoId extra is kept and loading
     * starts over from page 1 with fresh state.
     */
    private void restartActivity(DialogInterface dialog, int which) {
        finish();
        startActivity(getIntent());
    }

    private void dismissAndExit(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * Copies each reply item into a new Data object and appends it to dataList without clearing
     * earlier pages. The thumbnail, video and profile paths are prefixed with the base URL and
     * fixed folders, and the other fields are copied as they are.
     */
    private void appendVideos(Response<List<Data>> response) {
        for (int i = 0; i < response.body().size(); i++) {
            Data data = new Data();
            data.setUserId(response.body().get(i).getUserId());
            data.setThumbImage(APIClient.baseUrlStatusFromJNI() + "NewUploads/mojly/thumbs/" + response.body().get(i).getThumbImage());
            data.setVideoUrl(APIClient.baseUrlStatusFromJNI() + "NewUploads/mojly/" + response.body().get(i).getVideoUrl());
            data.setDownloads(response.body().get(i).downloads);
            data.setLiked(response.body().get(i).isLiked);

            data.setLikes(response.body().get(i).likes);
            data.setShares(response.body().get(i).shares);
            data.setCatName(response.body().get(i).catName);
            data.setVideo_id(response.body().get(i).getVideo_id());
            data.setProfileUrl(APIClient.baseUrlStatusFromJNI() + "NewUploads/profile/" + response.body().get(i).getProfileUrl());
            data.setUserName(response.body().get(i).getUserName());
            data.setTags(response.body().get(i).getTags());
            // null placeholder before every fifth video
            if (i % 5 == 4) {
                // With ten items this adds twelve entries: items 0 to 3, null, items 4 to 8, null,
                // item 9. Every later adapter position is therefore shifted by the nulls before
                // it.
                dataList.add(null);
            }
            dataList.add(data);
        }
    }

    /**
     * Shows the interstitial if one is loaded, plays the tap sound and closes the screen.
     */
    private void onBackClick(View view) {
        AppUtils.showInterstitial(interstitialAd, activity);
        AppUtils.playTapSound(activity);
        finish();
    }

    /**
     * Requests the ads config for this app and uses its first entry. Ads are set up only when
     * getIs_ad_enabled() returns 0; any other value just logs.
     */
    public void loadAds() {
        APIClient.getAdsService().getAdsData("com.welrelor.mvidmastermakerapp").enqueue(new Callback<List<AdsModel>>() {
            @Override
            public void onResponse(Call<List<AdsModel>> call, Response<List<AdsModel>> response) {
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                    adsModel = response.body().get(0);
                    if (adsModel.getIs_ad_enabled() == 0) {
                        // The AdMob app id from the config is applied before the ad request is
                        // built and the interstitial is loaded.
                        AppUtils.updateAdMobAppId(activity, adsModel.getAdmobAppId());
                        AdRequest adRequest = new AdRequest.Builder().build();
                        // load Interstitial Ad
                        com.google.android.gms.ads.interstitial.InterstitialAd.load(
                                activity,
                                adsModel.getAdmob_inter(),
                                adRequest,
                                new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                        // A failed load leaves no interstitial, so later
                                        // showInterstitial calls receive null.
                                        interstitialAd = null;
                                    }

                                    @Override
                                    public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                                        // The loaded ad is kept and given a content callback that
                                        // clears the reference once it is shown, so each loaded ad
                                        // is shown at most once.
                                        interstitialAd = ad;
                                        interstitialAd.setFullScreenContentCallback(
                                                new FullScreenContentCallback() {
                                                    @Override
                                                    public void onAdDismissedFullScreenContent() {
                                                        // Called when the ad is dismissed.
                                                        Log.d("TAG", "The ad was dismissed.");
                                                    }

                                                    @Override
                                                    public void onAdFailedToShowFullScreenContent(@NonNull com.google.android.gms.ads.AdError adError) {
                                                        // Called when the ad failed to show.
                                                        Log.d("TAG", "The ad failed to show.");
                                                    }

                                                    @Override
                                                    public void onAdShowedFullScreenContent() {
                                                        // Drop the reference once the ad has been shown.
                                                        interstitialAd = null;
                                                        Log.d("TAG", "The ad was shown.");
                                                    }
                                                });
                                    }
                                });
                        // Show Banner Ad
                        AppUtils.showBannerAd(activity, adsModel);
                    } else {
                        Log.i("Ads", "Ads Not Enabled");
                    }
                }
            }

            // A failed config request is ignored, so no ads are set up and interstitialAd stays
            // null.
            @Override
            public void onFailure(Call<List<AdsModel>> call, Throwable t) {

            }
        });
    }

    /**
     * Builds the adapter over dataList and routes item clicks by view id. like_button and like
     * both toggle the like. share starts a VideoDownloader and records the share 3 seconds later.
     * download starts a VideoDownloader and records the download at once. wpDownload only starts a
     * VideoDownloader, with no count update.
     */
    public void setupAdapter() {
        adapter = new HomeVideoAdapter(activity, dataList, new HomeVideoAdapter.OnItemActionListener() {
            @Override
            public void onItemAction(int position, Data item, View view) {
                switch (view.getId()) {
                    case R.id.like_button:
                        toggleLike(position, item.video_id, item);
                        break;
                    case R.id.share:
                        new VideoDownloader(activity, item.videoUrl, 1, 1, item.video_id);
                        Handler mHandler = new Handler(getMainLooper());
                        // recordShare runs 3 seconds later on the main thread, using the position
                        // and item captured at click time.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                recordShare(item.video_id, position, item);
                            }
                        }, 3000);
                        AppUtils.showInterstitial(interstitialAd, activity);
                        break;
                    case R.id.like:
                        toggleLike(position, item.video_id, item);
                        break;
                    case R.id.download:
                        new VideoDownloader(activity, item.videoUrl, 0, 0, item.video_id);
                        recordDownload(item.video_id, position, item);
                        AppUtils.showInterstitial(interstitialAd, activity);
                        break;
                    case R.id.wpDownload:
                        new VideoDownloader(activity, item.videoUrl, 1, 2, item.video_id);
                        break;
                }
            }
        });

        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The item's current isLiked chooses the call: a liked item goes to removeLike with false,
     * otherwise to addLike with true. That flag becomes the item's new isLiked once the server
     * replies.
     */
    public void toggleLike(int position, int id, Data item) {
        if (item.isLiked) {
            removeLike(position, id, item, false);
        } else {
            addLike(position, id, item, true);
        }
    }

    /**
     * The listener is detached before release, so the old player's final state changes do not
     * reach onPlayerStateChanged and touch the overlay.
     */
    public void releasePlayer() {
        if (player != null) {
            player.removeListener(this);
            player.release();
        }
    }

    /**
     * Sends a GET for this video id off the main thread and reads "downloads" from the first
     * object of the JSON array reply, returning null on an I/O or JSON error. onPostExecute then
     * runs on the main thread, stores the count and puts the item back into its slot.
     */
    public void recordDownload(int id, int position, Data item) {
        new AsyncTask<Integer, Void, Integer>() {
            @Override
            protected Integer doInBackground(Integer... params) {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().url(APIClient.baseUrlStatusFromJNI() + "addDownloads.php?id=" + id).build();
                okhttp3.Response response;
                try {
                    response = client.newCall(request).execute();
                    JSONArray jsonArray = new JSONArray(response.body().string());
                    return jsonArray.getJSONObject(0).getInt("downloads");
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            protected void onPostExecute(Integer result) {
                dataList.get(position).setDownloads(result);
                // Removing and re-adding at the same index puts item back in that slot before the
                // full redraw.
                dataList.remove(position);
                dataList.add(position, item);
                adapter.notifyDataSetChanged();
            }
        }.execute();
    }

    /**
     * Same flow as recordDownload, but it calls the shares endpoint and reads the "shares" field.
     */
    public void recordShare(int id, int position, Data item) {
        new AsyncTask<Integer, Void, Integer>() {
            @Override
            protected Integer doInBackground(Integer... params) {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().url(APIClient.baseUrlStatusFromJNI() + "addShares.php?id=" + id).build();
                okhttp3.Response response;
                try {
                    response = client.newCall(request).execute();
                    JSONArray jsonArray = new JSONArray(response.body().string());
                    return jsonArray.getJSONObject(0).getInt("shares");
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            protected void onPostExecute(Integer result) {
                dataList.get(position).setShares(result);
                dataList.remove(position);
                dataList.add(position, item);
                adapter.notifyDataSetChanged();
            }
        }.execute();
    }

    /**
     * Does nothing for a null placeholder slot. Otherwise it builds a new player, binds it to the
     * PlayerView inside the laid-out item view at this position and loads the video through a
     * cache-backed HTTP source. With FLAG_IGNORE_CACHE_ON_ERROR, a cache error makes reads bypass
     * the cache.
     */
    public void playVideoAt(int position) {
        Data data = dataList.get(position);
        if (data != null) {
            SimpleExoPlayer exoPlayer = new SimpleExoPlayer.Builder(activity).build();
            // findViewByPosition returns only views that are currently laid out, so this expects
            // the item at position to be on screen.
            View itemView = layoutManager.findViewByPosition(position);
            PlayerView playerView = itemView.findViewById(R.id.player_view);
            videoCache = MyApplication.videoCache;
            dataSourceFactory = new CacheDataSourceFactory(MyApplication.videoCache, new DefaultHttpDataSourceFactory(Util.getUserAgent(activity, "BubbleTok")), CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
            ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(data.getVideoUrl()));
            playerView.setPlayer(exoPlayer);
            exoPlayer.setPlayWhenReady(true);
            if (exoPlayer.getPlaybackState() == Player.STATE_ENDED)
                exoPlayer.seekTo(exoPlayer.getCurrentWindowIndex(), 0);
            // REPEAT_MODE_ALL loops the single video for as long as it stays on screen.
            exoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
            exoPlayer.addListener(this);
            // Stored so that releasePlayer and the lifecycle callbacks act on this instance.
            player = exoPlayer;
            int height = 0;
            try {
                // Probes the same URL with a separate MediaPlayer just to read the video height,
                // then releases it.
                MediaPlayer mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(activity, Uri.parse(data.videoUrl));
                mediaPlayer.prepare();
                height = mediaPlayer.getVideoHeight();
                mediaPlayer.release();
                // Example: a 1280-pixel-high video is zoomed to fill the view, while a
                // 720-pixel-high one is fitted to the width. Any probe failure also falls back to
                // fixed width.
                if (height >= 900) {
                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                } else {
                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
                }

            } catch (Exception e) {
                e.printStackTrace();
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
            }


            // resetPosition true starts from the beginning, and resetState false keeps the
            // player's existing state.
            exoPlayer.prepare(videoSource, true, false);


            // Container that receives the heart image added by showLikeAnimation.
            RelativeLayout layout = itemView.findViewById(R.id.mainlayout);


            // Every touch on the video goes through this gesture detector.
            playerView.setOnTouchListener(new View.OnTouchListener() {
                private final GestureDetector gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        // onSingleTapUp also fires on the first tap of a double tap. A double tap
                        // on a playing video therefore pauses it first, and this branch then
                        // resumes it.
                        if (!exoPlayer.getPlayWhenReady()) {
                            player.setPlayWhenReady(true);
                        }
                        showLikeAnimation(data, layout, e);
                        if (!data.isLiked) {
                            // Bumps the local count at once; addLike's reply then overwrites it
                            // with the server's count.
                            data.likes = data.likes + 1;
                            addLike(position, data.video_id, data, true);
                        }
                        return super.onDoubleTap(e);
                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                        super.onFling(e1, e2, velocityX, velocityY);
                        return true;

                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        super.onLongPress(e);

                    }

                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        super.onSingleTapUp(e);
                        if (!exoPlayer.getPlayWhenReady()) {
                            player.setPlayWhenReady(true);
                            AppUtils.playTapSound(activity);
                        } else {
                            player.setPlayWhenReady(false);

                        }
                        return true;
                    }
                });

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    gestureDetector.onTouchEvent(event);
                    // Returning true consumes every event, so PlayerView's own touch handling does
                    // not run.
                    return true;
                }
            });
        }
    }

    /**
     * Sends a GET with the video id and the device's Android id off the main thread, and returns 0
     * on an I/O or JSON error. onPostExecute stores the count, sets isLiked to the like flag and
     * puts the item back into its slot.
     */
    public void removeLike(int position, int id, Data item, boolean like) {
        new AsyncTask<String, String, Integer>() {
            protected Integer doInBackground(String... args) {
                OkHttpClient client = new OkHttpClient();
                String url = APIClient.baseUrlStatusFromJNI() + "removeLike.php?id=" + id + "&device-id=" + AppUtils.getAndroidId(activity);
                Request request = new Request.Builder().url(url).build();
                okhttp3.Response response;
                int likes = 0;
                try {
                    response = client.newCall(request).execute();
                    JSONArray jsonArray = new JSONArray(response.body().string());
                    JSONObject jObject;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jObject = jsonArray.getJSONObject(i);
                        // The loop keeps only the last object's value; with two objects in the
                        // array, the second one's likes is returned.
                        likes = jObject.getInt("likes");
                    }
                    return likes;
                } catch (IOException e1) {
                    e1.printStackTrace();
                    return 0;
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    return 0;
                }
            }

            protected void onPostExecute(Integer likes) {
                dataList.get(position).setLikes(likes);
                dataList.remove(position);
                item.isLiked = like;
                dataList.add(position, item);
                adapter.notifyDataSetChanged();
            }
        }.execute();

    }

    /**
     * Same flow as removeLike, but it calls the add endpoint; toggleLike and the double tap pass
     * true so the item becomes liked.
     */
    public void addLike(int position, int id, Data item, boolean like) {
        new AsyncTask<String, String, Integer>() {
            protected Integer doInBackground(String... args) {
                OkHttpClient client = new OkHttpClient();
                String url = APIClient.baseUrlStatusFromJNI() + "addLike.php?id=" + id + "&device-id=" + AppUtils.getAndroidId(activity);
                Request request = new Request.Builder().url(url).build();
                okhttp3.Response response;
                int likes = 0;
                try {
                    response = client.newCall(request).execute();
                    JSONArray jsonArray = new JSONArray(response.body().string());
                    JSONObject jObject;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jObject = jsonArray.getJSONObject(i);
                        likes = jObject.getInt("likes");
                    }
                    return likes;
                } catch (IOException e1) {
                    e1.printStackTrace();
                    return 0;
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    return 0;
                }
            }

            protected void onPostExecute(Integer likes) {
                dataList.get(position).setLikes(likes);
                dataList.remove(position);
                item.isLiked = like;
                dataList.add(position, item);
                adapter.notifyDataSetChanged();
            }
        }.execute();
    }

    @Override
    public void onBackPressed() {
        // The interstitial, if loaded, is shown before the default back handling finishes the
        // activity.
        AppUtils.showInterstitial(interstitialAd, activity);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the current player's decoder and network resources when the screen is destroyed.
        releasePlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing here and resuming in onResume keeps the current video in step with the screen's
        // visibility.
        if (player != null) player.setPlayWhenReady(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (player != null) player.setPlayWhenReady(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses again on stop, covering the case where the screen leaves view after onPause.
        if (player != null) player.setPlayWhenReady(false);
    }


    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                progressLayout.setVisibility(View.VISIBLE);
                break;
            case Player.STATE_READY:
                progressLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Adds an ImageView at the touch point, fades it out, and removes it 100 ms after the fade
     * ends. Example: a tap at (400, 600) gives top and left margins of 500 and 300.
     */
    public void showLikeAnimation(Data data, RelativeLayout layout, MotionEvent e) {


        int x_cord = (int) e.getX() - 100;
        int y_cord = (int) e.getY() - 100;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ImageView img = new ImageView(activity);

        params.setMargins(x_cord, y_cord, 0, 0);
        img.setLayoutParams(params);
        // The filled heart is set only when the item is already marked liked at the moment of the
        // double tap; otherwise the ImageView is added with no drawable.
        if (data.isLiked)
            img.setImageDrawable(getResources().getDrawable(R.drawable.ic_like_fill));
        layout.addView(img);
        Animation fadeOut = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Handler handler = new Handler(getMainLooper());
                // Removal is posted on the main looper 100 ms after the fade ends.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        layout.removeView(img);
                    }
                }, 100);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        img.startAnimation(fadeOut);

    }

    /**
     * Most of the remaining listener methods forward to the interface defaults or do nothing; only
     * onPlayerStateChanged acts on player events.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.EventListener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {
    }


    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);
    }


    /**
     * Playback errors get no handling here; the overlay keeps whatever state it last had.
     */
    @Override
    public void onPlayerError(com.google.android.exoplayer2.ExoPlaybackException error) {

    }

    @Override
    public void onSeekProcessed() {
        Player.EventListener.super.onSeekProcessed();
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.EventListener.super.onIsPlayingChanged(isPlaying);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.EventListener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        Player.EventListener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
    }

    /**
     * The repeat mode is set once in playVideoAt, so changes to it need no handling here.
     */
    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Player.EventListener.super.onPositionDiscontinuity(reason);
    }

    /**
     * The progress overlay follows onPlayerStateChanged, not this loading flag.
     */
    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }
}
