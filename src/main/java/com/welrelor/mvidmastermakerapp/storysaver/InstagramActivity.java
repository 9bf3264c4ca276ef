/*
 * Lets the user paste or share an Instagram post or reel link and fetch its JSON description using
 * the cookie saved at login. Each photo or video URL found is handed to a download dialog that
 * saves into an InstaSaver movies subfolder. Saved files are listed newest first in a staggered
 * grid, which is rebuilt on swipe refresh and after each finished download; tapping a file opens a
 * full view. When the stored login flag is set, a horizontal row of story trays is also loaded,
 * and tapping a tray opens that user's stories. The LoginPrefs values (flag, user id, session id,
 * cookie) are shared state: every request reads them and logout clears them. The ads config
 * fetched at start decides whether interstitials are loaded and shown.
 */
package com.welrelor.mvidmastermakerapp.storysaver;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.activity.FullViewActivity;
import com.welrelor.mvidmastermakerapp.adapter.WhatsappStatusAdapter;
import com.welrelor.mvidmastermakerapp.listener.StoryListener;
import com.welrelor.mvidmastermakerapp.helper.AppHelper;
import com.welrelor.mvidmastermakerapp.model.AdsModel;
import com.welrelor.mvidmastermakerapp.model.WhatsappStatusModel;
import com.welrelor.mvidmastermakerapp.retrofit.APIClient;
import com.welrelor.mvidmastermakerapp.storysaver.api.StoryApi;
import com.welrelor.mvidmastermakerapp.storysaver.model.Edge;
import com.welrelor.mvidmastermakerapp.storysaver.model.EdgeSidecarToChildren;
import com.welrelor.mvidmastermakerapp.storysaver.model.FBStoryModel.NodeModel;
import com.welrelor.mvidmastermakerapp.storysaver.model.ResponseModel;
import com.welrelor.mvidmastermakerapp.storysaver.model.story.StoryModel;
import com.welrelor.mvidmastermakerapp.storysaver.model.story.TrayModel;
import com.welrelor.mvidmastermakerapp.storysaver.adapter.TrayAdapter;
import com.welrelor.mvidmastermakerapp.utils.VideoDownloadDialog;
import com.welrelor.mvidmastermakerapp.utils.AppUtils;

import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the click listener for the saved-file grid (onItemClick) and implements StoryListener
 * (onTrayItem, onNodeItem), so it acts on both file taps and tray taps.
 */
public class InstagramActivity extends AppCompatActivity implements WhatsappStatusAdapter.ItemClickListener, StoryListener {
    /**
     * Set to this in onCreate and again in onResume; it is null before onCreate assigns it, so
     * setupListeners and every request must run after that point.
     */
    private InstagramActivity context;
    /**
     * Replaced with an empty list by setupFileList and cleared on each swipe refresh.
     */
    ArrayList<File> files;
    /**
     * Static, so it is shared across instances; onCreate sets it from StoryApi.getInstance, and
     * fetchStoryJson and loadStories do nothing while it is null.
     */
    public static StoryApi storyApi;
    /**
     * Rows for the saved-file grid. loadSavedFiles only appends to this list, so callers swap in a
     * fresh list first (setupFileList, onRefresh) to avoid duplicate rows. The whole list is also
     * passed to the full view on a tap.
     */
    ArrayList<WhatsappStatusModel> statusList;
    private ClipboardManager clipboardManager;
    /**
     * Scratch slots: each is set just before a downloadMedia call and reset to an empty string
     * right after it.
     */
    private String photoUrl, videoUrl;
    private TrayAdapter trayAdapter;
    /**
     * Holds the same object as context and is assigned at the same two points.
     */
    Activity activity;
    /**
     * Stays null until a non-empty ads response in loadAds arrives. It is passed as is to every
     * VideoDownloadDialog created before then.
     */
    private AdsModel adsModel;
    /**
     * Null until a load succeeds. It is set back to null when a load fails or once the ad has been
     * shown, so each loaded ad is shown at most once.
     */
    private InterstitialAd interstitialAd;
    private ImageView backButton, downloadButton, moreButton;
    private EditText urlInput;
    private TextView noResultText;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView fileList;
    private RecyclerView userList;
    private RelativeLayout storiesLayout;
    private ProgressBar loadingBar;
    private CardView loginButton;

