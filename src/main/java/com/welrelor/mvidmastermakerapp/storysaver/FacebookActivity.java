/*
 * Lets the user download a video from a pasted Facebook page link, lists previously saved files,
 * and, once logged in, shows a row of story buckets. A download runs onDownloadClick, then
 * startVideoDownload, then FetchVideoTask, which hands the page's og:video address to
 * VideoDownloadDialog; completion rebuilds the file grid. Login state, cookies and the form key
 * are kept in PrefManager under "isFbLogin", "fbCookies" and "fbKey", and each login-related path
 * toggles the login card, story row and more button to match. onCreate must set context and
 * activity before setupListeners, which reads them.
 */
package com.welrelor.mvidmastermakerapp.storysaver;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.gson.Gson;
import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.activity.FullViewActivity;
import com.welrelor.mvidmastermakerapp.adapter.WhatsappStatusAdapter;
import com.welrelor.mvidmastermakerapp.helper.AppHelper;
import com.welrelor.mvidmastermakerapp.listener.StoryListener;
import com.welrelor.mvidmastermakerapp.model.AdsModel;
import com.welrelor.mvidmastermakerapp.model.WhatsappStatusModel;
import com.welrelor.mvidmastermakerapp.retrofit.APIClient;
import com.welrelor.mvidmastermakerapp.storysaver.adapter.StoryAdapter2;
import com.welrelor.mvidmastermakerapp.storysaver.api.StoryApi;
import com.welrelor.mvidmastermakerapp.storysaver.model.FBStoryModel.EdgesModel;
import com.welrelor.mvidmastermakerapp.storysaver.model.FBStoryModel.NodeModel;
import com.welrelor.mvidmastermakerapp.storysaver.model.story.TrayModel;
import com.welrelor.mvidmastermakerapp.utils.AppUtils;
import com.welrelor.mvidmastermakerapp.utils.VideoDownloadDialog;

