/*
 * Plays one video with ExoPlayer and remembers where it stopped. onCreate opens the Room database,
 * picks a start position and prepares the player. onResume starts playback and onPause stops it,
 * and onPause also saves the position. onDestroy releases the player and closes the database, and
 * every database call runs on the main thread.
 */
package com.welrelor.mvidmastermakerapp.videoplayer.presentation.player;

import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.room.Room;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.videoplayer.data.database.AppDatabase;
import com.welrelor.mvidmastermakerapp.videoplayer.data.database.Video;
import com.welrelor.mvidmastermakerapp.videoplayer.data.model.VideoSource;

import java.util.Collections;

/**
 * Plays the selected video of the "videoSource" extra. Where the user stopped is kept per URL in
 * the player's database, so the video resumes there next time.
 */
public class PlayerActivity extends AppCompatActivity {

    private PlayerView playerView;
    private SimpleExoPlayer player;
    private AppDatabase database;
    private String videoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        playerView = findViewById(R.id.player_view);

        VideoSource videoSource = getIntent().getParcelableExtra("videoSource");
        // getParcelableExtra yields null when the extra is missing, and then this line throws.
        VideoSource.SingleVideo video = videoSource.getSelectedVideo();
        videoUrl = video.getUrl();
        // allowMainThreadQueries is needed because every DAO call here runs in lifecycle callbacks
        // on the main thread, which Room otherwise rejects with an exception.
        database = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "video_player").allowMainThreadQueries().build();
        Long watchedLength = findWatchedLength(videoUrl);
        long position = video.getPosition();
        // A first play inserts a row with the intent's position. A later play ignores that
        // position and resumes from the stored one, e.g. a stored 42000 starts at 42 s even when
        // the intent says 0.
        if (watchedLength == null) {
            database.videoDao().insertVideos(Collections.singletonList(new Video(videoUrl, position)));
        } else {
            position = watchedLength;
        }

        player = new SimpleExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Toast.makeText(PlayerActivity.this, "Unable to play this video.", Toast.LENGTH_SHORT).show();
            }
        });
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "PlayerActivity"));
        player.prepare(new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(videoUrl)));
        // Seeks after prepare, within the single prepared source; position is in milliseconds.
        player.seekTo(player.getCurrentWindowIndex(), position);
    }

    /**
     * Null when the video has no row yet; a row without a length counts as 0.
     */
    private Long findWatchedLength(String url) {
        // Linear scan over every row; the first row whose URL equals url decides the result.
        for (Video row : database.videoDao().getAllVideos()) {
            if (url.equals(row.getVideoUrl())) {
                return row.getWatchedLength() == null ? 0L : row.getWatchedLength();
            }
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback restarts on every resume, including the first one after onCreate.
        player.setPlayWhenReady(true);
    }

    /**
     * A video watched to the end (state 4) starts over next time.
     */
    @Override
    protected void onPause() {
        super.onPause();
        player.setPlayWhenReady(false);
        // The position is saved on every pause, so leaving or backgrounding the screen stores what
        // onCreate reads next time.
        database.videoDao().updateWatchedLength(videoUrl, player.getPlaybackState() == Player.STATE_ENDED ? 0 : player.getCurrentPosition());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after onPause has already saved the position, so nothing is lost by releasing here.
        player.release();
        database.close();
    }
}