    /**
     * Must run after setContentView, because every lookup searches the inflated activity_instagram
     * layout; the openInsta view is looked up later, in setupListeners.
     */
    private void bindViews() {
        this.backButton = findViewById(R.id.imBack);
        this.urlInput = findViewById(R.id.et_text);
        this.downloadButton = findViewById(R.id.downloadBtn);
        this.noResultText = findViewById(R.id.tv_NoResult);
        this.swipeRefresh = findViewById(R.id.swiperefresh);
        this.fileList = findViewById(R.id.rv_fileList);
        this.storiesLayout = findViewById(R.id.rvStories);
        this.userList = findViewById(R.id.RVUserList);
        this.loadingBar = findViewById(R.id.prLoadingBar);
        this.loginButton = findViewById(R.id.storyBtnLogin);
        this.moreButton = findViewById(R.id.more);
    }

    /**
     * Needs context to be set already, because the clipboard lookup goes through it; it also fills
     * the saved-file grid once through setupFileList.
     */
    private void setupListeners() {
        this.clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        this.backButton.setOnClickListener(v -> onBackClick(v));

        this.downloadButton.setOnClickListener(v -> onDownloadClick(v));

        findViewById(R.id.openInsta).setOnClickListener(v -> openInstagram(v));
        setupFileList();
        this.moreButton.setOnClickListener(v -> showLogoutDialog(v));
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * Empty text, or text that fails the WEB_URL pattern, only shows a toast. Any other text goes
     * to fetchReel if it contains reel, and to validateAndFetch (the StoryApi path) if not. The
     * field is cleared as soon as the request has been started.
     */
    private void onDownloadClick(View v) {
        String url = urlInput.getText().toString();

        if (url.equals("")) {
            AppHelper.showToast(context, getString(R.string.enter_url));
        } else if (!Patterns.WEB_URL.matcher(url).matches()) {
            AppHelper.showToast(context, getString(R.string.enter_valid_url));
        } else {
            // Plain substring test: a link with reel anywhere in it, in the path or in the query,
            // takes the AndroidNetworking path.
            if (url.contains("reel")) {
                fetchReel(urlInput.getText().toString());
            } else {
                validateAndFetch();
            }
            urlInput.setText("");
        }
    }

    /**
     * Launches the installed app by its package name through AppHelper.
     */
    private void openInstagram(View v) {
        AppHelper.openApp(context, "com.instagram.android");
    }

    /**
     * Logout clears the logged-in flag, session id, user id and cookie, then updates the views
     * from the stored flag.
     */
    private void onLogoutConfirm(DialogInterface dialog, int which) {
        LoginPrefs.getInstance(context).putBoolean(LoginPrefs.IS_LOGGED_IN, false);
        LoginPrefs.getInstance(context).putString(LoginPrefs.SESSION_ID, "");
        LoginPrefs.getInstance(context).putString(LoginPrefs.USER_ID, "");
        LoginPrefs.getInstance(context).putString(LoginPrefs.COOKIE, "");

        if (LoginPrefs.getInstance(context).getBoolean(LoginPrefs.IS_LOGGED_IN)) {
            storiesLayout.setVisibility(View.VISIBLE);
            moreButton.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.GONE);
            userList.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
            storiesLayout.setVisibility(View.GONE);
        }
        dialog.cancel();
    }

