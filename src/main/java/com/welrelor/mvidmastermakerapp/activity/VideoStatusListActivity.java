/*
 * Shows a vertical, page-snapping feed of the videos passed in the intent and plays the item on
 * the current page with ExoPlayer. Each scroll computes a page index from the scroll offset; when
 * it changes, the old player is released and initPlayer builds a new one bound to that row's
 * PlayerView, reading through the application-wide cache. Like, download and share actions call
 * server endpoints on AsyncTasks whose onPostExecute writes the returned count into dataList and
 * rebinds the adapter. Ad settings fetched at creation decide whether interstitial and banner ads
 * load. The player field is shared with the lifecycle callbacks and the gesture listeners, which
 * toggle its playWhenReady.
 */
package com.welrelor.mvidmastermakerapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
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

public class VideoStatusListActivity extends AppCompatActivity implements Player.EventListener {

    /**
     * Always this activity, set in onCreate; it serves as the Context for helpers and is reached
     * by the gesture listeners.
     */
    Activity activity;
    /**
     * Replaced in onCreate by the intent's list; its indices are the adapter positions and the
     * page indices used by initPlayer.
     */
    ArrayList<Data> dataList = new ArrayList<>();
    private RecyclerView recyclerView;
    private Cache videoCache;
    private CacheDataSourceFactory dataSourceFactory;
    SimpleExoPlayer player;
    /**
     * -1 matches no page, so the first page computed in onScrolled always differs and starts the
     * first player.
     */
    int currentPosition = -1, startPosition;
    /**
     * Set when scrolling settles at the bottom; the next onScrolled call shows a toast and clears
     * it.
     */
    boolean videosEnded = false;
    /**
     * Starting playWhenReady for each new player; nothing in this class changes it.
     */
    private boolean playWhenReady = true;
    RelativeLayout progressLayout;
    HomeVideoAdapter adapter;
    LinearLayoutManager layoutManager;
    private ImageView backButton;

    /**
     * Holds a loaded interstitial until it is shown; it is nulled on showing and on load failure,
     * so null means a new load is needed.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    private AdsModel adsModel;

    private void initViews() {
        recyclerView = findViewById(R.id.recyclerview);
        progressLayout = findViewById(R.id.progressbar_rl);
        backButton = findViewById(R.id.back);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setTransparentStatusBar(this);
        // Keeps the screen on while this activity's window is visible, since videos play without
        // touch input.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video);

        activity = this;
        initViews();

        // Load the ads when the activity is loaded
        loadAds();

        Toast.makeText(activity, "Swipe Up for More Videos!", Toast.LENGTH_SHORT).show();
        PrefsHelper.init(activity);
        Intent intent = getIntent();
        if(intent != null){
            // The extra must hold a serializable ArrayList of Data; the cast is unchecked.
            dataList = (ArrayList<Data>) intent.getSerializableExtra("mdata");
            startPosition = intent.getIntExtra("position", 0);
        }

        backButton.setOnClickListener(view -> onBackClicked(view));

        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        // Requested before the adapter exists; the layout manager applies it on the first layout
        // after setupAdapter attaches the adapter.
        recyclerView.scrollToPosition(startPosition);

        // Snaps each scroll to one full-height row, which is what lets onScrolled divide the
        // offset by the list height to get a page.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false only when the list cannot move further down,
                // i.e. the last row is showing.
                if (!recyclerView.canScrollVertically(1)) {
                    if(newState == RecyclerView.SCROLL_STATE_IDLE)
                    {
                        videosEnded = true;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                final int scrollOffset = recyclerView.computeVerticalScrollOffset();
                final int height = recyclerView.getHeight();
                // Integer division of offset by height: with height 800, offset 1600 gives page 2;
                // scrolling up from there, offset 1599 already gives page 1.
                int page_no = scrollOffset / height;
                if (page_no != currentPosition) {
                    currentPosition = page_no;
                    // Release must come first, because initPlayer overwrites the player field and
                    // the old instance would no longer be reachable.
                    releasePlayer();
                    initPlayer(currentPosition);
                }

                if(videosEnded){
                    videosEnded = false;
                    Toast.makeText(activity, "Videos Ended. Go Back And Scroll Down", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Attaching the adapter triggers the first layout, after which RecyclerView reports a
        // scroll to the listener registered above, so playback starts for the start page.
        setupAdapter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the current player and frees its decoder when the activity goes away.
        releasePlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            // Resumes unconditionally, so a video the user paused with a tap starts again on
            // return.
            player.setPlayWhenReady(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    /**
     * Of the Player.EventListener callbacks here, only onPlayerStateChanged touches the UI; the
     * rest delegate to the interface defaults or do nothing.
     */
    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.EventListener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {

    }