import com.androidnetworking.common.Priority;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jsoup.Jsoup;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FacebookActivity extends AppCompatActivity implements StoryListener, WhatsappStatusAdapter.ItemClickListener {
    /**
     * Backing list for the file grid, also passed whole to FullViewActivity; loadLocalFiles only
     * appends, so callers replace it with a new list first.
     */
    ArrayList<WhatsappStatusModel> statusList;
    /**
     * Created in refreshFileList and cleared in onRefreshList, so refreshFileList must run before
     * the first swipe refresh or clear() meets null.
     */
    ArrayList<File> downloadedFiles;
    /**
     * Both activity and context point at this activity once onCreate sets them and are null before
     * that.
     */
    Activity activity;
    FacebookActivity context;
    /**
     * Created in setupListeners and handed to StoryAdapter2; fetchStories replaces its contents
     * only when a response has at least one bucket.
     */
    ArrayList<NodeModel> storyNodes;
    StoryApi storyApi;
    /**
     * Substring that pasteClipboardUrl requires in intent or clipboard text before copying it into
     * the input field.
     */
    private String platformName = "facebook";
    private TextView noResultText;
    /**
     * Set from the og:video tag in FetchVideoTask and cleared once the download dialog has been
     * created.
     */
    private String videoUrl;
    private ClipboardManager clipboardManager;
    private EditText urlInput;
    private ImageView backButton, downloadButton, openAppButton, moreButton;
    private TextView titleText;
    private CardView loginCard;
    private RecyclerView storyList, fileList;
    private SwipeRefreshLayout swipeRefresh;
    private ProgressBar loadingBar;
    private RelativeLayout storiesLayout;
    /**
     * Stays null until loadAds gets a non-empty config list; showInterstitialAd does nothing
     * without it, and VideoDownloadDialog receives whatever it holds.
     */
    private AdsModel adsModel;
    /**
     * At most one cached ad: set when a load succeeds, nulled when a load fails or the ad starts
     * showing, so each loaded ad is shown once.
     */
    private InterstitialAd interstitialAd;
    StoryAdapter2 storyAdapter;

    /**
     * Fetches the pasted page with Jsoup on a background thread, then reads the video address and
     * starts the download on the main thread.
     */
    class FetchVideoTask extends AsyncTask<String, Void, org.jsoup.nodes.Document> {
        org.jsoup.nodes.Document result;

        FetchVideoTask() {
        }

        /**
         * On IOException this returns the result field, which a fresh task has never set, so
         * onPostExecute receives null and its NullPointerException catch ends the attempt quietly.
         */
        protected org.jsoup.nodes.Document doInBackground(String... strings) {
            try {
                // Jsoup's get() performs an HTTP GET and throws IOException on network failures
                // and on error status codes.
                this.result = Jsoup.connect(strings[0]).get();
                Log.i("url", strings[0]);
                return this.result;
            } catch (IOException e) {
                e.printStackTrace();
                Log.d("ContentValues", "doInBackground: Error");
                return this.result;
            }
        }

        @Override
        protected void onPostExecute(org.jsoup.nodes.Document document) {
            // The progress dialog from startVideoDownload is dismissed first so it closes even
            // when parsing below fails.
            AppHelper.hideDialog();
            try {
                // Reads the video address from the page's og:video meta tag
                videoUrl = document.select("meta[property=\"og:video\"]").first().attr("content");
                Log.e("onPostExecute: ", videoUrl);
                Toast.makeText(context, "url " + videoUrl, Toast.LENGTH_SHORT).show();

                // Jsoup's attr returns an empty string when the attribute is absent, so a tag with
                // no content stops here, while a missing tag makes first() return null and lands
                // in the catch below.
                if (videoUrl.equals("")) {
                    return;
                }
                try {
                    // The "FbSaver" folder name matches the one loadLocalFiles lists, so files
                    // finished by this dialog show up when the listener calls refreshFileList.
                    new VideoDownloadDialog(activity, videoUrl, 0, 0, "FbSaver", adsModel)
                            .setDownloadListener(new VideoDownloadDialog.DownloadListener() {
                                @Override
                                public void onDownloadComplete(String fileName) {
                                    refreshFileList();
                                    AppUtils.showInterstitial(interstitialAd, activity);

                                }
                            });

                    // Clearing the address and the input means a second tap needs a new link
                    // instead of repeating this download.
                    videoUrl = "";
                    urlInput.setText("");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Lists the FbSaver movies folder, sorts it newest first, appends an entry per file to
     * statusList and binds a new adapter. If the folder can't be listed (listFiles returns null),
     * the no-result text keeps its previous visibility and the adapter is still bound to whatever
     * statusList holds.
     */
    private void loadLocalFiles() {
        File saverDir = new File(AppUtils.getMoviesSubdir(this.activity, "FbSaver"));
        File[] listFiles = saverDir.listFiles();
        if (listFiles != null) {
            if (listFiles.length > 0) {
                noResultText.setVisibility(View.GONE);
            } else {
                noResultText.setVisibility(View.VISIBLE);
            }
            try {
                try {
                    // Newest files first
                    Arrays.sort(listFiles, (o, o1) -> {
                        if (o.lastModified() > o1.lastModified()) {
                            return -1;
                        }
                        return o.lastModified() < o1.lastModified() ? 1 : 0;
                    });
                    for (int i = 0; i < listFiles.length; i++) {
                        File file = listFiles[i];
                        // The file name fills both the first and last constructor arguments, and
                        // the URI is built straight from the file.
                        WhatsappStatusModel statusModel = new WhatsappStatusModel(file.getName(), Uri.fromFile(file), listFiles[i].getAbsolutePath(), file.getName());
                        this.statusList.add(statusModel);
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
        // A new adapter is created on every call rather than notifying the old one, so the grid
        // always reflects the list built above.
        WhatsappStatusAdapter adapter = new WhatsappStatusAdapter(this.activity, this.statusList, this);
        AppUtils.setStaggeredLayout(this.fileList);
        this.fileList.setAdapter(adapter);
    }

    /**
     * Patterns.WEB_URL accepts text without a scheme, but the URL constructor throws on it; that
     * exception is logged and gets the same toast as a wrong host. The host match is a substring
     * check: "m.facebook.com" passes, while "fb.watch" gets the toast.
     */
    private void startVideoDownload() {
        try {
            URL url = new URL(this.urlInput.getText().toString());
            String host = url.getHost();
            Log.e("initViews: ", host);
            if (host.contains("facebook")) {
                // The dialog shown here is hidden in FetchVideoTask.onPostExecute, whether the
                // fetch succeeded or not.
                AppHelper.showProgressDialog(this.context);
                // The host check above uses the raw text, while the task gets the address returned
                // by AppUtils.extractUrl for the same text.
                new FetchVideoTask().execute(AppUtils.extractUrl(this.urlInput.getText().toString()));
            } else {
                AppHelper.showToast(this.context, "Enter Valid Url");
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppHelper.showToast(this.context, "Enter Valid Url");
        }
    }

    /**
     * Must run after setContentView, since each lookup resolves against the inflated layout; the
     * ids are shared with the layout's other uses.
     */
    private void bindViews() {
        backButton = findViewById(R.id.imBack);
        urlInput = findViewById(R.id.et_text);
        downloadButton = findViewById(R.id.downloadBtn);
        loginCard = findViewById(R.id.storyBtnLogin);
        storyList = findViewById(R.id.RVUserList);
        loadingBar = findViewById(R.id.prLoadingBar);
        storiesLayout = findViewById(R.id.rvStories);
        openAppButton = findViewById(R.id.openInsta);
        titleText = findViewById(R.id.title);
        noResultText = findViewById(R.id.tv_NoResult);
        swipeRefresh = findViewById(R.id.swiperefresh);
        fileList = findViewById(R.id.rv_fileList);
        moreButton = findViewById(R.id.more);
    }

    /**
     * Needs context already set, since the first line calls getSystemService on it; onCreate
     * assigns context before calling this.
     */
    private void setupListeners() {
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        backButton.setOnClickListener(this::onBackClick);
        downloadButton.setOnClickListener(this::onDownloadClick);
        moreButton.setOnClickListener(this::showLogoutDialog);
        openAppButton.setOnClickListener(this::openFacebookApp);
        // A one-span GridLayoutManager switched to horizontal orientation lays the stories out as
        // a single scrolling row.
        LinearLayoutManager storyLayoutManager = new GridLayoutManager(this.getApplicationContext(), 1);
        storyList.setLayoutManager(storyLayoutManager);
        storyList.setNestedScrollingEnabled(false);
        storyLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        storyNodes = new ArrayList();

        // With a stored login the story row is shown and fetched at once; otherwise only the login
        // card is visible and no network call is made.
        if (PrefManager.getInstance(this.context).getBoolean("isFbLogin")) {
            hideLoginCard();
            fetchStories();
            storiesLayout.setVisibility(View.VISIBLE);
            loginCard.setVisibility(View.GONE);
            moreButton.setVisibility(View.VISIBLE);
        } else {
            loginCard.setVisibility(View.VISIBLE);
            storiesLayout.setVisibility(View.GONE);
            moreButton.setVisibility(View.GONE);
        }

        loginCard.setOnClickListener(this::onLoginButtonClick);

        // Builds the saved-file grid and installs the swipe-refresh listener, so the grid is
        // filled before the user can pull to refresh.
        refreshFileList();
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * Three outcomes: empty text shows the enter_url toast, text not matching Patterns.WEB_URL
     * shows enter_valid_url, and anything else goes to startVideoDownload for the scheme and host
     * checks.
     */
    private void onDownloadClick(View v) {
        String url = urlInput.getText().toString();
        if (url.equals("")) {
            AppHelper.showToast(this.context, getString(R.string.enter_url));
        } else if (!Patterns.WEB_URL.matcher(url).matches()) {
            AppHelper.showToast(this.context, getString(R.string.enter_valid_url));
        } else {
            startVideoDownload();
        }
    }

    /**
     * Clears the login flag, form key and cookies, then re-reads the flag and sets the login card,
     * story row and more button from whatever it returns.
     */
    private void onLogoutConfirmed(DialogInterface dialog, int which) {
        PrefManager.getInstance(context).putBoolean("isFbLogin", false);
        PrefManager.getInstance(context).putString("fbKey", "");
        PrefManager.getInstance(context).putString("fbCookies", "");

        if (PrefManager.getInstance(this.context).getBoolean("isFbLogin")) {
            storiesLayout.setVisibility(View.VISIBLE);
            moreButton.setVisibility(View.VISIBLE);

        } else {
            storyList.setVisibility(View.GONE);
            moreButton.setVisibility(View.GONE);
            loginCard.setVisibility(View.VISIBLE);
            storiesLayout.setVisibility(View.GONE);
        }
        dialog.cancel();
    }

    private void showLogoutDialog(View v) {
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        b.setPositiveButton("Logout", this::onLogoutConfirmed);
        b.setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> dialog.cancel());
        AlertDialog alertDialog = b.create();
        alertDialog.setTitle("Logout");
        alertDialog.setMessage("You're about to logout. You can login anytime.");
        alertDialog.show();
    }

    private void openFacebookApp(View v) {
        AppHelper.openApp(this.context, "com.facebook.katana");
    }

    /**
     * Clears the same three preferences as onLogoutConfirmed but leaves the more button's
     * visibility untouched.
     */
    private void onLoginResetConfirmed(DialogInterface dialog, int which) {
        PrefManager.getInstance(context).putBoolean("isFbLogin", false);
        PrefManager.getInstance(context).putString("fbKey", "");
        PrefManager.getInstance(context).putString("fbCookies", "");

        if (PrefManager.getInstance(this.context).getBoolean("isFbLogin")) {
            storiesLayout.setVisibility(View.VISIBLE);
        } else {
            storyList.setVisibility(View.GONE);
            loginCard.setVisibility(View.VISIBLE);
            storiesLayout.setVisibility(View.GONE);
        }
        dialog.cancel();
    }

    /**
     * Without a stored login this opens FBLoginActivity with request code 100, which
     * onActivityResult matches; with one it asks for confirmation before clearing the login.
     */
    private void onLoginButtonClick(View v) {
        if (!PrefManager.getInstance(this.context).getBoolean("isFbLogin")) {
            startActivityForResult(new Intent(this.context, FBLoginActivity.class), 100);
            return;
        }

        AlertDialog.Builder b = new AlertDialog.Builder(context);
        b.setPositiveButton(getResources().getString(R.string.yes), this::onLoginResetConfirmed);
        b.setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> dialog.cancel());
        AlertDialog alertDialog = b.create();
        alertDialog.setTitle("Do You want to download Private Media Files");
        alertDialog.show();

    }

    /**
     * Replaces statusList so the reload does not append to old entries, then runs loadLocalFiles
     * 100 ms later on the main looper; the spinner is stopped right away, before that reload runs.
     */
    private void onRefreshList() {
        downloadedFiles.clear();
        statusList = new ArrayList<>();
        new Handler(Looper.getMainLooper()).postDelayed(() -> loadLocalFiles(), 100);
        swipeRefresh.setRefreshing(false);
    }

    /**
     * The field is cleared first, so after each call it holds only a link that contains
     * "facebook", or nothing. The "CopyIntent" extra is preferred; the clipboard's first item is
     * used only when extraction from that extra yields null or an empty string.
     */
    private void pasteClipboardUrl() {
        try {
            urlInput.setText("");

            String incomingUrl = getIntent().getStringExtra("CopyIntent");
            String extractedUrl = AppUtils.extractUrl(incomingUrl);
            if (extractedUrl == null || extractedUrl.equals("")) {
                if (!clipboardManager.hasPrimaryClip()) {
                    Log.d("ContentValues", "PasteText");
                } else {
                    // Both branches copy the first item's text under the same substring test; an
                    // item with no text makes getText() return null, and the resulting exception
                    // is caught below.
                    if (!clipboardManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                        if (clipboardManager.getPrimaryClip().getItemAt(0).getText().toString().contains(platformName)) {
                            urlInput.setText(clipboardManager.getPrimaryClip().getItemAt(0).getText().toString());
                        }
                    } else {
                        ClipData.Item item = clipboardManager.getPrimaryClip().getItemAt(0);
                        if (item.getText().toString().contains(platformName)) {
                            urlInput.setText(item.getText().toString());
                        }
                    }
                }
            } else {
                if (extractedUrl.contains(platformName)) {
                    urlInput.setText(extractedUrl);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onTrayItem(int pos, TrayModel trayModel) {

    }

    @Override
    public void onNodeItem(int pos, NodeModel nodeModel) {

        startActivity(new Intent(this.activity, FBStoryDetailsActivity.class)
                .putExtra("pk", nodeModel.getNodeDataModel().getId())
                .putExtra("fullname", nodeModel.getNodeDataModel().getStory_bucket_owner().get("name").getAsString())
        );
    }

    // Loads the logged-in user's story buckets from the GraphQL endpoint
    public void fetchStories() {
        // The loading bar stays visible until one of the two callbacks below hides it.
        this.loadingBar.setVisibility(View.VISIBLE);
        // Posts a form request that carries the stored cookie header and the stored fb_dtsg value;
        // variables ask for up to 200 buckets. Both values come from the login saved by
        // FBLoginActivity, so this is only called while "isFbLogin" is set.
        com.androidnetworking.AndroidNetworking
                .post(StoryApi.baseUrl() + "fb/api/graphql/")
                .addHeaders("accept-language", "en,en-US;q=0.9,fr;q=0.8,ar;q=0.7")
                .addHeaders("cookie", PrefManager.getInstance(this.context).getString("fbCookies"))
                .addHeaders("user-agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/77.0.3865.90 Safari/537.36")
                .addHeaders("Content-Type", "application/json")
                .addBodyParameter("fb_dtsg", PrefManager.getInstance(this.context).getString("fbKey"))
                .addBodyParameter("variables", "{\"bucketsCount\":200,\"initialBucketID\":null,\"pinnedIDs\":[\"\"],\"scale\":3}")
                .addBodyParameter("doc_id", "2893638314007950")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        System.out.println("JsonResp- " + jsonObject);
                        if (jsonObject != null) {
                            try {
                                // Any missing key along data, me and unified_stories_buckets
                                // throws JSONException, which is caught below, leaving the
                                // previous list in place.
                                JSONObject mainObject = jsonObject.getJSONObject("data").getJSONObject("me").getJSONObject("unified_stories_buckets");
                                Gson gson = new Gson();
                                EdgesModel buckets = gson.fromJson(String.valueOf(mainObject), EdgesModel.class);
                                // An empty edge list keeps the old nodes and adapter instead of
                                // clearing the row.
                                if (!buckets.getEdges().isEmpty()) {
                                    storyNodes.clear();
                                    storyNodes.addAll(buckets.getEdges());

                                    storyAdapter = new StoryAdapter2(context, storyNodes, FacebookActivity.this);
                                    storyList.setAdapter(storyAdapter);
                                    storyAdapter.notifyDataSetChanged();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // The row is made visible and the loading bar hidden even when parsing
                        // failed or the response was null.
                        storyList.setVisibility(View.VISIBLE);
                        loadingBar.setVisibility(View.GONE);

                    }

                    @Override
                    public void onError(com.androidnetworking.error.ANError anError) {
                        // On a network error only the loading bar is hidden; the story row keeps
                        // its prior visibility and contents.
                        loadingBar.setVisibility(View.GONE);

                    }
                });
    }

    public void loadAds() {
        // Asks the ads config service for this package and handles the reply asynchronously; only
        // the first element of the returned list is used.
        Call<List<AdsModel>> call = APIClient.getApiService().getAdsData("com.welrelor.mvidmastermakerapp");

        call.enqueue(new Callback<List<AdsModel>>() {

            @Override
            public void onResponse(Call<List<AdsModel>> call, Response<List<AdsModel>> response) {

                if (response.isSuccessful()) {
                    if (response.body() != null && !response.body().isEmpty()) {

                        adsModel = response.body().get(0);

                        // Banner and interstitial are loaded only when getIs_ad_enabled() returns
                        // 0; any other value just logs.
                        if (adsModel.getIs_ad_enabled() == 0) {

                            AppUtils.updateAdMobAppId(activity, adsModel.getAdmobAppId());

                            AppUtils.showBannerAd(activity, adsModel);

                            AdRequest adRequest = new AdRequest.Builder().build();
                            InterstitialAd.load(activity, adsModel.getAdmob_inter(), adRequest, new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                    interstitialAd = null;
                                }

                                @Override
                                public void onAdLoaded(@NonNull InterstitialAd ad) {
                                    interstitialAd = ad;
                                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            Log.d("TAG", "The ad was dismissed.");
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                            Log.d("TAG", "The ad failed to show.");
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            // Dropping the reference as soon as the ad shows makes
                                            // showInterstitialAd load a fresh one next time
                                            // instead of reusing this one.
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

            @Override
            public void onFailure(Call<List<AdsModel>> call, Throwable e) {

            }
        });

    }

    @Override
    public void onItemClick(int position, File file) {
        Intent intent = new Intent(this.activity, FullViewActivity.class);
        intent.putExtra("ImageDataFile", this.statusList);
        intent.putExtra("isStatus", 1);
        intent.putExtra("Position", position);
        startActivity(intent);
        showInterstitialAd();

        AppUtils.playTapSound(activity);
    }

    public void hideLoginCard() {
        loginCard.setVisibility(View.GONE);
    }

    /**
     * Shows the cached ad if there is one. Otherwise, when the config is known and enables ads, it
     * loads one but does not show it now; that ad is shown on the next call.
     */
    public void showInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        } else if (adsModel != null && adsModel.getIs_ad_enabled() == 0) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(activity, adsModel.getAdmob_inter(), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    interstitialAd = null;
                }

                @Override
                public void onAdLoaded(@NonNull InterstitialAd ad) {
                    interstitialAd = ad;
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.d("TAG", "The ad was dismissed.");
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            Log.d("TAG", "The ad failed to show.");
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            interstitialAd = null;
                            Log.d("TAG", "The ad was shown.");
                        }
                    });
                }
            });

        }
    }

    /**
     * Called from setupListeners and after each completed download; fresh lists keep
     * loadLocalFiles from appending duplicates, and setting the listener again replaces the
     * previous one.
     */
    public void refreshFileList() {
        this.statusList = new ArrayList<>();
        this.downloadedFiles = new ArrayList<>();
        loadLocalFiles();
        swipeRefresh.setOnRefreshListener(this::onRefreshList);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);

            if (requestCode == 100 && resultCode == RESULT_OK) {

                if (PrefManager.getInstance(this.context).getBoolean("isFbLogin")) {
                    hideLoginCard();
                    fetchStories();
                    storiesLayout.setVisibility(View.VISIBLE);
                    moreButton.setVisibility(View.VISIBLE);
                } else {
                    moreButton.setVisibility(View.GONE);
                    storiesLayout.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instagram);
        bindViews();
        context = FacebookActivity.this;
        activity = FacebookActivity.this;

        storyApi = StoryApi.getInstance(FacebookActivity.this);
        loadAds();

        titleText.setText("Fb Saver");
        openAppButton.setImageResource(R.drawable.facebook);

        setupListeners();

    }

    @Override
    protected void onResume() {
        super.onResume();
        context = FacebookActivity.this;
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        pasteClipboardUrl();

    }

}
