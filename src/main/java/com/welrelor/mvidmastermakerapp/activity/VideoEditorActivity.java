package com.welrelor.mvidmastermakerapp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.Statistics;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.adapter.ImageListAdapter;
import com.welrelor.mvidmastermakerapp.adapter.TextEditAdapter;
import com.welrelor.mvidmastermakerapp.helper.AppHelper;
import com.welrelor.mvidmastermakerapp.model.AdsModel;
import com.welrelor.mvidmastermakerapp.model.TextModel;
import com.welrelor.mvidmastermakerapp.retrofit.APIClient;
import com.welrelor.mvidmastermakerapp.utils.AppUtils;
import com.welrelor.mvidmastermakerapp.utils.PrefsHelper;
import com.mopub.common.MoPub;
import com.ramijemli.percentagechartview.PercentageChartView;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import d.e.a.b_2;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The static fields here belong to the class, not to one screen, so flags such as exportRequested,
 * previewMode, musicPath and selectedVideoPath keep their values when the activity is closed and
 * opened again in the same process.
 */
public class VideoEditorActivity extends AppCompatActivity {



   /**
    * Holds this activity as the context for dialogs, toasts, ad loads and intents, including
    * inside anonymous callbacks where plain "this" would mean the callback object.
    */
   private Activity activity;
   public String previewPath = "";
   public String outputPath = "";
   /**
    * Chooses where RenderTask writes and what happens on success: true sends output to the
    * dot-prefixed temp folder and replays it in the player, false sends it to the ExportedVideos
    * Movies subfolder and posts SaveRunnable.
    */
   public static boolean previewMode = false;
    private TextView tryAgainButton;
    private CardView cardImages, cardVideo;
    private TextView cardTextImg, cardTextVideo;
    private AdsModel adsModel;
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    int blankIndex;
    /**
     * Becomes true only after a preview render succeeds and false after an image or music edit;
     * onResume rebuilds the player source from the last render only while it is true.
     */
    public static boolean videoReady = false;
    private LinearLayout tryAgainLayout;
    private com.google.android.material.bottomsheet.BottomSheetDialog textOptionDialog;
    private RelativeLayout videoList;
    /**
     * Parsed template; it stays null when python.json is missing or unparsable, and buildCommand
     * then fails inside its try blocks, leaves commandList empty and shows the "Command Empty"
     * toast instead of running FFmpeg.
     */
    JSONObject projectJson = null;
    /**
     * Request code for MusicSelectionActivity; onActivityResult compares against this field, so
     * changing it here changes both ends.
     */
    public int musicRequestCode = 1234;
    /**
     * When true, the music file is added as an extra FFmpeg input and its audio stream is mapped
     * with -map; set only by a successful music result.
     */
    public boolean musicSelected = false;
    /**
     * Read as-is when the command is built and when the player pauses; no code in this class
     * assigns it, so it holds whatever value the class-wide static already has.
     */
    public static String musicPath = null;
    private CardView selectMusicCard, saveVideoCard, changeTextCard;
    /**
     * Array copy of commandList, in the same order, handed to FFmpeg as one argument per element.
     */
    private String[] ffmpegArgs;
    private long durationSeconds;
    /**
     * Number of image slots in the template, taken from the length of the "images" array and given
     * to every ImageListAdapter built here.
     */
    private int imageCount;
    /**
     * Source the player is prepared from: initPlayer points it at output.mp4 in the template
     * folder, and a successful preview render or onResume with videoReady replaces it with
     * outputVideoPath.
     */
    public String currentVideoPath = null;
    DefaultDataSourceFactory dataSourceFactory;
    String userAgent;
    MediaSource mediaSource;
    private com.google.android.gms.ads.rewarded.RewardedAd rewardAd;
    private com.google.android.gms.ads.rewarded.RewardedAd watermarkRewardAd;
    ProgressBar adLoading;
    /**
     * Set on the video tab only when a video has been selected, and cleared by the images tab, a
     * crop result and each completed media scan.
     */
    public static boolean useSelectedVideo = false;
    private Dialog progressDialog, watermarkOptionDialog;
    /**
     * Turned on by every FFmpeg statistics callback and off when FFmpeg reports success; while it
     * is on, most buttons only play the shake animation.
     */
    boolean isExporting = false;
    /**
     * When non-null, onResume switches to the video list and loads its thumbnail, and
     * deleteTempFiles deletes the file it names; a completed media scan sets it back to null.
     */
    public static String selectedVideoPath = null;
    private RenderTask renderTask;
    private PercentageChartView progressChart;
    /**
     * One path per template image slot, index i matching entry i of the "images" array; the
     * SelectImageOneByOne result replaces the whole array, a crop result replaces one entry.
     */
    private String[] imagePaths;
    /**
     * Slot tapped last in the image list; a crop result is written into this index of imagePaths.
     */
    private int selectedImageIndex = 0;
    /**
     * folderPath is the template folder holding python.json, output.mp4, images and static inputs.
     * watermarkPath names the watermark FFmpeg input: watermark2.png from onCreate, switched to
     * watermark1.png by startRender when showWatermark is true.
     */
    private String folderPath, watermarkPath;
    /**
     * Argument list for one FFmpeg run; buildCommand replaces it with a new empty list before each
     * render.
     */
    private ArrayList<String> commandList;
    private b_2 watermarkDialog, backDialog;
    /**
     * Created in onCreate and only ever paused here, from the player listener when musicPath is
     * set.
     */
    private MediaPlayer mediaPlayer;
    /**
     * One entry per "texts" item: getReplaceValue is the token searched for in command strings,
     * getTextValue its replacement. TextEditAdapter is given this same list object.
     */
    List<TextModel> textModels = new ArrayList<>();
    /**
     * Defaults to true; the rewarded-ad paths set it false. startRender reads it to pick the
     * watermark file, and onSaveClicked reuses it once the watermark has been removed.
     */
    private boolean showWatermark = true;
    /**
     * Same length as imagePaths, with every entry set to blankimage.jpg in the cache folder;
     * deleteTempFiles reads only its null state and its length.
     */
    private String[] blankImagePaths;
    /**
     * These strings are written to and read back from the saved-instance bundle; videoResolution
     * is then passed to VideoTrimActivity, and duration is also parsed from python.json in
     * onCreate.
     */
    private String videoResolution, colorKeyRand;
    private String aspectRatio, optVideo;
    /**
     * Marks that the preview must be rendered again: image, music and text edits set it, and a
     * successful preview render or the exit confirmation clears it. It is static, so a value left
     * over from an earlier screen still applies.
     */
    public static boolean exportRequested = false;
    private String imageListData, duration;
    private String ffCmdUser, ffCmdVideo, picturePath, ffCmd;
    /**
     * Output file of the latest render; buildCommand sets it before FFmpeg starts, and the
     * completion callback, SaveRunnable and onResume read it.
     */
    private String outputVideoPath = "";
    private RecyclerView imageRecycler;
    private ImageListAdapter imageAdapter;


