// Stand-in for ExoPlayer's PlayerView: shows no video; a play/pause control drives the player.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class PlayerView extends FrameLayout {
    private final ImageButton playPause;
    private SimpleExoPlayer player;
    private int resizeMode;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        playPause = new ImageButton(context);
        // The icon stays the play symbol whatever the player state.
        playPause.setImageResource(android.R.drawable.ic_media_play);
        playPause.setContentDescription("Play/Pause");
        playPause.setOnClickListener(v -> {
            if (player != null) {
                player.setPlayWhenReady(!player.getPlayWhenReady());
            }
        });
        addView(playPause, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
    }

    public void hideController() {
        playPause.setVisibility(GONE);
    }

    public void setResizeMode(int resizeMode) {
        // Stored only; no video is laid out, so it has no effect.
        this.resizeMode = resizeMode;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        playPause.setVisibility(VISIBLE);
        return true;
    }
}