    // Helper for Logout Dialog
    private void showLogoutDialog(View v) {
        // The positive button clears the login through onLogoutConfirm; the negative button only
        // closes the dialog.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setPositiveButton("Logout", (dialog, which) -> onLogoutConfirm(dialog, which));
        dialogBuilder.setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> dialog.cancel());
        AlertDialog logoutDialog = dialogBuilder.create();
        logoutDialog.setTitle("Logout");
        logoutDialog.setMessage("You\'re about to logout. You can login anytime.");
        logoutDialog.show();
    }

    /**
     * Empties both lists, then reloads from disk 100 ms later on the main thread. The spinner
     * stops at once, before the reload runs. Because statusList is a new object, the old adapter
     * keeps its old list, and loadSavedFiles installs a fresh adapter.
     */
    private void onRefresh() {
        files.clear();
        statusList = new ArrayList<>();
        new Handler(Looper.getMainLooper()).postDelayed(() -> InstagramActivity.this.loadSavedFiles(), 100);
        swipeRefresh.setRefreshing(false);
    }

    /**
     * Receives the StoryApi JSON for a post link requested by fetchStoryJson. It is final and
     * disposed in onDestroy. The progress dialog shown before the request is hidden on completion,
     * on error and on each result.
     */
    private final DisposableObserver<JsonObject> reelObserver = new DisposableObserver<JsonObject>() {
        public void onComplete() {
            AppHelper.hideDialog();
        }

        public void onError(Throwable e) {
            AppHelper.hideDialog();
            e.printStackTrace();
        }

        public void onNext(
                JsonObject json) {
            AppHelper.hideDialog();
            try {
                Log.e("onNext: ", json.toString());
                // Parses the whole JSON into ResponseModel. If graphql or shortcode_media is
                // missing, the chained getters throw; the catch below only logs it, and nothing is
                // downloaded.
                ResponseModel reelsModel = new Gson().fromJson(json.toString(), ResponseModel.class);
                EdgeSidecarToChildren edgeSidecarToChildren = reelsModel.getGraphql().getShortcode_media().getEdge_sidecar_to_children();

                // A non-null sidecar means a carousel post, and each child node gets its own
                // download dialog; otherwise the single media object is downloaded.
                if (edgeSidecarToChildren != null) {
                    List<Edge> edgeList = edgeSidecarToChildren.getEdges();
                    for (int i = 0; i < edgeList.size(); i++) {
                        if (edgeList.get(i).getNode().isIs_video()) {
                            videoUrl = edgeList.get(i).getNode().getVideo_url();
                            downloadMedia(videoUrl, getVideoFileName(videoUrl), activity);
                            urlInput.setText("");
                            videoUrl = "";
                        } else {
                            // Picks the last entry of display_resources, for example index 2 when
                            // three sizes are listed. An empty list throws here, and the outer
                            // catch ends the loop, so later children are not downloaded.
                            photoUrl = edgeList.get(i).getNode().getDisplay_resources().get(edgeList.get(i).getNode().getDisplay_resources().size() - 1).getSrc();
                            downloadMedia(photoUrl, getImageFileName(photoUrl), activity);
                            Log.i("photourl", photoUrl);
                            photoUrl = "";
                            urlInput.setText("");
                        }
                    }
                } else {
                    // Single-media post: a video downloads its video_url, and a photo downloads
                    // the last display resource, chosen the same way as in the carousel branch.
                    if (reelsModel.getGraphql().getShortcode_media().isIs_video()) {
                        videoUrl = reelsModel.getGraphql().getShortcode_media().getVideo_url();
                        downloadMedia(videoUrl, getVideoFileName(videoUrl), activity);
                        videoUrl = "";
                        urlInput.setText("");
                    } else {
                        photoUrl = reelsModel.getGraphql().getShortcode_media().getDisplay_resources().get(reelsModel.getGraphql().getShortcode_media().getDisplay_resources().size() - 1).getSrc();
                        downloadMedia(photoUrl, getImageFileName(photoUrl), activity);
                        Log.i("photourl1", photoUrl);
                        photoUrl = "";
                        urlInput.setText("");
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Lists the InstaSaver folder under the movies directory, sorts it, appends one row per file
     * to statusList and always installs a new adapter. If listFiles returns null (missing folder
     * or read error), the grid shows whatever statusList already holds and the no-result text is
     * left unchanged.
     */
    private void loadSavedFiles() {
        File appDir = new File(AppUtils.getMoviesSubdir(activity, "InstaSaver"));
        File[] savedFiles = appDir.listFiles();
        if (savedFiles != null) {
            try {
                if (savedFiles.length > 0) {
                    this.noResultText.setVisibility(View.GONE);
                } else {
                    this.noResultText.setVisibility(View.VISIBLE);
                }
                try {
                    // Newest files first
                    Arrays.sort(savedFiles, (o1, o2) -> {
                        // Compares the longs directly rather than subtracting, which could
                        // overflow when cast to int. For example, times 2000 and 1000 return -1,
                        // so the file changed at 2000 comes first; equal times keep their listed
                        // order because the object sort is stable.
                        if (o1.lastModified() > o2.lastModified()) {
                            return -1;
                        } else if (o1.lastModified() < o2.lastModified()) {
                            return 1;
                        } else {
                            return 0;
                        }
                    });
                    for (int i = 0; i < savedFiles.length; i++) {
                        File file = savedFiles[i];

                        // The file name is passed in both the first and the last position;
                        // Uri.fromFile builds a file-scheme URI from the file's path.
                        WhatsappStatusModel whatsappStatusModel = new WhatsappStatusModel(file.getName(), Uri.fromFile(file), savedFiles[i].getAbsolutePath(), file.getName());
                        this.statusList.add(whatsappStatusModel);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    this.swipeRefresh.setRefreshing(false);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                this.swipeRefresh.setRefreshing(false);
            }
        }
        // Runs even when the folder could not be listed, so the grid is always bound to the
        // current statusList object.
        WhatsappStatusAdapter whatsappStatusAdapter = new WhatsappStatusAdapter(this.activity, this.statusList, this);
        AppUtils.setStaggeredLayout(this.fileList);
        this.fileList.setAdapter(whatsappStatusAdapter);
    }

    /**
     * Runs on each return to the screen and rewrites the input from the launching intent or the
     * clipboard. Android calls onActivityResult before this, so the login retry reads the field
     * before it is reset here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        context = this;
        activity = this;
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        readSharedUrl();
    }

    /**
     * A share intent's text takes priority over the clipboard. Only text containing instagram.com
     * is used: shared text has its URL pulled out by AppUtils.extractUrl, while clipboard text is
     * used whole. getIntent keeps returning the launching intent, so a shared link comes back on
     * every resume. Any exception, such as a missing extras string, is only logged and leaves the
     * field empty.
     */
    private void readSharedUrl() {
        try {
            urlInput.setText("");
            if (getIntent().hasExtra(Intent.EXTRA_TEXT)) {
                String sharedText = getIntent().getExtras().getString(Intent.EXTRA_TEXT);
                if (sharedText.contains("instagram.com")) {
                    urlInput.setText(AppUtils.extractUrl(sharedText));
                }
            } else {
                if (clipboardManager.hasPrimaryClip()) {
                    // Reads only the first clip item; coerceToText turns non-text items, such as a
                    // URI, into text.
                    CharSequence pasteData = clipboardManager.getPrimaryClip().getItemAt(0).coerceToText(this);
                    if (pasteData.toString().contains("instagram.com")) {
                        urlInput.setText(pasteData.toString());
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * new URL throws for text without a scheme. The catch then shows the same toast as the host
     * check below.
     */
    private void validateAndFetch() {
        try {
            URL url = new URL(urlInput.getText().toString());
            // The host is only logged; the Instagram check itself is done by isInstagramUrl on the
            // full text.
            String host = url.getHost();
            Log.e("initViews: ", host);
            if (isInstagramUrl(urlInput.getText().toString())) {
                fetchStoryJson(urlInput.getText().toString());
            } else {
                AppHelper.showToast(context, "Enter Valid Url");
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppHelper.showToast(context, "Enter Valid Url");
        }
    }

    /**
     * Builds a VideoDownloadDialog for the URL that targets the InstaSaver folder, the same folder
     * loadSavedFiles lists, and passes the current adsModel, which may be null. When the dialog
     * reports completion, setupFileList rebuilds the grid so the new file shows first.
     */
    public void downloadMedia(String url, String fileName, Activity activity) {
        VideoDownloadDialog videoDownloadDialog = new VideoDownloadDialog(activity, url, 0, 0, "InstaSaver", adsModel);

        videoDownloadDialog.setDownloadListener(new VideoDownloadDialog.DownloadListener() {
            @Override
            public void onDownloadComplete(String downloadedVideoPath) {
                setupFileList();
            }
        });
    }

    /**
     * Creates fresh lists first because loadSavedFiles appends; setting the refresh listener again
     * on each call replaces the previous one.
     */
    public void setupFileList() {
        this.statusList = new ArrayList<>();
        this.files = new ArrayList<>();
        loadSavedFiles();
        this.swipeRefresh.setOnRefreshListener(this::onRefresh);
    }

    /**
     * Sends the whole statusList and the tapped index, so the full view can page through every
     * saved file. The list goes in as a Serializable extra because ArrayList is Serializable. The
     * interstitial is requested after the full view has been started.
     */
    @Override
    public void onItemClick(int position, File file) {
        Intent intent = new Intent(activity, FullViewActivity.class);
        intent.putExtra("ImageDataFile", this.statusList);
        intent.putExtra("isStatus", 1);
        intent.putExtra("Position", position);
        startActivity(intent);
        showInterstitialAd();
        AppUtils.playTapSound(activity);
    }


    /**
     * Shows the interstitial first, then opens the story details screen with the tray user's pk
     * converted to a String, plus the user's full name.
     */
    @Override
    public void onTrayItem(int pos, TrayModel trayModel) {
        AppUtils.showInterstitial(interstitialAd, activity);
        startActivity(new Intent(activity, InstaStoryDetailsActivity.class)
                .putExtra("pk", String.valueOf(trayModel.getUser().getPk()))
                .putExtra("fullname", trayModel.getUser().getFull_name())
        );
    }

    @Override
    public void onNodeItem(int pos, NodeModel nodeModel) {

    }

    public void fetchStoryJson(String url) {
        url = normalizeUrl(url);
        url = url + "?__a=1";
        try {
            if (AppUtils.isNetworkConnected(activity)) {
                if (storyApi != null) {
                    AppHelper.showProgressDialog(context);
                    // The cookie value is built as ds_user_id=<id>; sessionid=<id> from
                    // LoginPrefs. After logout both ids are empty, but both keys are still sent.
                    storyApi.fetchJson(reelObserver, url, "ds_user_id=" + LoginPrefs.getInstance(context).getString(LoginPrefs.USER_ID) + "; sessionid=" + LoginPrefs.getInstance(context).getString(LoginPrefs.SESSION_ID));
                }
            } else {
                AppHelper.showToast(context, "No Internet Connection");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows an interstitial and the progress dialog before validating, so even a rejected link
     * triggers the ad. The link is then normalized and its host checked; a non-Instagram link ends
     * here with the dialog hidden. The request goes through AndroidNetworking with the stored
     * cookie and a desktop browser user-agent.
     */
    public void fetchReel(String url) {
        AppUtils.showInterstitial(interstitialAd, activity);
        AppHelper.showProgressDialog(activity);
        url = normalizeUrl(url);
        if (!isInstagramUrl(url)) {
            AppHelper.hideDialog();
            AppHelper.showToast(context, "Enter Valid Url");
            return;
        }
        // Final so the listener below can capture it. It holds the normalized link without the
        // ?__a=1 suffix and is used both for the comparison in onError and to refill the field
        // before login.
        final String link = url;
        url = url + "?__a=1";
        Log.i("url", url);
        try {
            String cookie = LoginPrefs.getInstance(context).getString(LoginPrefs.COOKIE);
            // A cookie that AppHelper.isNullOrZero rejects is sent as an empty cookie header
            // instead.
            if (AppHelper.isNullOrZero(cookie))
                cookie = "";
            if (AppUtils.isNetworkConnected(activity)) {
                AndroidNetworking.get(url).setPriority(Priority.MEDIUM).addHeaders("cookie", cookie).addHeaders("user-agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/77.0.3865.90 Safari/537.36").addHeaders("Content-Type", "application/json").
                        build().getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onError(ANError error) {
                                // On failure while logged out, asks the user to log in with
                                // request code 101. onActivityResult then reruns fetchReel. While
                                // logged in, it retries at once only when the input field holds
                                // another link than the one that failed.
                                AppHelper.hideDialog();
                                if (!LoginPrefs.getInstance(context).getBoolean(LoginPrefs.IS_LOGGED_IN)) {
                                    new AlertDialog.Builder(activity).setTitle("Please Login!")
                                            .setMessage("To Download Instagram Reels, Please Login.").setPositiveButton("Login Now", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                    //GoToLogin Activity for Result
                                                    urlInput.setText(link);
                                                    Intent intent = new Intent(context, LoginActivity.class);
                                                    InstagramActivity.this.startActivityForResult(intent, 101);
                                                }
                                            }).setNegativeButton("No", null).create().show();
                                } else if (!link.equals(normalizeUrl(urlInput.getText().toString()))) {
                                    // onDownloadClick clears the field right after starting this
                                    // request, so the field holds whatever has been typed or
                                    // restored since then.
                                    fetchReel(urlInput.getText().toString());
                                }

                            }

                            @Override
                            public void onResponse(JSONObject jsonResp) {
                                System.out.println("JsonResp- " + jsonResp);
                                AppHelper.hideDialog();

                                try {
                                    Log.e("onNext: ", jsonResp.toString());
                                    // Same parsing and download steps as reelObserver.onNext: a
                                    // carousel downloads each child, a single media object
                                    // downloads once. The dialog is already hidden before parsing,
                                    // so a parse failure is only logged.
                                    ResponseModel reelsModel = new Gson().fromJson(jsonResp.toString(), ResponseModel.class);
                                    EdgeSidecarToChildren edgeSidecarToChildren = reelsModel.getGraphql().getShortcode_media().getEdge_sidecar_to_children();

                                    if (edgeSidecarToChildren != null) {
                                        List<Edge> edgeList = edgeSidecarToChildren.getEdges();
                                        for (int i = 0; i < edgeList.size(); i++) {
                                            if (edgeList.get(i).getNode().isIs_video()) {
                                                videoUrl = edgeList.get(i).getNode().getVideo_url();
                                                downloadMedia(videoUrl, getVideoFileName(videoUrl), activity);
                                                urlInput.setText("");
                                                videoUrl = "";
                                            } else {
                                                photoUrl = edgeList.get(i).getNode().getDisplay_resources().get(edgeList.get(i).getNode().getDisplay_resources().size() - 1).getSrc();
                                                downloadMedia(photoUrl, getImageFileName(photoUrl), activity);
                                                Log.i("photourl", photoUrl);
                                                photoUrl = "";
                                                urlInput.setText("");
                                            }
                                        }
                                    } else {
                                        if (reelsModel.getGraphql().getShortcode_media().isIs_video()) {
                                            videoUrl = reelsModel.getGraphql().getShortcode_media().getVideo_url();
                                            downloadMedia(videoUrl, getVideoFileName(videoUrl), activity);
                                            videoUrl = "";
                                            urlInput.setText("");
                                        } else {
                                            photoUrl = reelsModel.getGraphql().getShortcode_media().getDisplay_resources().get(reelsModel.getGraphql().getShortcode_media().getDisplay_resources().size() - 1).getSrc();
                                            downloadMedia(photoUrl, getImageFileName(photoUrl), activity);
                                            Log.i("photourl1", photoUrl);
                                            photoUrl = "";
                                            urlInput.setText("");
                                        }
                                    }


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            } else {
                AppHelper.showToast(context, "No Internet Connection");
            }
        } catch (Exception e) {
            // Catches exceptions thrown while building or enqueuing the request; network failures
            // arrive through onError instead.
            e.printStackTrace();
            AppHelper.showToast(context, "Error " + e.getMessage());
            AppHelper.hideDialog();
        }
    }

    /**
     * Fills the horizontal story row from StoryApi.fetchStories, which loadStories starts; the
     * loading bar is hidden on completion, on error and on each result.
     */
    private DisposableObserver<StoryModel> storyObserver = new DisposableObserver<StoryModel>() {

        public void onComplete() {
            loadingBar.setVisibility(View.GONE);
        }

        public void onError(Throwable e) {
            loadingBar.setVisibility(View.GONE);
            e.printStackTrace();
        }

        public void onNext(StoryModel storyModel) {
            userList.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
            try {
                ArrayList<TrayModel> trayModelArrayList = new ArrayList<>();
                // Drops trays whose user or full name is missing: the check skips a null name, and
                // a null user throws inside the inner try, which skips only that tray.
                for (int i = 0; i < storyModel.getTray().size(); i++) {
                    try {
                        if (storyModel.getTray().get(i).getUser().getFull_name() != null)
                            trayModelArrayList.add(storyModel.getTray().get(i));
                    } catch (Exception e) {
                    }
                }

                // Each result builds a new adapter and layout manager, replacing whatever row was
                // shown before.
                trayAdapter = new TrayAdapter(context, trayModelArrayList, context);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                userList.setLayoutManager(linearLayoutManager);
                userList.setAdapter(trayAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    public static String getVideoFileName(String videoUrl) {
        try {
            URL url = new URL(videoUrl);
            return new File(url.getPath()).getName();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return System.currentTimeMillis() + ".mp4";
        }
    }


    public String getImageFileName(String photoUrl) {
        try {
            URL url = new URL(photoUrl);
            return new File(url.getPath()).getName();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return System.currentTimeMillis() + ".png";
        }
    }


    private static boolean isInstagramUrl(String url) {
        try {
            String host = new URL(url).getHost();
            if (host == null) {
                return false;
            }
            host = host.toLowerCase(Locale.ROOT);
            return host.equals("instagram.com") || host.endsWith(".instagram.com");
        } catch (MalformedURLException e) {
            return false;
        }
    }

    private String normalizeUrl(String url) {

        try {
            //Normalizing url by removing  query params
            URI uri = new URI(url);
            return new URI(uri.getScheme(),
                    uri.getAuthority(),
                    uri.getPath(),
                    null,  // Ignore the query part of the input url
                    uri.getFragment()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            AppHelper.showToast(context, "Enter Valid Url");
            return "";
        }

    }

    /**
     * Fetches the ads config for this package through Retrofit and uses only the first entry. The
     * ad steps run only when getIs_ad_enabled returns 0: update the AdMob app id, show a banner
     * and preload an interstitial. Any other value just logs. A failed call or an empty body
     * leaves adsModel null.
     */
    public void loadAds() {
        Call<List<AdsModel>> call = APIClient.getClient().getAdsData("com.welrelor.mvidmastermakerapp");
        call.enqueue(new Callback<List<AdsModel>>() {
            @Override
            public void onResponse(Call<List<AdsModel>> call, Response<List<AdsModel>> response) {

                if (response.isSuccessful()) {
                    if (response.body() != null && !response.body().isEmpty()) {
                        adsModel = response.body().get(0);
                        if (adsModel.getIs_ad_enabled() == 0) {
                            AppUtils.updateAdMobAppId(activity, adsModel.getAdmobAppId());
                            AppUtils.showBannerAd(activity, adsModel);

                            AdRequest adRequest = new AdRequest.Builder().build();

                            InterstitialAd.load(activity, adsModel.getAdmob_inter(), adRequest, new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    interstitialAd = null;
                                }

                                @Override
                                public void onAdLoaded(InterstitialAd ad) {
                                    // The mInterstitialAd reference will be null until
                                    // an ad is loaded.
                                    interstitialAd = ad;
                                    // Clearing the reference once the ad is shown lets
                                    // showInterstitialAd start a fresh load on its next call.
                                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            // Called when fullscreen content is dismissed.
                                            Log.d("TAG", "The ad was dismissed.");
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            // Called when fullscreen content failed to show.
                                            Log.d("TAG", "The ad failed to show.");
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            // Make sure to set your reference to null so you don't
                                            // show it a second time.
                                            interstitialAd = null;
                                            Log.d("TAG", "The ad was shown.");
                                        }
                                    });
                                }
                            });

                        } else {
                            Log.i("Ads", "Ads Not Enabled");
                        }
                    }
                }

            }

            // A network failure is ignored, leaving adsModel null and no interstitial loaded.
            @Override
            public void onFailure(Call<List<AdsModel>> call, Throwable t) {

            }
        });

    }

    /**
     * Order matters: bindViews before any view is touched, context and activity before loadAds and
     * setupListeners use them, and storyApi before loadStories. The stored login flag decides
     * whether the story row or the login button is shown; the login button opens LoginActivity
     * with request code 100.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instagram);
        bindViews();
        context = this;
        activity = this;
        loadAds();
        storyApi = StoryApi.getInstance(context);
        setupListeners();
        if (LoginPrefs.getInstance(context).getBoolean(LoginPrefs.IS_LOGGED_IN)) {
            hideLoginButton();
            loadStories();
            storiesLayout.setVisibility(View.VISIBLE);
            moreButton.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.GONE);
        } else {
            storiesLayout.setVisibility(View.GONE);
            moreButton.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
        }

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, LoginActivity.class);
                startActivityForResult(intent, 100);
            }
        });
    }

    /**
     * Code 100 comes from the plain login button, and 101 from the login asked for after a failed
     * reel fetch. Both read the stored flag again rather than trusting RESULT_OK alone. Other
     * codes and cancelled results change nothing, because each else belongs to the inner flag
     * check.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == 100 && resultCode == Activity.RESULT_OK)
                if (LoginPrefs.getInstance(context).getBoolean(LoginPrefs.IS_LOGGED_IN)) {
                    hideLoginButton();
                    storiesLayout.setVisibility(View.VISIBLE);
                    moreButton.setVisibility(View.VISIBLE);
                    loadStories();
                } else {
                    storiesLayout.setVisibility(View.GONE);
                    moreButton.setVisibility(View.GONE);
                }
            if (requestCode == 101 && resultCode == Activity.RESULT_OK)
                if (LoginPrefs.getInstance(context).getBoolean(LoginPrefs.IS_LOGGED_IN)) {
                    hideLoginButton();
                    storiesLayout.setVisibility(View.VISIBLE);
                    moreButton.setVisibility(View.VISIBLE);
                    loadStories();
                    // Retries with the link that onError wrote into the field before starting the
                    // login; this runs before onResume resets the field.
                    fetchReel(urlInput.getText().toString());
                } else {
                    storiesLayout.setVisibility(View.GONE);
                    moreButton.setVisibility(View.GONE);
                }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the loading bar and asks StoryApi for the tray feed with the same ds_user_id and
     * sessionid cookie as fetchStoryJson; results arrive in storyObserver. Nothing happens while
     * storyApi is null, and offline only a toast appears.
     */
    private void loadStories() {
        try {
            if (AppUtils.isNetworkConnected(activity)) {
                if (storyApi != null) {
                    loadingBar.setVisibility(View.VISIBLE);
                    storyApi.fetchStories(storyObserver, "ds_user_id=" + LoginPrefs.getInstance(context).getString(LoginPrefs.USER_ID) + "; sessionid=" + LoginPrefs.getInstance(context).getString(LoginPrefs.SESSION_ID));
                }
            } else {
                AppHelper.showToast(context, "Not connected");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideLoginButton() {
        loginButton.setVisibility(View.GONE);
    }

    /**
     * When no ad is loaded, this only starts a load for a later call, so nothing is shown this
     * time. No load starts before the ads config has arrived or while it disables ads.
     */
    public void showInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        } else if (adsModel != null && adsModel.getIs_ad_enabled() == 0) {
            AdRequest adRequest = new AdRequest.Builder().build();

            // Same load and callbacks as in loadAds, so an ad loaded here is kept in
            // interstitialAd until it is shown.
            InterstitialAd.load(activity, adsModel.getAdmob_inter(), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    interstitialAd = null;
                }

                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    // The mInterstitialAd reference will be null until
                    // an ad is loaded.
                    interstitialAd = ad;
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            Log.d("TAG", "The ad was dismissed.");
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            Log.d("TAG", "The ad failed to show.");
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            interstitialAd = null;
                            Log.d("TAG", "The ad was shown.");
                        }
                    });
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing reelObserver cuts off any pending post-JSON result, so its callbacks no longer
        // run after the activity is gone.
        reelObserver.dispose();
    }
}
