/*
 * Shows a list of songs with play and pause, plus ad rows wherever the list holds null, and turns
 * the chosen song into a trimmed audio file for the video editor. One MediaPlayer, playingSongId,
 * songPath and trimStart/trimEnd are shared by every row and by a single cut dialog built once in
 * the constructor. Choosing a song loads it into the player; "use" then either trims it at once or
 * opens the dialog, whose seekbar sets the range that trimAndSave passes to trimAudio. On success
 * ffmpeg's output path goes to VideoEditorActivity.musicPath and the activity finishes with
 * RESULT_OK.
 */
package com.welrelor.mvidmastermakerapp.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.activity.VideoEditorActivity;
import com.welrelor.mvidmastermakerapp.model.AdsModel;
import com.welrelor.mvidmastermakerapp.model.SongsModel;
import com.welrelor.mvidmastermakerapp.retrofit.APIClient;
import com.welrelor.mvidmastermakerapp.utils.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AudioCutAdapter extends RecyclerView.Adapter<AudioCutAdapter.SongViewHolder> {

    /**
     * Entries may be null; getItemViewType turns each null entry into an ad row.
     */
    ArrayList<SongsModel> songs;
    /**
     * Shared by all rows and the dialog; it is released and replaced each time a different song is
     * loaded.
     */
    public MediaPlayer mediaPlayer;
    Activity activity;
    /**
     * Id of the song now loaded in mediaPlayer, or -1 before any; a tap on a row with this id
     * toggles playback instead of reloading.
     */
    int playingSongId = -1;

    Dialog cutDialog;
    CrystalRangeSeekbar rangeSeekbar;
    /**
     * Longest clip in milliseconds: the initial right thumb of the seekbar and the fixed length
     * used for short songs.
     */
    int maxLength;

    TextView songNameView;
    CardView selectCard;
    /**
     * Set only when a song is loaded, so trimAndSave depends on onUseMusic having run first.
     */
    String songPath;
    /**
     * Trim bounds in milliseconds, written by onUseMusic and by the seekbar listener.
     */
    int trimStart;
    int trimEnd;
    ImageView cancelButton;

    Activity parentActivity;

    ProgressBar loadingBar;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the adapter, so
     * stopRunnable runs there.
     */
    Handler handler;
    Runnable stopRunnable;

    AdsModel adsModel;

    /**
     * Only one ad is held for all ad rows; each new ad destroys the one before it.
     */
    private NativeAd nativeAd;

    public AudioCutAdapter(Activity activity, ArrayList<SongsModel> songs, MediaPlayer mediaPlayer, int maxDur) {
        this.activity = activity;
        this.songs = songs;
        this.mediaPlayer = mediaPlayer;
        // One dialog is reused for every song; its views are looked up once here and rewired on
        // each bind.
        cutDialog = new Dialog(activity);
        this.maxLength = maxDur;
        parentActivity = activity;
        cutDialog.setContentView(R.layout.dailog_audio_cut);
        cutDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = cutDialog.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.windowAnimations = R.style.DialogAnimation;
        window.setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        rangeSeekbar = cutDialog.findViewById(R.id.crystalRangeSeekbar);
        selectCard = cutDialog.findViewById(R.id.dl_select);
        songNameView = cutDialog.findViewById(R.id.songName);
        cancelButton = cutDialog.findViewById(R.id.cancel);
        loadingBar = cutDialog.findViewById(R.id.loading_cutter);
        handler = new Handler();

        // While the current player plays, this check runs again every 100 ms. Playback pauses once
        // the position reaches trimEnd of the range shown in the cut dialog.
        stopRunnable = new Runnable() {
            @Override
            public void run() {
                MediaPlayer player = AudioCutAdapter.this.mediaPlayer;
                // Pause the current MediaPlayer when its position reaches trimEnd
                if (player != null && cutDialog.isShowing() && player.getCurrentPosition() >= trimEnd) {
                    player.pause();
                } else if (player != null && player.isPlaying()) {
                    // toggleSong posts this runnable twice, so removing before reposting keeps a
                    // single pending check; when the player is not playing nothing reposts and the
                    // loop ends.
                    handler.removeCallbacks(this);
                    handler.postDelayed(this, 100);
                }
            }
        };
        // Places the right thumb at maxDur before any song has set the seekbar's full range.
        rangeSeekbar.setMaxStartValue(maxDur);
        // Runs asynchronously; adsModel stays null until the response arrives, so ad rows bound
        // earlier load nothing.
        fetchAds();
    }

    /**
     * Swaps the held ad for the new one and shows it in this holder's placeholder, replacing
     * whatever view it had.
     */
    private void showNativeAd(SongViewHolder holder, NativeAd ad) {
        // Destroy the previously shown ad, if any
        if (nativeAd != null) {
            nativeAd.destroy();
        }

        nativeAd = ad;

        // Inflate the ad creation layout
        RelativeLayout nativeAdView = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.ad_creation, null);
        NativeAdView nativeAdTemplate = nativeAdView.findViewById(R.id.unified);
        AppUtils.populateNativeAdView(nativeAd, nativeAdTemplate);

        // Add the native ad to the FrameLayout placeholder
        holder.adPlaceholder.removeAllViews();  // Remove previous ads if any
        holder.adPlaceholder.addView(nativeAdView);
    }


    /**
     * A tap on a different song releases the old player, loads this one and rebinds all rows so
     * the icons follow playingSongId; a tap on the loaded song only toggles it and updates this
     * row's icon.
     */
    private void toggleSong(int position, SongViewHolder holder, View v) {
        if (playingSongId != songs.get(position).getSong_id()) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = MediaPlayer.create(activity, Uri.parse(songs.get(position).getFullpath()));
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });
            songNameView.setText(songs.get(position).getSong_name());
            handler.postDelayed(stopRunnable, 100);
            notifyDataSetChanged();
            playingSongId = songs.get(position).getSong_id();
            songPath = songs.get(position).getFullpath();
            handler.postDelayed(stopRunnable, 100);
        } else {
            // Pausing also cancels the end-of-range check; resuming starts it again.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                handler.removeCallbacks(stopRunnable);
                holder.playPauseButton.setImageResource(R.drawable.ic_play_music);
            } else {
                mediaPlayer.start();
                handler.postDelayed(stopRunnable, 100);
                holder.playPauseButton.setImageResource(R.drawable.ic_pause_music);
            }
        }
    }

    // Method to handle range changes in the seekbar
    private void setTrimRange(Number minValue, Number maxValue) {
        // Moves the preview to the new left thumb so listening starts where the clip would start.
        mediaPlayer.seekTo(minValue.intValue());
        trimStart = minValue.intValue();
        trimEnd = maxValue.intValue();
        Log.d("tartTrimCheck", "--" + trimStart + "--" + trimEnd);
    }

    // Method to handle using the music
    private void onUseMusic(int position, SongViewHolder holder, View v) {
        if (playingSongId != songs.get(position).getSong_id()) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = MediaPlayer.create(activity, Uri.parse(songs.get(position).getFullpath()));
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });
            songNameView.setText(songs.get(position).getSong_name());
            handler.postDelayed(stopRunnable, 100);
            notifyDataSetChanged();
            playingSongId = songs.get(position).getSong_id();
            songPath = songs.get(position).getFullpath();
            handler.postDelayed(stopRunnable, 100);
        } else {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                handler.removeCallbacks(stopRunnable);
                holder.playPauseButton.setImageResource(R.drawable.ic_play_music);
            } else {
                mediaPlayer.start();
                handler.postDelayed(stopRunnable, 100);
                holder.playPauseButton.setImageResource(R.drawable.ic_pause_music);
            }
        }
        // A song of 50000 ms or less skips the dialog and is cut from 0 for maxLength; with
        // maxLength 30000 the command gets "00:00:00" and "00:00:30". The loading bar is not shown
        // on this path.
        if (mediaPlayer.getDuration() <= 50000) {
            File tempPath = new File(activity.getCacheDir() + "/.tempFiles");
            tempPath.mkdirs();
            // The current time in the name gives each call its own output file.
            String croppedPath = tempPath + "/trimmedAudio" + System.currentTimeMillis() + ".mp3";
            trimAudio(songPath, formatTime(0), formatTime(maxLength), croppedPath);
        } else {
            // Longer songs: the seekbar spans the whole song with the right thumb at maxLength, so
            // a 180000 ms song with maxLength 30000 opens as 0–30000; trimEnd is read back from
            // the bar rather than copied from maxLength.
            rangeSeekbar.setMaxValue(mediaPlayer.getDuration());
            rangeSeekbar.setMaxStartValue(maxLength);
            trimStart = 0;
            trimEnd = rangeSeekbar.getSelectedMaxValue().intValue();
            cutDialog.show();
        }
    }

    // Method to dismiss the cut dialog
    private void dismissCutDialog(View v) {
        // Pausing also ends stopRunnable's polling, since it only reposts while the player is
        // playing.
        mediaPlayer.pause();
        cutDialog.dismiss();
    }

    // Method to trim and save the audio file
    private void trimAndSave(View v) {
        // The bar is hidden again when trimming ends.
        loadingBar.setVisibility(View.VISIBLE);
        File tempPath = new File(activity.getCacheDir() + "/.tempFiles");
        tempPath.mkdirs();
        String croppedPath = tempPath + "/trimmedAudio" + System.currentTimeMillis() + ".mp3";
        // ffmpeg's -t takes a length, so the end is converted; trimStart 15000 and trimEnd 45000
        // give "00:00:15" and "00:00:30". Sub-second parts are dropped by formatTime.
        trimAudio(songPath, formatTime(trimStart), formatTime(trimEnd - trimStart), croppedPath);
    }
    private void loadAd(SongViewHolder holder, AdsModel adsEntity) {
        // Loading goes ahead only when ad data exists and getIs_ad_enabled() returns 0.
        if (adsEntity == null || adsEntity.getIs_ad_enabled() != 0) {
            Log.i("Ads", "Ads not enabled");
            return;
        }
        AdLoader.Builder adLoader = new AdLoader.Builder(
                activity,
                adsEntity.getAdmob_native()
        );

        // The loaded ad is handed to showNativeAd for this holder; video ads start with sound on.
        adLoader.forNativeAd(nativeAd -> showNativeAd(holder, nativeAd))
                .withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(
                        new VideoOptions.Builder().setStartMuted(false).build()
                ).build())
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    /**
     * -ss before -i seeks the input before decoding. duration goes to -t, which ffmpeg reads as a
     * length counted from the seek point. -c copy copies streams without re-encoding, so the
     * output keeps the source codec whatever the file extension.
     */
    public void trimAudio(String inputPath, String startTime, String duration, String outputPath) {
        // Each argument is its own array element, so paths containing spaces stay whole.
        String[] command = {
                "-ss", "" + startTime,
                "-i", inputPath,
                "-t", "" + duration,
                "-c", "copy",
                outputPath
        };

        Log.d("ParsingErrorCheck", "" + Arrays.asList(command));
        FFmpeg.executeAsync(command, new ExecuteCallback() {
            @Override
            public void apply(final long executionId, final int returnCode) {
                // A nonzero return code hides the loading bar and tells the user; the dialog stays.
                if (returnCode == 0) {
                    loadingBar.setVisibility(View.INVISIBLE);
                    // The output path reaches the editor through a static field, which must be set
                    // before finish returns control to it.
                    VideoEditorActivity.musicPath = outputPath;
                    parentActivity.setResult(Activity.RESULT_OK);
                    parentActivity.finish();
                    mediaPlayer.pause();
                } else {
                    loadingBar.setVisibility(View.INVISIBLE);
                    Toast.makeText(activity, "Unable to trim this song.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Keeps only the first entry of a non-empty successful response; failures and empty lists
     * leave adsModel as it was.
     */
    public void fetchAds() {
        Call<List<AdsModel>> call = APIClient.getClient().getAdsData("com.welrelor.mvidmastermakerapp");
        call.enqueue(new Callback<List<AdsModel>>() {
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
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries give view type 0 (ad row); all others give 1 (song row).
        return (songs.get(position)) != null ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull SongViewHolder holder, int position) {

        if (0 == holder.getItemViewType()) {
            // Ads load only when AppUtils reports a store install and adsModel is not null.
            if (AppUtils.isInstalledFromStore(activity)) {
                loadAd(holder, adsModel);
            }
        } else {
            if (songs.get(position).getSong_id() == playingSongId) {
                holder.playPauseButton.setImageResource(R.drawable.ic_pause_music);
            } else {
                holder.playPauseButton.setImageResource(R.drawable.ic_play_music);
            }
            holder.songTitle.setText(songs.get(position).getSong_name());
            // The lambda captures the position at bind time, which is why rows are rebound after
            // each song change.
            holder.parentCard.setOnClickListener(v -> toggleSong(position, holder, v));
            // Dialog listeners are reassigned on every song bind; each assignment points at the
            // same methods, so the last one wins with the same effect.
            rangeSeekbar.setOnRangeSeekbarChangeListener((minValue, maxValue) -> setTrimRange(minValue, maxValue));
            holder.useButton.setOnClickListener(v -> onUseMusic(position, holder, v));
            cancelButton.setOnClickListener(v -> dismissCutDialog(v));
            selectCard.setOnClickListener(v -> trimAndSave(v));


        }

    }

    @NonNull
    @Override
    public SongViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;

        // Both row types use SongViewHolder; findViewById gives null for views a layout lacks, so
        // ad holders have no song views and song holders no ad placeholder.
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_view, parent, false);
        }
        else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.song_list_item, parent, false);
        }

        return new SongViewHolder(view);
    }

    // Format milliseconds to time string
    public String formatTime(long elapsedMilli) {
        int millis = (int) elapsedMilli;
        int hours = millis / (1000 * 60 * 60);
        int minutes = millis / (1000 * 60) % 60;
        int seconds = millis % (1000 * 60) / 1000;
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    // Update songs list
    public void updateSongs(ArrayList<SongsModel> songs) {
        // The new list replaces the reference and every row rebinds; playingSongId and the player
        // are kept.
        this.songs = songs;
        notifyDataSetChanged();
    }

    /**
     * Holds the views of both row types; only those present in the inflated layout are non-null.
     */
    public class SongViewHolder extends RecyclerView.ViewHolder {

        ImageView playPauseButton;
        TextView songTitle;
        ImageView useButton;
        CardView parentCard;
        private final FrameLayout adPlaceholder;

        public SongViewHolder(@NonNull View itemView) {
            super(itemView);
            playPauseButton = itemView.findViewById(R.id.iv_play_pause);
            songTitle = itemView.findViewById(R.id.tv_song_title);
            useButton = itemView.findViewById(R.id.cv_use_music);
            parentCard = itemView.findViewById(R.id.layout_parent);
            adPlaceholder = itemView.findViewById(R.id.fl_adplaceholder);
        }

    }

}