    /**
     * Order matters: bindViews must run before anything touches views, PrefsHelper.init before
     * showFirstMusicTip reads its flag, and the watermark files are copied before any render can
     * use watermarkPath. A template that cannot be parsed leaves the arrays null, so no image
     * adapter and no music listener are set up.
     */
    @SuppressLint({"ClickableViewAccessibility", "IntentReset"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_editor);

        activity = VideoEditorActivity.this;
        bindViews();

        loadAds();

        setupWatermarkOptionDialog();
        // Initialized before showFirstMusicTip, which both reads and writes a PrefsHelper flag.
        PrefsHelper.init(activity);
        setupTextOptions();
        showFirstMusicTip();


        // Only ever paused by the player listener; nothing in this class starts it playing.
        mediaPlayer = new MediaPlayer();
        // Placeholder shown by startRender if setupProgressDialog does not replace it, which
        // happens when AppHelper.video is null.
        progressDialog = new Dialog(this);
        progressChart.setVisibility(View.GONE);

        // If the extra is missing, folderPath is null and string concatenation turns the template
        // path into "null/python.json", so the parse below fails and is only printed.
        folderPath = getIntent().getStringExtra("filepath");

        setupBackDialog();

        // When the template has texts, setupTextOptions runs again below and rebinds this card to
        // showTextOptions, which opens the sheet without checking isExporting.
        changeTextCard.setOnClickListener(this::onChangeTextClicked);

        try {
            // getDataDir exists only from API 24 (N); older devices use getFilesDir, and both
            // branches write the two watermark images into a .tempUV subfolder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                copyWatermark1(getDataDir() + "/.tempUV");
                copyWatermark2(getDataDir() + "/.tempUV");
            }else {
                copyWatermark1(getFilesDir() + "/.tempUV");
                copyWatermark2(getFilesDir() + "/.tempUV");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // watermark2.png is the default watermark input; startRender switches to watermark1.png
        // when the watermark is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            watermarkPath = getDataDir() + "/.tempUV/watermark2.png";
        }else {
            watermarkPath = getFilesDir() + "/.tempUV/watermark2.png";
        }

        commandList = new ArrayList<>();
        File jsonFile = new File(folderPath + "/python.json");
        FileInputStream stream;

        try {
            stream = new FileInputStream(jsonFile);
            try {
                FileChannel channel = stream.getChannel();
                // Maps the whole file read-only and decodes it with the platform default charset
                // before handing the text to JSONObject.
                MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());

                String jsonStr = Charset.defaultCharset().decode(buffer).toString();
                projectJson = new JSONObject(jsonStr);
                // Both path arrays and imageCount are sized from the "images" array, so every
                // later index over imagePaths follows the template's image count.
                imagePaths = new String[projectJson.getJSONArray("images").length()];
                blankImagePaths = new String[imagePaths.length];
                imageCount = projectJson.getJSONArray("images").length();

                for (int i = 0; i < projectJson.getJSONArray("images").length(); i++) {
                    // Each slot starts as the image file shipped in the template folder, for
                    // example folderPath + "/" + the entry's "name".
                    imagePaths[i] = folderPath + "/" + projectJson.getJSONArray("images").getJSONObject(i).getString("name");
                }

                // The "texts" section is optional; without it no text models exist and the
                // change-text card stays hidden.
                if (projectJson.has("texts")) {

                    for (int i = 0; i < projectJson.getJSONArray("texts").length(); i++) {

                        TextModel textModel = new TextModel();

                        textModel.setTextValue(projectJson.getJSONArray("texts")
                                .getJSONObject(i).getString("value"));
                        textModel.setReplaceValue(projectJson.getJSONArray("texts").getJSONObject(i).getString("replace_key"));
                        textModels.add(textModel);

                    }
                    changeTextCard.setVisibility(View.VISIBLE);
                    // Rebuilds the text sheet with a new adapter now that textModels has been
                    // filled; the earlier call at the top of onCreate ran before any texts were
                    // read.
                    setupTextOptions();

                } else {
                    changeTextCard.setVisibility(View.GONE);
                }


                // "h" and "w" are stored as strings; a non-numeric value throws here, is caught
                // below, and skips both the music button listener and the aspect ratio.
                int h = Integer.parseInt(projectJson.getJSONObject("video").getString("h"));
                int w = Integer.parseInt(projectJson.getJSONObject("video").getString("w"));
                duration = projectJson.getJSONObject("video").getString("duration");

                // Music can be chosen only while no render is running; the template duration is
                // passed on so the picker can work with the same length.
                selectMusicCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (!isExporting) {
                            Intent intent = new Intent(activity, MusicSelectionActivity.class);
                            intent.putExtra("duration", duration);
                            startActivityForResult(intent, musicRequestCode);
                        } else {
                            showBusyAnimation();
                        }
                    }
                });

                // Portrait templates get "9,16", everything else "16,9", including square ones:
                // w=720, h=1280 gives "9,16", while 1080 by 1080 gives "16,9".
                if (h > w) {
                    aspectRatio = "9,16";
                } else {
                    aspectRatio = "16,9";
                }

            } catch (Exception exp) {
                exp.printStackTrace();
            } finally {
                // Closing the FileInputStream also closes the channel obtained from it, so the
                // mapping needs no separate close.
                stream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Starts with the images tab highlighted, using the same styling as onImagesTabClicked.
        cardImages.setBackgroundResource(R.drawable.orangegradient);
        cardVideo.setBackgroundResource(R.drawable.round_white);
        cardTextImg.setTextColor(getResources().getColor(R.color.white));
        cardTextVideo.setTextColor(getResources().getColor(R.color.colorPrimary));
        cardImages.setOnClickListener(this::onImagesTabClicked);
        cardVideo.setOnClickListener(this::onVideoTabClicked);

        if (blankImagePaths != null) {
            if (blankImagePaths.length > 0) {
                // blankIndex is a field used as the loop counter here.
                for (blankIndex = 0; blankIndex < blankImagePaths.length; blankIndex++) {
                    blankImagePaths[blankIndex] = getCacheDir() + "/blankimage.jpg";
                }
            }
        }

        imageRecycler = findViewById(R.id.num_img_list);

        if (imagePaths != null) {

            // The adapter is attached only when the template has at least one image; otherwise the
            // list stays empty.
            if (imagePaths.length > 0) {

                imageAdapter = new ImageListAdapter(activity, imageCount, imagePaths, new ItemClickListener());
                // A GridLayoutManager with one span and horizontal orientation lays the slots out
                // in a single scrolling row.
                imageRecycler.setLayoutManager(new GridLayoutManager(activity, 1, RecyclerView.HORIZONTAL, false));
                imageRecycler.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
                imageRecycler.setAdapter(imageAdapter);
            }
        }

        findViewById(R.id.back).setOnClickListener(this::onBackClicked);
        // Must follow bindViews, because it repoints downloadProgress from the player spinner to
        // the bar inside the progress dialog.
        setupProgressDialog();
        setupWatermarkDialog();

        watermarkImage.setOnClickListener(this::onWatermarkClicked);
        saveVideoCard.setOnClickListener(this::onSaveClicked);
        tryAgainButton.setOnClickListener(this::onRetryClicked);
    }

    /**
     * Binds the views used across the activity; it must run before any listener setup, dialog
     * setup or player code in onCreate.
     */
    private void bindViews() {
        selectMusicCard = findViewById(R.id.select_music);
        progressChart = findViewById(R.id.progress_creating);
        playerView = findViewById(R.id.exo_player_video_detail);
        tryAgainLayout = findViewById(R.id.layout_try_again);
        // Both fields start on the same view until setupProgressDialog repoints downloadProgress.
        downloadProgress = findViewById(R.id.progressBar_exoplayer);
        playerProgress = findViewById(R.id.progressBar_exoplayer);
        tryAgainButton = findViewById(R.id.btn_try_again);
        videoList = findViewById(R.id.video_list);
        viewThumb = findViewById(R.id.view_thumb);
        cardImages = findViewById(R.id.card_images);
        cardVideo = findViewById(R.id.card_video);
        cardTextImg = findViewById(R.id.card_text_img);
        cardTextVideo = findViewById(R.id.card_txet_video);
        saveVideoCard = findViewById(R.id.save_video);
        changeTextCard = findViewById(R.id.btn_change_text);
        watermarkImage = findViewById(R.id.ivWatermark);
    }

    /**
     * While a render is running, only shakes the progress chart. Otherwise it pauses the preview;
     * if a rewarded ad has already removed the watermark, it renders at once with the current
     * showWatermark (false by then), else it asks through the watermark dialog.
     */
    private void onSaveClicked(View view) {


        if (isExporting) {

            showBusyAnimation();

        } else {

            pausePlayer();

            if (watermarkRemoved){
                onWatermarkChoice(showWatermark);
            }else {
                if (!watermarkDialog.isShowing()) {
                    watermarkDialog.show();
                }
            }


        }
    }

    /**
     * Hides the retry panel, shows the buffering spinner and builds a new player through
     * initPlayer, which prepares output.mp4 again.
     */
    private void onRetryClicked(View view) {

        tryAgainLayout.setVisibility(View.GONE);
        playerProgress.setVisibility(View.VISIBLE);
        initPlayer();

    }


    private void onChangeTextClicked(View view) {
        if (isExporting) {
            showBusyAnimation();
        } else {
            textOptionDialog.show();
        }
    }


    /**
     * Switches back to the image slots and clears useSelectedVideo, so a previously selected video
     * no longer counts as chosen.
     */
    private void onImagesTabClicked(View view) {
        useSelectedVideo = false;
        cardImages.setBackgroundResource(R.drawable.orangegradient);
        cardVideo.setBackgroundResource(R.drawable.round_white);
        cardTextImg.setTextColor(getResources().getColor(R.color.white));
        cardTextVideo.setTextColor(getResources().getColor(R.color.colorPrimary));
        imageRecycler.setVisibility(View.VISIBLE);
        videoList.setVisibility(View.GONE);
    }

    /**
     * Styles the video tab as active and, when a video already exists, marks it as used. It
     * returns early while the progress dialog shows, so no picker opens during a render.
     */
    private void onVideoTabClicked(View view) {

        if (selectedVideoPath != null) {
            useSelectedVideo = true;
        }

        cardImages.setBackgroundResource(R.drawable.round_white);
        cardVideo.setBackgroundResource(R.drawable.orangegradient);
        cardTextVideo.setTextColor(getResources().getColor(R.color.white));
        cardTextImg.setTextColor(getResources().getColor(R.color.colorPrimary));

        if (progressDialog != null && progressDialog.isShowing()) {

            return;
        }

        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);

        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 1001);
        } else {
            Intent getContentIntent = new Intent();
            getContentIntent.setType("video/*");
            getContentIntent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(
                    Intent.createChooser(
                            getContentIntent,
                            getString(R.string.label_select_video)
                    ), 1001);
        }
    }

    private void onBackClicked(View view) {
       onBackPressed();
    }

    /**
     * Scans the external storage root after temp files are deleted. The completion listener runs
     * only after the scan finishes, so selectedVideoPath and useSelectedVideo are cleared some
     * time after this call returns.
     */
    public void refreshMediaStore() {
        MediaScannerConnection.scanFile(activity,
                new String[]{Environment.getExternalStorageDirectory().toString()},
                null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        selectedVideoPath = null;
                        useSelectedVideo = false;
                    }
                });
    }

    /**
     * Converts an FFmpeg statistics time in milliseconds to a percentage of the template duration
     * in seconds: with duration "15" and value 7500 it computes 7500 / 15 * 100 / 1000 = 50. A
     * duration that is not a whole number, such as "15.5", makes parseInt throw.
     */
    private int toPercent(int value) {
        double result = ((float) value / Integer.parseInt(duration) * 100) / 1000;
        // The casts truncate toward zero, so 49.9 becomes 49; any result of 100 or more is clamped
        // to 100.
        result = (int) result;
        if (result >= 100) {
            result = 100;
        }
        result = (int) result;
        return (int) result;
    }


    /**
     * Needs a player from initPlayer; onStart creates one before any lifecycle or click path
     * reaches this method.
     */
    public void pausePlayer() {
        player.setPlayWhenReady(false);
        player.getPlaybackState();
    }


    /**
     * Final step of a successful export, run on the main thread by handler after a 500 ms delay:
     * it closes the progress dialog, deletes temp files, shows the interstitial, scans the output
     * into the gallery and opens SaveVideoActivity with its path before finishing this screen.
     */
    public class SaveRunnable implements Runnable {
        @Override
        @SuppressLint("WrongConstant")
        public void run() {


            try {

                Toast.makeText(activity, "Video Saved in Gallery.", Toast.LENGTH_SHORT).show();

                // Drops any other copy of this runnable still queued on handler, so the save steps
                // run once.
                handler.removeCallbacks(saveRunnable);

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();

                }

                // Removes preview renders and the selected video before leaving; the exported file
                // lives in the Movies subfolder and is not touched.
                deleteTempFiles();
                progressDialog.dismiss();

                AppUtils.showInterstitial(interstitialAd, activity);

                // Scans the exported file so gallery apps can list it.
                MediaScannerConnection.scanFile(activity, new String[]{new File(outputVideoPath).getAbsolutePath()}, new String[]{"mp4"}, null);

                Intent intent = new Intent(activity, SaveVideoActivity.class);
                intent.putExtra("videourl", outputVideoPath);
                startActivity(intent);

                finish();


            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Created while the activity is constructed on the main thread, so anything posted to it,
     * including saveRunnable, runs on the UI thread.
     */
    private final Handler handler = new Handler();
    private final Runnable saveRunnable = new SaveRunnable();

    /**
     * Prefix for the log messages below, which build their text by string concatenation.
     */
    private final String empty = "";

    /**
     * Fills placeholders in one template argument: four fixed tokens become FFmpeg filter words,
     * then each text model's key is replaced by its text. With key "TITLE_1" and text "Happy Day",
     * "text=TITLE_1" becomes "text=Happy Day". Requires projectJson to be non-null.
     */
    public final String replaceTemplateTokens(String template) {

        String outputFrame = template.replace("{pythoncomplex}", "filter_complex").replace("{pythonmerge}", "alphamerge").replace("{pythono}", "overlay").replace("{pythonz}", "zoom");

        if (projectJson.has("texts")) {
            for (int i = 0; i < textModels.size(); i++) {

                // {folder_path} is replaced only inside this loop, so it stays literal in
                // templates without texts or with an empty text list.
                outputFrame = outputFrame.replace(textModels.get(i).getReplaceValue(), textModels.get(i).getTextValue()).replace("{folder_path}", folderPath + "/");

            }
        }

        // Runs after the text substitution, so a user text containing "{pythonf}" also turns into
        // "fade", while the earlier tokens inside user text are left as typed.
        return outputFrame.replace("{pythonf}", "fade");
    }

    /**
     * Builds the full-screen, non-cancelable render dialog, but only when AppHelper.video is set;
     * otherwise progressDialog stays the plain Dialog from onCreate and downloadProgress keeps
     * pointing at the player spinner.
     */
    public void setupProgressDialog() {
        if (AppHelper.video != null) {

            progressDialog = new Dialog(this);
            // Title features are requested before setContentView, since Android rejects feature
            // requests made after content is added.
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.dialog_download_file);

            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);

            downloadProgress = progressDialog.findViewById(R.id.progress_download_video);

            Window window = progressDialog.getWindow();
            window.getAttributes().windowAnimations = R.style.DialogAnimation;
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            AppUtils.fetchNativeAd(activity, progressDialog.findViewById(R.id.fl_adplaceholder));

            // Each new dialog starts at zero; updateProgress moves the bar as FFmpeg reports time.
            downloadProgress.setProgress(0);
            androidx.cardview.widget.CardView cancelBtn = progressDialog.findViewById(R.id.ll_cancel_download);
            // The cancel button is hidden, so its listener below fires only if the button is made
            // visible again.
            cancelBtn.setVisibility(View.GONE);

            TextView titleText = progressDialog.findViewById(R.id.tv_title);
            titleText.setText("Crafting");

            TextView messageText = progressDialog.findViewById(R.id.tvDownloading);
            messageText.setText("Please Wait, While We are crafting your Video ");

            cancelBtn.setOnClickListener(this::onCancelRenderClicked);
        }
    }

    /**
     * Asks for confirmation only while progress is below 100; at 100 the click does nothing.
     */
    private void onCancelRenderClicked(View view) {
        try {
            if (downloadProgress.getProgress() < 100.0) {
                Dialog dialog = new Dialog(activity);
                dialog.setContentView(R.layout.dialog_confirm_back);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCancelable(false);
                dialog.findViewById(R.id.cancel).setOnClickListener(view1 -> dialog.dismiss());
                dialog.findViewById(R.id.yes).setOnClickListener(view1 -> onConfirmCancelRender(dialog, view1));
                dialog.findViewById(R.id.no).setOnClickListener(view1 -> dialog.dismiss());
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the running RenderTask with interruption allowed, closes the confirmation dialog and
     * finishes the activity.
     */
    private void onConfirmCancelRender(Dialog dialog, View view) {
        renderTask.cancel(true);
        dialog.dismiss();
        finish();
    }


    /**
     * Shared end point of every watermark choice: it records the choice, starts a final
     * (non-preview) render, then hides the ad spinner and closes the choice dialog.
     */
    public void onWatermarkChoice(boolean value) {
        showWatermark = value;
        startRender();
        adLoading.setVisibility(View.GONE);
        watermarkDialog.dismiss();
    }

    /**
     * Feedback for clicks blocked by a running render: a tap sound, plus a shake of the progress
     * chart unless the activity is already finishing.
     */
    public void showBusyAnimation() {
        AppUtils.playTapSound(activity);

        if (!isFinishing()) {
            progressChart.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.shake));
        }
    }

    /**
     * Builds the save-time choice: one option renders with the watermark at once, the other loads
     * a rewarded ad whose reward renders without it.
     */
    public void setupWatermarkDialog() {
        watermarkDialog = new b_2(activity);
        watermarkDialog.setContentView(R.layout.item_watermark);
        final FrameLayout freeButton = watermarkDialog.findViewById(R.id.withWatermark);
        final FrameLayout paidButton = watermarkDialog.findViewById(R.id.watchAd);
        adLoading = watermarkDialog.findViewById(R.id.pb_loading);
        freeButton.setOnClickListener(this::onWithWatermarkClicked);
        paidButton.setOnClickListener(this::onWatchAdClicked);
    }

    private void onWithWatermarkClicked(View view) {
        onWatermarkChoice(true);
    }

    /**
     * Set true only by a reward from the watermark-option dialog; onSaveClicked then skips the
     * save-time choice and renders directly.
     */
    private boolean watermarkRemoved = false;

    /**
     * The code treats an is_ad_enabled value of 0 as ads on. With adsModel still null, for example
     * before loadAds has answered, it shows a toast and the spinner stays visible.
     */
    private void onWatchAdClicked(View view) {
        adLoading.setVisibility(View.VISIBLE);

        AdsModel adsModel = this.adsModel;
        if (adsModel != null && adsModel.getIs_ad_enabled() == 0) {

            AdRequest adRequest = new AdRequest.Builder().build();

            // rewardLoadCallback shows the ad as soon as it loads and starts the render from its
            // reward or failure callbacks.
            com.google.android.gms.ads.rewarded.RewardedAd.load(this.activity, adsModel.getAdmob_reward(), adRequest, this.rewardLoadCallback);
        } else {
            Toast.makeText(activity, "Sorry, No ads available", Toast.LENGTH_SHORT).show();
        }
    }

    private ImageView watermarkImage;

    /**
     * Separate dialog opened from the watermark icon on the preview; "no" and the close icon only
     * dismiss it, and "yes" tries a rewarded ad whose spinner is passed into the handler.
     */
    public void setupWatermarkOptionDialog() {
        watermarkOptionDialog = new Dialog(activity, R.style.MyAlertDialog);

        watermarkOptionDialog.setContentView(R.layout.dialog_layout_watermark_option);

        ImageView closeDialog = watermarkOptionDialog.findViewById(R.id.iv_close);
        LinearLayout noWatermark = watermarkOptionDialog.findViewById(R.id.cv_no);
        ProgressBar progressWatermark = watermarkOptionDialog.findViewById(R.id.pb_loading);

        closeDialog.setOnClickListener(this::onCloseWatermarkDialog);
        noWatermark.setOnClickListener(this::onNoWatermarkClicked);

        RelativeLayout yesWatermark = watermarkOptionDialog.findViewById(R.id.cv_yes);

        yesWatermark.setOnClickListener(view -> onWatermarkAdClicked(progressWatermark, view));
    }

    private void onCloseWatermarkDialog(View view) {
        watermarkOptionDialog.dismiss();
    }

    private void onWatermarkClicked(View view) {
        watermarkOptionDialog.show();
    }


    /**
     * Loads a new rewarded ad only when none is held; every show and dismiss callback sets the
     * field back to null, so a later click loads a fresh one. A reward removes the watermark for
     * the next save without rendering now.
     */
    private void onWatermarkAdClicked(ProgressBar pb, View view) {
        pb.setVisibility(View.VISIBLE);

        AdsModel adsModel = this.adsModel;
        if (adsModel != null && adsModel.getIs_ad_enabled() == 0) {

            if (watermarkRewardAd == null) {
                AdRequest adRequest = new AdRequest.Builder().build();

                com.google.android.gms.ads.rewarded.RewardedAd.load(activity,
                        adsModel.getAdmob_reward(), adRequest, new RewardedAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                // A failed load leaves the watermark in place and closes the
                                // dialog.
                                watermarkRewardAd = null;
                                pb.setVisibility(View.GONE);
                                watermarkRemoved = false;
                                watermarkOptionDialog.dismiss();

                            }

                            @Override
                            public void onAdLoaded(@NonNull com.google.android.gms.ads.rewarded.RewardedAd rewardedAd) {
                                // The ad is shown as soon as it loads, so the held reference lasts
                                // only until it is shown.
                                watermarkRewardAd = rewardedAd;
                                pb.setVisibility(View.GONE);

                                watermarkRewardAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        watermarkRewardAd = null;
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(@NonNull com.google.android.gms.ads.AdError adError) {
                                        pb.setVisibility(View.GONE);
                                        Toast.makeText(activity, "Sorry, Ad Not Loaded", Toast.LENGTH_SHORT).show();
                                        watermarkRemoved = false;
                                        watermarkOptionDialog.dismiss();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        watermarkRewardAd = null;
                                    }
                                });

                                watermarkRewardAd.show(activity, rewardItem -> {

                                    Toast.makeText(activity, "Congratulations, You Removed watermark.", Toast.LENGTH_SHORT).show();
                                    // watermarkRemoved makes onSaveClicked skip the choice dialog,
                                    // and showWatermark=false keeps watermark1.png out of the next
                                    // render.
                                    watermarkRemoved = true;
                                    showWatermark = false;

                                    watermarkImage.setVisibility(View.GONE);
                                    watermarkOptionDialog.dismiss();

                                });
                            }
                        });

            } else {
                Toast.makeText(this, "Ad Not loaded", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Ad Not loaded", Toast.LENGTH_SHORT).show();

        }
    }

    private void onNoWatermarkClicked(View view) {
        watermarkOptionDialog.dismiss();
    }


    /**
     * Starts the final render: pauses the preview, shows the progress dialog unless the activity
     * is finishing, and runs RenderTask with previewMode false. The two branches differ only in
     * switching watermarkPath to watermark1.png when the watermark is kept.
     */
    private void startRender() {

        pausePlayer();

        if (!isFinishing()) {
            progressDialog.show();
        }

        if (showWatermark) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                watermarkPath = getDataDir() + "/.tempUV/watermark1.png";
            }else {
                watermarkPath = getFilesDir() + "/.tempUV/watermark1.png";
            }

            previewMode = false;
            renderTask = new RenderTask();
            renderTask.execute();


        } else {
            previewMode = false;
            renderTask = new RenderTask();
            renderTask.execute();
        }

    }

    /**
     * Copies the raw watermark1 resource to watermark1.png in the given folder in 1 KB chunks,
     * creating the folder first and overwriting any earlier copy. The loop stops when read returns
     * -1 at the end of the resource.
     */
    private void copyWatermark1(String outputDirectory) throws IOException {

        InputStream watermarkStream = getResources().openRawResource(R.raw.watermark1);

        final File directory = new File(outputDirectory);
        directory.mkdirs();
        String outputPath = outputDirectory + "/watermark1.png";
        FileOutputStream stream = new FileOutputStream(outputPath);

        byte[] buffer = new byte[1024];
        int bytesRead;

        try {
            while ((bytesRead = watermarkStream.read(buffer)) > 0) {

                stream.write(buffer, 0, bytesRead);
            }

        } finally {
            watermarkStream.close();
            stream.close();
        }
    }

    /**
     * Receives slot taps from ImageListAdapter; a new instance is given to each adapter built
     * here.
     */
    public class ItemClickListener {

        /**
         * Blocked while a render runs. Otherwise it records the slot and opens SelectImageOneByOne
         * with all image paths and the aspect ratio; the static currentIndex is set before
         * launching. The result comes back as request code 9162.
         */
        public void onItemClick(View view, int position) {
            if (isExporting) {
                showBusyAnimation();
                return;
            }

            Intent intent = new Intent(VideoEditorActivity.this, SelectImageOneByOne.class);

            SelectImageOneByOne.currentIndex = position;

            try {
                selectedImageIndex = position;
                intent.putExtra("imagesPath", imagePaths);
                intent.putExtra("ratio", aspectRatio);

                startActivityForResult(intent, 9162);

            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, R.string.crop__pick_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same copy as copyWatermark1, for the watermark2 resource written as watermark2.png.
     */
    private void copyWatermark2(String outputDirectory) throws IOException {

        InputStream watermarkStream = getResources().openRawResource(R.raw.watermark2);

        final File directory = new File(outputDirectory);
        directory.mkdirs();
        String outputPath = outputDirectory + "/watermark2.png";
        FileOutputStream stream = new FileOutputStream(outputPath);

        byte[] buffer = new byte[1024];
        int bytesRead;

        try {
            while ((bytesRead = watermarkStream.read(buffer)) > 0) {

                stream.write(buffer, 0, bytesRead);
            }

        } finally {
            watermarkStream.close();
            stream.close();
        }
    }

    private void showTextOptions(View view) {
        textOptionDialog.show();
    }

    /**
     * Handles four result sources: 9162 image selection, the cropper's request code, 1001 video
     * pick and musicRequestCode. The first two share an if-else chain; the video and music checks
     * are separate ifs that run after it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 9162 && resultCode == RESULT_OK) {

            // The returned array replaces every slot path; the new adapter still uses the
            // template's imageCount.
            imagePaths = data.getStringArrayExtra("resultPath");

            imageAdapter = new ImageListAdapter(activity, imageCount, imagePaths, new ItemClickListener());

            imageAdapter.notifyDataSetChanged();

            imageRecycler.setAdapter(imageAdapter);

             // Marks the preview as stale: the next ready-and-playing state renders again, and
             // onResume stops reloading the old render.
             exportRequested = true;
            videoReady = false;

        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // A cancelled crop can return no data, so it returns before getActivityResult is
            // called on null.
            if (data == null) {
                return;
            }
            if (resultCode == RESULT_OK) {
                Uri resultUri = CropImage.getActivityResult(data).getUri();

                imagePaths[selectedImageIndex] = resultUri.getPath();
                imageAdapter.notifyDataSetChanged();
                imageRecycler.setAdapter(imageAdapter);
                useSelectedVideo = false;
            }

        } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
            CropImage.getActivityResult(data).getError();
        }

        if (requestCode == 1001 && resultCode == RESULT_OK) {
            try {
                Uri uri = data.getData();
                // The chosen video must resolve to an existing file path; a null path throws
                // inside the try and is only printed.
                if (uri != null && new File(life.knowledge4.videotrimmer.utils.FileUtils.getPath(activity, uri)).exists()) {

                    openVideoTrim(uri);

                } else {
                    Toast.makeText(activity, R.string.toast_cannot_retrieve_selected_video, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (requestCode == musicRequestCode && resultCode == RESULT_OK) {
            // Mutes the preview, since the music is added by the next render, and marks that
            // render as needed; musicPath is not set in this branch.
            player.setVolume(0.0F);
            exportRequested = true;
            videoReady = false;
            musicSelected = true;
        }
    }

    /**
     * Resolves the content Uri to a file path again and passes it to VideoTrimActivity together
     * with the template duration and videoResolution, which is non-null only after restoring saved
     * state.
     */
    private void openVideoTrim(Uri uri) {

        Intent intent = new Intent(activity, VideoTrimActivity.class);
        intent.putExtra("EXTRA_VIDEO_PATH", life.knowledge4.videotrimmer.utils.FileUtils.getPath(activity, uri));
        intent.putExtra("duration", duration);
        intent.putExtra("video_resolution", videoResolution);
        startActivity(intent);
    }


    /**
     * Runs after onStart, so the player from initPlayer exists here; when a render is ready, the
     * source is swapped from output.mp4 to that render and left paused.
     */
    @Override
    public void onResume() {
        super.onResume();

        try {
            if (selectedVideoPath != null) {
                imageRecycler.setVisibility(View.GONE);
                videoList.setVisibility(View.VISIBLE);
                // Picasso loads the selected video path into the thumbnail; any failure is only
                // printed.
                com.squareup.picasso.Picasso.get()
                        .load(selectedVideoPath)
                        .into(viewThumb);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (videoReady) {

            // outputVideoPath is never null here, since it starts as "" and is only assigned
            // strings; with videoReady true it holds the latest preview render.
            if (outputVideoPath != null) {
                currentVideoPath = outputVideoPath;
            }

            ExtractorMediaSource videoSource = new ExtractorMediaSource.Factory(dataSourceFactory)
                    .setExtractorsFactory(new com.google.android.exoplayer2.extractor.DefaultExtractorsFactory())
                    .createMediaSource(Uri.parse(currentVideoPath));

            progressChart.setVisibility(View.GONE);

            player.prepare(videoSource);
            player.setPlayWhenReady(false);
        }

    }

    @Override
    public void onPause() {

        super.onPause();
        pausePlayer();
        MoPub.onPause(this);
    }

    /**
     * The player is released on every stop; onStart builds a new one, so no player object outlives
     * a stop.
     */
    @Override
    public void onStop() {
        super.onStop();
        MoPub.onStop(this);
        player.release();
    }


    /**
     * initPlayer starts playback, and pausePlayer stops it right away, so the preview opens
     * paused. A pending render in the player listener therefore waits until the user presses play.
     */
    @Override
    public void onStart() {
        super.onStart();
        MoPub.onStart(this);
        initPlayer();
        pausePlayer();
    }


    /**
     * Never calls super, so back never closes the screen directly: it always opens backDialog, and
     * during a render it also shakes the chart and the progress dialog frame.
     */
    @Override
    public void onBackPressed() {


        if (isExporting) {
            showBusyAnimation();
        }

        if (progressDialog != null && progressDialog.isShowing()) {

            FrameLayout dialogFrame = progressDialog.findViewById(R.id.downloadFrame);
            Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);

            dialogFrame.startAnimation(shake);
        }

        backDialog.show();
        MoPub.onBackPressed(this);
    }


    /**
     * Empties the dot-prefixed temp folder that preview renders go to, then deletes the selected
     * video. Each successful delete starts a media scan, whose completion clears
     * selectedVideoPath.
     */
    public void deleteTempFiles() {
        try {

            if (blankImagePaths != null) {
                // The folder scan runs once per blankImagePaths entry; later passes only find
                // files that failed to delete earlier.
                for (int i = 0; i < blankImagePaths.length; i++) {

                    File tempDir = new File(getFilesDir() + "/." + getResources().getString(R.string.tempdir));

                    if (tempDir.isDirectory()) {
                        String[] children = tempDir.list();
                        for (int j = 0; j < children.length; j++) {

                            File tempFile = new File(tempDir, children[j]);

                            if (tempFile.exists()) {
                                if (tempFile.delete()) {
                                    refreshMediaStore();
                                }
                            }
                        }
                    }
                }
            }

            if (selectedVideoPath != null) {
                File videoFile = new File(selectedVideoPath);
                if (videoFile.exists()) {
                    if (videoFile.delete()) {
                        refreshMediaStore();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private ImageView viewThumb;

    /**
     * Builds the text-edit bottom sheet over the same textModels list that replaceTemplateTokens
     * reads, and binds the change-text card to open it without an isExporting check.
     */
    private void setupTextOptions() {
        textOptionDialog = new com.google.android.material.bottomsheet.BottomSheetDialog(activity);
        textOptionDialog.setContentView(R.layout.dialog_text_option);

        RecyclerView recyclerView = textOptionDialog.findViewById(R.id.textChangeRv);
        TextEditAdapter adapter = new TextEditAdapter(activity, textModels);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        CardView previewButton = textOptionDialog.findViewById(R.id.confirm_button);
        previewButton.setOnClickListener(this::onPreviewClicked);
        changeTextCard.setOnClickListener(this::showTextOptions);
    }

    /**
     * Shows the music tip only while the "firstMusic" flag is unset; the flag is set on every
     * call, so the tip appears on the first launch only.
     */
    public void showFirstMusicTip() {
        if (!PrefsHelper.getFlag("firstMusic")) {
            AppUtils.showTapTarget(activity, selectMusicCard, "Change Music!!", "You can Select Your Favourite Music for This Template");
        }
        PrefsHelper.setFlag("firstMusic", true);
    }

    /**
     * Does not render at once: it marks a preview render as needed and pauses, and the player
     * listener starts it when the user next plays, which the toast asks for.
     */
    private void onPreviewClicked(View view) {

        previewMode = true;
        Toast.makeText(activity, "Click To Preview", Toast.LENGTH_SHORT).show();
        exportRequested = true;
        pausePlayer();

        textOptionDialog.dismiss();

    }

    /**
     * Back-confirmation dialog, closable by touching outside; the view with id cancelBtn confirms
     * leaving and continueBtn only dismisses.
     */
    public void setupBackDialog() {
        backDialog = new b_2(activity);
        backDialog.setContentView(R.layout.item_back);
        backDialog.t(true);
        backDialog.setCanceledOnTouchOutside(true);

        final androidx.cardview.widget.CardView confirmButton = backDialog.findViewById(R.id.cancelBtn);
        final androidx.cardview.widget.CardView cancelButton = backDialog.findViewById(R.id.continueBtn);

        confirmButton.setOnClickListener(this::onExitConfirmed);
        cancelButton.setOnClickListener(this::onDismissBackDialog);
    }

    private void onDismissBackDialog(View view) {
        backDialog.dismiss();
    }

    /**
     * Cleans temp files and, if a render is running, cancels FFmpeg, the task and the dialog
     * before finishing. exportRequested is cleared because it is static and would otherwise
     * trigger a render in the next instance of this screen.
     */
    private void onExitConfirmed(View view) {

        deleteTempFiles();

        if (isExporting) {
            progressChart.clearAnimation();
            FFmpeg.cancel();
            renderTask.cancel(true);
            progressDialog.dismiss();
        }
        finish();
        backDialog.dismiss();
        exportRequested = false;
    }

    private PlayerView playerView;
    private SimpleExoPlayer player;
    private ProgressBar playerProgress, downloadProgress;

    /**
     * Creates a fresh player each call and prepares output.mp4 from the template folder in a loop.
     * dataSourceFactory is set here and reused by onResume and executeFfmpeg, so those need
     * initPlayer to have run. Without a non-empty video link in AppHelper.video, it toasts and
     * finishes.
     */
    public void initPlayer() {

        player = ExoPlayerFactory.newSimpleInstance(this, new DefaultRenderersFactory(getApplicationContext()), new DefaultTrackSelector());
        playerView.setPlayer(player);
        userAgent = Util.getUserAgent(activity, "MyVideoMakerApplication1");
        dataSourceFactory = new DefaultDataSourceFactory(activity, userAgent);


        try {
            // Only checks that the link is present; the file actually played is the local
            // output.mp4.
            if (AppHelper.video != null && !TextUtils.isEmpty(AppHelper.video.getVideo_link())) {

                currentVideoPath = folderPath + "/output.mp4";
                Log.i("path", currentVideoPath);
                ExtractorMediaSource videoSource;

                videoSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(currentVideoPath));
                player.prepare(videoSource);
                player.setPlayWhenReady(true);
                // Loops the preview until something replaces its source.
                player.setRepeatMode(Player.REPEAT_MODE_ALL);
                playerView.hideController();

            } else {
                Toast.makeText(this, "Something Went Wrong...", Toast.LENGTH_SHORT).show();
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Something Went Wrong... Clear App Data & Try Again", Toast.LENGTH_SHORT).show();
        }


        player.addListener(new Player.EventListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onPlayerError(ExoPlaybackException error) {

                // Only errors whose message contains "Unable to connect" show the retry panel;
                // other player errors are ignored.
                if (error != null && error.getMessage() != null) {
                    if (error.getMessage().contains("Unable to connect")) {
                        playerView.hideController();
                        tryAgainLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {
                Player.EventListener.super.onTimelineChanged(timeline, reason);
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

                // The spinner shows only while buffering, whatever the play state.
                if (playbackState == Player.STATE_BUFFERING) {

                    playerProgress.setVisibility(View.VISIBLE);
                } else {
                    playerProgress.setVisibility(View.INVISIBLE);
                }

                if (playWhenReady && playbackState == Player.STATE_READY) {

                    // Edits never render right away; they only set exportRequested. The preview
                    // render starts here, the next time the player is ready with
                    // playWhenReady true. It runs in preview mode, so the output goes to the
                    // dot-prefixed temp folder.
                    if (exportRequested) {

                        previewMode = true;
                        playerView.hideController();
                        progressChart.setVisibility(View.VISIBLE);
                        // Stops the preview so it does not play while the render runs; the chart
                        // shown above takes progress updates.
                        player.stop();
                        renderTask = new RenderTask();
                        renderTask.execute();
                    }

                } else {

                    // Every state other than ready-and-playing pauses mediaPlayer when musicPath
                    // is set.
                    if (musicPath != null) {
                       mediaPlayer.pause();
                    }
                }
            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
                Player.EventListener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                Player.EventListener.super.onIsPlayingChanged(isPlaying);
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onSeekProcessed() {

            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {


            }
        });
    }


    /**
     * Releases the current player; a new one comes only from initPlayer on the next onStart or
     * retry.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        player.release();
    }

    /**
     * String.valueOf turns null into the text "null", so a field never assigned, such as
     * videoResolution, is saved and later restored as "null" rather than null.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putString("total_image", String.valueOf(imageCount));
        outState.putString("image_list", String.valueOf(imageListData));
        outState.putString("video_resolution", String.valueOf(videoResolution));
        outState.putString("image_ratio", String.valueOf(aspectRatio));
        outState.putString("colorkey_rand", String.valueOf(colorKeyRand));
        outState.putString("duration", String.valueOf(duration));
        outState.putString("ff_cmd", String.valueOf(ffCmd));
        outState.putString("ff_cmd_video", String.valueOf(ffCmdVideo));
        outState.putString("ff_cmd_user", String.valueOf(ffCmdUser));
        outState.putString("picturePath", String.valueOf(picturePath));
        outState.putString("opt_video", String.valueOf(optVideo));
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onRestart() {
        super.onRestart();
        MoPub.onRestart(this);
    }

    /**
     * Runs after onCreate, so the restored duration replaces the value just parsed from
     * python.json; total_image is saved but not read back.
     */
    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        imageListData = savedInstanceState.getString("image_list");
        videoResolution = savedInstanceState.getString("video_resolution");
        colorKeyRand = savedInstanceState.getString("colorkey_rand");
        duration = savedInstanceState.getString("duration");
        ffCmd = savedInstanceState.getString("ff_cmd");
        ffCmdVideo = savedInstanceState.getString("ff_cmd_video");
        ffCmdUser = savedInstanceState.getString("ff_cmd_user");
        picturePath = savedInstanceState.getString("picturePath");
        optVideo = savedInstanceState.getString("opt_video");
    }

    /**
     * Load callback for the save-time rewarded ad: a failed load renders with the watermark, a
     * successful one is shown at once, and earning the reward renders without it.
     */
    RewardedAdLoadCallback rewardLoadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            rewardAd = null;

            Toast.makeText(activity, "Sorry, No Ad Found.", Toast.LENGTH_SHORT).show();
            onWatermarkChoice(true);
        }

        @Override
        public void onAdLoaded(@NonNull com.google.android.gms.ads.rewarded.RewardedAd rewardedAd) {
            rewardAd = rewardedAd;
            rewardAd.setFullScreenContentCallback(rewardShowCallback);
            rewardAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(com.google.android.gms.ads.rewarded.RewardItem reward) {
                    Toast.makeText(activity, "Congratulations, You Removed the Watermark.", Toast.LENGTH_SHORT).show();
                    onWatermarkChoice(false);
                    rewardAd = null;

                }
            });
        }
    };

    /**
     * Show callback for that ad: a failed show renders with the watermark, while dismissing or
     * showing only drops the reference; closing the ad without earning the reward starts no
     * render.
     */
    FullScreenContentCallback rewardShowCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            rewardAd = null;

        }

        @Override
        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError error) {
            rewardAd = null;
            Toast.makeText(activity, "Sorry, No Ad Found.", Toast.LENGTH_SHORT).show();
            onWatermarkChoice(true);
        }

        @Override
        public void onAdShowedFullScreenContent() {
            rewardAd = null;

        }
    };

    /**
     * Builds the FFmpeg arguments in doInBackground and starts FFmpeg from there; onPreExecute
     * does nothing, and results arrive through executeFfmpeg's callback, not onPostExecute.
     */
    public class RenderTask extends AsyncTask<Void, Integer, Void> {


        @Override
        public void onPreExecute() {

        }

        @Override
        public Void doInBackground(Void... params) {
            return buildCommand(params);
        }

        /**
         * Output goes to ExportedVideos under the Movies folder for exports, or to the
         * dot-prefixed temp folder under getFilesDir for previews, named video_ plus a
         * dd_MM_yyyy_HH_mm_ss timestamp. The arguments follow this order: image inputs, static
         * inputs, watermark, optional music, template arrays "m", "r" and "d", optional -map,
         * encoder options, output path last.
         */
        @SuppressLint({"SdCardPath", "WrongConstant"})
        public Void buildCommand(Void... params) {

            StringBuilder stringBuilder;

            try {
                // The timestamp has one-second resolution, so two renders in the same second get
                // the same file name.
                String timeStamp = new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss").format(Calendar.getInstance().getTime());
                stringBuilder = new StringBuilder();

                if (!previewMode) {
                    File exportedVideosDir = new File(AppUtils.getMoviesSubdir(activity, "ExportedVideos"));
                    stringBuilder
                            .append(exportedVideosDir.getAbsolutePath())
                            .append("/video_")
                            .append(timeStamp)
                            .append(".mp4");
                } else {
                    stringBuilder
                            .append(getFilesDir())
                            .append("/")
                            .append("." + getResources().getString(R.string.tempdir))
                            .append("/video_")
                            .append(timeStamp)
                            .append(".mp4");

                    // The temp folder is created only for previews; the export folder comes from
                    // AppUtils.getMoviesSubdir.
                    File tempDir = new File(getFilesDir() + "/" + "." + getResources().getString(R.string.tempdir));

                    if (!tempDir.exists()) {
                        tempDir.mkdirs();
                    }

                }

                commandList = new ArrayList<>();

                File jsonFile = new File(folderPath + "/python.json");

                try {
                    // throws when the template file is missing
                    new FileInputStream(jsonFile);
                    int inputIndex = 0;

                    try {
                        for (int i = 0; i < projectJson.getJSONArray("images").length(); i++) {

                            // Each image's "prefix" strings are copied verbatim from the template
                            // before its path, so the template decides the flags for every input.
                            JSONArray prefixArray = projectJson.getJSONArray("images").getJSONObject(i).getJSONArray("prefix");
                            for (int ii = 0; ii < prefixArray.length(); ii++) {
                                commandList.add(prefixArray.getString(ii));
                            }
                            // Uses the current slot path, so replaced or cropped images take part;
                            // imagePaths needs an entry for every template image.
                            commandList.add(imagePaths[i]);

                            inputIndex++;
                        }

                        // "static_inputs" is required; a template without it throws here and the
                        // list stays partly built.
                        for (int i = 0; i < projectJson.getJSONArray("static_inputs").length(); i++) {

                            JSONArray prefixArray = projectJson.getJSONArray("static_inputs").getJSONObject(i).getJSONArray("prefix");
                            for (int ii = 0; ii < prefixArray.length(); ii++) {
                                commandList.add(prefixArray.getString(ii));
                            }
                            commandList.add(folderPath + "/" + projectJson.getJSONArray("static_inputs").getJSONObject(i).getString("name"));

                            inputIndex++;
                        }

                        // Inputs are numbered in the order they are added: one per image, one per
                        // static input, then the watermark, then the music. inputIndex counts the
                        // first two groups and is then raised by one, so it lands on the music
                        // input. Example: 3 images and 2 static inputs put the watermark at index
                        // 5 and the music at 6, and inputIndex ends at 6. Reordering any input
                        // group breaks the -map below.
                        commandList.add("-i");
                        commandList.add(watermarkPath);

                        // input index of the music track, which follows the watermark input
                        inputIndex = inputIndex + 1;

                        if (musicSelected) {
                            commandList.add("-i");
                            commandList.add(musicPath);
                        }

                        // "m", "r" and "d" are all required arrays. Each string becomes one
                        // argument after token replacement, so spaces inside it are not split into
                        // separate arguments.
                        JSONArray jsonArray = projectJson.getJSONArray("m");
                        if (jsonArray.length() != 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String outputString = replaceTemplateTokens(jsonArray.getString(i));
                                commandList.add(outputString);
                            }
                        }

                        jsonArray = projectJson.getJSONArray("r");
                        if (jsonArray.length() != 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String outputString = replaceTemplateTokens(jsonArray.getString(i));
                                commandList.add(outputString);
                            }
                        }

                        jsonArray = projectJson.getJSONArray("d");
                        if (jsonArray.length() != 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String outputString = replaceTemplateTokens(jsonArray.getString(i));
                                commandList.add(outputString);
                            }
                        }

                        // The music's audio stream is mapped only when music was chosen; without
                        // the music input, inputIndex would point past the last input.
                        if (musicSelected) {

                            commandList.add("-map");
                            commandList.add(inputIndex + ":a");

                        }

                        // x264's ultrafast preset and stillimage tune; the output path must stay
                        // the final argument.
                        commandList.add("-preset");
                        commandList.add("ultrafast");
                        commandList.add("-tune");
                        commandList.add("stillimage");
                        commandList.add(stringBuilder.toString());

                        Log.d("FFMPEGException", empty + Arrays.asList(commandList));

                    } catch (Exception e) {
                        Log.d("FFMPEGException", empty + e);
                    }

                } catch (Exception e) {
                    Log.d("FFMPEGException", empty + e);
                }

            } catch (Exception e) {
                // Failure before the command is built, such as a bad output folder, returns
                // without starting FFmpeg.
                e.printStackTrace();
                return null;
            }

            try {
                // toArray copies commandList into the sized array in order; the array is then
                // passed to FFmpeg.
                ffmpegArgs = new String[commandList.size()];
                ffmpegArgs = commandList.toArray(ffmpegArgs);

                // Set before FFmpeg starts, so the completion callback, SaveRunnable and onResume
                // all read this render's file.
                outputVideoPath = stringBuilder.toString();

                Log.i("url", outputVideoPath);

                // This runs off the main thread, so the toast for an empty command is posted with
                // runOnUiThread.
                if (ffmpegArgs.length == 0) {
                    runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Command Empty", Toast.LENGTH_SHORT).show());
                } else {
                    executeFfmpeg(ffmpegArgs);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;

        }
    }

    /**
     * Starts FFmpeg asynchronously and registers the progress callback; on success, UI work is
     * posted to the main looper, and previewMode chooses between replaying the render and saving
     * it.
     */
    public void executeFfmpeg(String[] command) {

        durationSeconds = Long.parseLong(duration);
        FFmpeg.executeAsync(command, new ExecuteCallback() {
            @Override
            public void apply(long executionId, int resultCode) {
                if (resultCode == Config.RETURN_CODE_SUCCESS) {
                    // isExporting is reset only here, on success.
                    isExporting = false;
                    if (backDialog.isShowing()) {
                        backDialog.dismiss();
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            if (previewMode) {

                                // Preview result: the new file becomes the looping player source,
                                // exportRequested is cleared and videoReady set, so onResume keeps
                                // showing this render.
                                currentVideoPath = outputVideoPath;

                                mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory)
                                        .setExtractorsFactory(new com.google.android.exoplayer2.extractor.DefaultExtractorsFactory())
                                        .createMediaSource(Uri.parse(currentVideoPath));
                                progressChart.setVisibility(View.GONE);
                                player.prepare(mediaSource);
                                player.setPlayWhenReady(true);
                                player.setRepeatMode(Player.REPEAT_MODE_ALL);
                                playerView.hideController();

                                exportRequested = false;
                                videoReady = true;

                            } else {
                                // Export result: SaveRunnable runs after 500 ms on the main-thread
                                // handler and takes the user to SaveVideoActivity.
                                handler.postDelayed(saveRunnable, 500);
                                previewMode = false;
                            }
                        }
                    });

                } else {
                    // On failure the dialog is closed; previewMode and exportRequested keep their
                    // values.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {


                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                        }
                    });
                }
            }
        });

        // Registered through a static Config method after execution has already been started.
        Config.enableStatisticsCallback(statistics -> updateProgress(statistics));

    }

    /**
     * Each statistics update sets isExporting and moves both the dialog bar and the chart to
     * toPercent of the reported time; with a 15-second template, a report at 3000 ms shows 20.
     */
    private void updateProgress(Statistics statistics) {
        isExporting = true;

        if (downloadProgress != null) {

            this.downloadProgress.setProgress(this.toPercent(statistics.getTime()));
            this.progressChart.setProgress(this.toPercent(statistics.getTime()), false);

        }
    }

    /**
     * Fetches the ad settings list for this package and uses only its first entry; when ads are
     * on, it sets the AdMob app id, shows a banner and loads the interstitial that SaveRunnable
     * shows. A failed request leaves adsModel null, so later ad clicks fall back to their "no ads"
     * toasts.
     */
    public void loadAds() {
        APIClient.getTemplateService().getAdsData("com.welrelor.mvidmastermakerapp").enqueue(new Callback<List<AdsModel>>() {
            @Override
            public void onResponse(Call<List<AdsModel>> call, Response<List<AdsModel>> response) {
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                    // Only the first element is used; an empty list loads no ads.
                    adsModel = response.body().get(0);
                    if (adsModel.getIs_ad_enabled() == 0) {
                        AppUtils.updateAdMobAppId(activity, adsModel.getAdmobAppId());
                        AppUtils.showBannerAd(activity, adsModel);

                        AdRequest adRequest = new AdRequest.Builder().build();

                        com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, adsModel.getAdmob_inter(), adRequest,
                                new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                                        interstitialAd = null;
                                    }

                                    @Override
                                    public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                                        VideoEditorActivity.this.interstitialAd = interstitialAd;
                                        VideoEditorActivity.this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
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

                                                // The reference is dropped once the ad is shown, so
                                                // each loaded interstitial is shown at most once.
                                                VideoEditorActivity.this.interstitialAd = null;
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

            @Override
            public void onFailure(Call<List<AdsModel>> call, Throwable t) {

            }
        });
    }
}
