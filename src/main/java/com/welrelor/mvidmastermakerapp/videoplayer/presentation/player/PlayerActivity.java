package com.welrelor.mvidmastermakerapp.videoplayer.presentation.player;

import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.room.Room;

import com.google.android.exoplayer2.a0;
import com.google.android.exoplayer2.k1.l0;
import com.google.android.exoplayer2.q0;
import com.google.android.exoplayer2.source.u;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.t;
import com.google.android.exoplayer2.z0;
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
    private z0 player;
    private AppDatabase database;
    private String videoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        playerView = findViewById(R.id.player_view);

        VideoSource videoSource = getIntent().getParcelableExtra("videoSource");
        VideoSource.SingleVideo video = videoSource.getSelectedVideo();
        videoUrl = video.getUrl();
        database = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "video_player").allowMainThreadQueries().build();
        Long watchedLength = findWatchedLength(videoUrl);
        long position = video.getPosition();
        if (watchedLength == null) {
            database.videoDao().insertVideos(Collections.singletonList(new Video(videoUrl, position)));
        } else {
            position = watchedLength;
        }

        player = new z0.b_2(this).a();
        playerView.setPlayer(player);
        player.u(new q0.a() {
            @Override
            public void y(a0 error) {
                Toast.makeText(PlayerActivity.this, "Unable to play this video.", Toast.LENGTH_SHORT).show();
            }
        });
        t dataSourceFactory = new t(this, l0.Z(this, "PlayerActivity"));
        player.B0(new u.b_2(dataSourceFactory).a(Uri.parse(videoUrl)));
        player.b(player.e(), position);
    }

    /**
     * Null when the video has no row yet; a row without a length counts as 0.
     */
    private Long findWatchedLength(String url) {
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
        player.A(true);
    }

    /**
     * A video watched to the end (state 4) starts over next time.
     */
    @Override
    protected void onPause() {
        super.onPause();
        player.A(false);
        database.videoDao().updateWatchedLength(videoUrl, player.D() == 4 ? 0 : player.getCurrentPosition());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.D0();
        database.close();
    }
}