    @Override
    public void onPlayerError(com.google.android.exoplayer2.ExoPlaybackException error) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.EventListener.super.onTimelineChanged(timeline, reason);
    }

    /**
     * Only the buffering and ready states change the overlay. Any other state leaves it as it was.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == Player.STATE_BUFFERING) {
            progressLayout.setVisibility(View.VISIBLE);
        } else if (playbackState == Player.STATE_READY) {
            progressLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onSeekProcessed() {
        Player.EventListener.super.onSeekProcessed();
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    private void onBackClicked(View view) {
        onBackPressed();
        // The tap sound is played after onBackPressed, using the activity as context.
        AppUtils.playTapSound(activity);
    }

    /**
     * Calls the download counter endpoint with only the video id, off the main thread, and stores
     * the returned count on the item at position. Position must still index the same item when the
     * reply arrives.
     */
    public void incrementDownloads(int id, int position, Data data){
        new AsyncTask<Integer, Void, Integer>() {

            @Override
            public Integer doInBackground(Integer... params) {
                OkHttpClient baseClient = new OkHttpClient();

                Request request = new Request.Builder()
                        .url(APIClient.baseUrlStatusFromJNI()+"addDownloads.php?id="+id)
                        .build();

                okhttp3.Response response;
                JSONArray mJsonArray;
                // Stays null when the response array is empty; IOException and JSONException also
                // yield null.
                Integer downloads = null;

                try {
                    response = baseClient.newCall(request).execute();

                    mJsonArray = new JSONArray(response.body().string());
                    JSONObject jsonObject;

                    for (int i = 0; i < mJsonArray.length(); i++) {
                        // Reads the first object's "downloads" on each pass, so any non-empty
                        // array gives that first value.
                        jsonObject = mJsonArray.getJSONObject(0);
                        downloads = jsonObject.getInt("downloads");
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
                return downloads;
            }

            @Override
            protected void onPostExecute(Integer downloads) {
                // Runs on the main thread: the count is set on the current entry, that slot is
                // replaced by data and the whole list is rebound.
                dataList.get(position).setDownloads(downloads);
                dataList.remove(position);
                dataList.add(position, data);
                adapter.notifyDataSetChanged();
            }
        }.execute();
    }

    /**
     * Sends a like for the video, identified by id and this device's Android ID, and writes the
     * server's like count and isLiked into data. Zero is used when the array is empty or the
     * request or parsing fails.
     */
    public void addLike(int pos, int id, Data data, final boolean isLiked){
        new AsyncTask<String, String, Integer>() {

            @Override
            protected Integer doInBackground(String... params) {

                OkHttpClient baseClient = new OkHttpClient();

                Request request = new Request.Builder()
                        .url(APIClient.baseUrlStatusFromJNI()+"addLike.php?id="+id+"&device-id="+ AppUtils.getAndroidId(activity))
                        .build();

                okhttp3.Response response;
                JSONArray mJsonArray;
                int likes = 0;
                try {
                    response = baseClient.newCall(request).execute();

                    mJsonArray = new JSONArray(response.body().string());
                    JSONObject jsonObject;

                    // Each object overwrites likes, so the last one wins: a reply of two objects
                    // with likes 5 and 7 gives 7.
                    for (int i = 0; i < mJsonArray.length(); i++) {
                        jsonObject = mJsonArray.getJSONObject(i);
                        likes = jsonObject.getInt("likes");
                    }


                } catch (IOException e) {
                    e.printStackTrace();
                    return 0;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return 0;
                }
                return likes;
            }

            @Override
            protected void onPostExecute(Integer likes) {
                dataList.get(pos).setLikes(likes);
                dataList.remove(pos);
                // isLiked is changed only here, after the reply, so the data object keeps its old
                // flag while the request is in flight.
                data.isLiked = isLiked;
                dataList.add(pos, data);
                adapter.notifyDataSetChanged();
            }
        }.execute();
    }

    /**
     * Picks the request from the item's current flag: a liked item gets removeLike with false, any
     * other gets addLike with true.
     */
    public void toggleLike(int position, int id, Data data){
        if(data.isLiked){
            removeLike(position, id, data, false);
        }else{
            addLike(position, id, data, true);
        }
    }

    /**
     * Same flow as addLike against the remove endpoint; the caller's isLiked value, false from
     * toggleLike, is stored on data when the reply arrives.
     */
    public void removeLike(int pos, int id, Data data, final boolean isLiked){
        new AsyncTask<String, String, Integer>() {

            @Override
            protected Integer doInBackground(String... params) {

                OkHttpClient baseClient = new OkHttpClient();

                Request request = new Request.Builder()
                        .url(APIClient.baseUrlStatusFromJNI()+"removeLike.php?id="+id+"&device-id="+ AppUtils.getAndroidId(activity))
                        .build();

                okhttp3.Response response;
                JSONArray mJsonArray;
                int likes = 0;
                try {
                    response = baseClient.newCall(request).execute();

                    mJsonArray = new JSONArray(response.body().string());
                    JSONObject jsonObject;

                    for (int i = 0; i < mJsonArray.length(); i++) {
                        jsonObject = mJsonArray.getJSONObject(i);
                        likes = jsonObject.getInt("likes");
                    }


                } catch (IOException e) {
                    e.printStackTrace();
                    return 0;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return 0;
                }
                return likes;
            }

            @Override
            protected void onPostExecute(Integer likes) {
                dataList.get(pos).setLikes(likes);
                dataList.remove(pos);
                data.isLiked = isLiked;
                dataList.add(pos, data);
                adapter.notifyDataSetChanged();
            }
        }.execute();
    }

    /**
     * Builds the adapter over dataList and routes its button clicks by view id. like_button and
     * like both toggle the like, download shows an interstitial, starts a VideoDownloader and
     * raises the download count, and wpDownload and share start a VideoDownloader with different
     * numeric arguments.
     */
    public void setupAdapter(){
        adapter = new HomeVideoAdapter(activity, dataList, new HomeVideoAdapter.OnItemActionListener() {
            @Override
            public void onItemAction(int position, Data data, View view) {

                switch (view.getId()) {

                    case R.id.like_button:
                        toggleLike(position, data.video_id, data);
                        break;

                    case R.id.download:
                        showInterstitialAd();
                        new VideoDownloader(activity, data.videoUrl, 0, 0, data.video_id);
                        incrementDownloads(data.video_id, position, data);
                        break;

                    case R.id.wpDownload:
                        new VideoDownloader(activity, data.videoUrl, 1, 2, data.video_id);
                        break;

                    case R.id.like:
                        toggleLike(position, data.video_id, data);
                        break;

                    case R.id.share:
                        new VideoDownloader(activity, data.videoUrl, 1, 1, data.video_id);

                        // The share counter call runs 3000 ms later on the main looper, after the
                        // downloader is started; the interstitial is requested at once.
                        Handler handler = new Handler(getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                incrementShares(data.video_id, position, data);
                            }
                        }, 3000);
                        showInterstitialAd();
                        break;
                }
            }
        });
        // Must precede setAdapter, since RecyclerView throws if stable ids are changed once the
        // adapter has observers.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
    }

    public void incrementShares(int id, int position, Data data){
        new AsyncTask<Integer, Void, Integer>() {

            @Override
            public Integer doInBackground(Integer... params) {
                OkHttpClient baseClient = new OkHttpClient();

                Request request = new Request.Builder()
                        .url(APIClient.baseUrlStatusFromJNI()+"addShares.php?id="+id)
                        .build();

                okhttp3.Response response;
                JSONArray mJsonArray;
                Integer shares = null;

                try {
                    response = baseClient.newCall(request).execute();

                    mJsonArray = new JSONArray(response.body().string());
                    JSONObject jsonObject;

                    for (int i = 0; i < mJsonArray.length(); i++) {
                        jsonObject = mJsonArray.getJSONObject(0);
                        shares = jsonObject.getInt("shares");
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
                return shares;
            }

            @Override
            protected void onPostExecute(Integer shares) {
                dataList.get(position).setShares(shares);
                dataList.remove(position);
                dataList.add(position, data);
                adapter.notifyDataSetChanged();
            }
        }.execute();
    }

    /**
     * Builds a fresh player for the item at position, binds it to that row's PlayerView and stores
     * it in player. The row must currently be laid out, since findViewByPosition returns null for
     * rows that are not attached.
     */
    public void initPlayer(final int position) {
        Data data = dataList.get(position);
        SimpleExoPlayer exoPlayer = new SimpleExoPlayer.Builder(activity).build();
        View itemView = layoutManager.findViewByPosition(position);
        PlayerView playerView = itemView.findViewById(R.id.player_view);

        videoCache = MyApplication.videoCache;
        // Reads through the application-wide cache; FLAG_IGNORE_CACHE_ON_ERROR sends the rest of a
        // request to the network when a cache read fails.
        dataSourceFactory = new CacheDataSourceFactory(
                videoCache,
                new DefaultHttpDataSourceFactory(Util.getUserAgent(activity, "BubbleTok")), CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR
        );

        ProgressiveMediaSource videoSource =
                new ProgressiveMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(Uri.parse(data.getVideoUrl()));
        playerView.setPlayer(exoPlayer);

        exoPlayer.setPlayWhenReady(playWhenReady);

        exoPlayer.seekTo(0, 0L);
        // REPEAT_MODE_ALL loops this single item; the activity is registered as listener so
        // buffering shows and readiness hides the progress overlay.
        exoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
        exoPlayer.addListener(this);
        player = exoPlayer;

        // A separate MediaPlayer is prepared only to read the video height, then released before
        // ExoPlayer prepares.
        try {
            MediaPlayer mp = new MediaPlayer();
            mp.setDataSource(activity, Uri.parse(data.videoUrl));
            mp.prepare();
            int videoHeight = mp.getVideoHeight();
            mp.release();

            //portrait
            if(videoHeight >= 900){
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
            } else{
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while probing the size falls back to the fixed-width mode.
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
        }

        // resetPosition true starts from the beginning; resetState false keeps the repeat mode and
        // listener set above.
        exoPlayer.prepare(videoSource, true, false);

        RelativeLayout layout = itemView.findViewById(R.id.mainlayout);

        // The touch listener captures this player, item and position, so gestures act on the page
        // they were created for.
        playerView.setOnTouchListener(new VideoTouchListener(this, exoPlayer, data, layout, position));
    }

    public void releasePlayer() {
        if (player != null) {
            // The listener is removed first so the released player sends no more state changes to
            // the progress overlay.
            player.removeListener(this);
            player.release();
        }
    }

    /**
     * Fetches the ad settings for this package and uses only the first entry. An is_ad_enabled
     * value of 0 switches ads on: the AdMob app id is updated, an interstitial is loaded and a
     * banner shown; any other value only logs. Failed, empty or unsuccessful responses leave
     * adsModel null, so later interstitial calls do nothing.
     */
    public void loadAds() {
        APIClient.getClient().getAdsData("com.welrelor.mvidmastermakerapp").enqueue(new Callback<List<AdsModel>>() {
            @Override
            public void onResponse(Call<List<AdsModel>> call, Response<List<AdsModel>> response) {
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                    adsModel = response.body().get(0);
                    if (adsModel.getIs_ad_enabled() == 0) {
                        AppUtils.updateAdMobAppId(activity, adsModel.getAdmobAppId());
                        loadInterstitialAd();
                        AppUtils.showBannerAd(activity, adsModel);
                    } else {
                        Log.i("Ads", "Ads Not Enabled");
                    }
                }
            }

            @Override
            public void onFailure(Call<List<AdsModel>> call, Throwable t) {
                // Handle failure if needed
            }
        });
    }

    /**
     * Loads only when the settings allow ads. The loaded ad is kept until it shows and is then
     * cleared, so each instance shows once and the next showInterstitialAd call starts a new load.
     */
    public void loadInterstitialAd() {
        if (adsModel != null && adsModel.getIs_ad_enabled() == 0) {
            AdRequest adRequest = new AdRequest.Builder().build();
            com.google.android.gms.ads.interstitial.InterstitialAd.load(this, adsModel.getAdmob_inter(), adRequest, new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Handle error
                    interstitialAd = null;
                }

                @Override
                public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                    // Store the ad object
                    VideoStatusListActivity.this.interstitialAd = interstitialAd;

                    // Listen for show and dismiss events
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.d("TAG", "The ad was dismissed.");
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                            Log.d("TAG", "The ad failed to show.");
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            VideoStatusListActivity.this.interstitialAd = null;
                            Log.d("TAG", "The ad was shown.");
                        }
                    });

                }
            });
        }
    }

    /**
     * Without a ready ad this only starts a load, so the action that called it shows no ad this
     * time.
     */
    public void showInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            // Request a new ad if the ad wasn't loaded previously
            loadInterstitialAd();
        }
    }

    /**
     * Adds a temporary ImageView at the touch point inside the row layout and fades it out;
     * FadeOutAnimationListener removes it afterwards.
     */
    public void showLikeAnimation(Data data, RelativeLayout layout, MotionEvent event){
        // The view's top-left sits 100 px up and left of the touch: a tap at (350, 600) gives
        // margins (250, 500), and a tap at x 40 gives a negative left margin of -60.
        int viewX = (int) event.getX() - 100;
        int viewY = (int) event.getY() - 100;

        RelativeLayout.LayoutParams layoutParams =  new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        final ImageView view = new ImageView(activity);
        layoutParams.setMargins(viewX, viewY, 0, 0);
        view.setLayoutParams(layoutParams);
        // The filled heart is set only for an item already liked; otherwise the view has no
        // drawable.
        if(data.isLiked){
            view.setImageDrawable(getResources().getDrawable(R.drawable.ic_like_fill));
        }
        layout.addView(view);
        Animation fadeOutAnimation = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
        fadeOutAnimation.setAnimationListener(new FadeOutAnimationListener(this, layout, view));
        view.startAnimation(fadeOutAnimation);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.EventListener.super.onIsPlayingChanged(isPlaying);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        // Empty implementation if no action is needed
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        Player.EventListener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Player.EventListener.super.onPositionDiscontinuity(reason);
    }
};
