// Stand-in for the Like Button library's LikeButton: a heart that toggles liked on a tap and tells its OnLikeListener.
package com.like;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.like.resources.LayoutIds;
import com.like.resources.ViewIds;

public class LikeButton extends FrameLayout implements View.OnClickListener {
    private final View circle, dots, icon;
    private OnLikeListener listener;
    private boolean liked;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(LayoutIds.likeView, this, true);
        circle = findViewById(ViewIds.likeCircle);
        dots = findViewById(ViewIds.likeDots);
        icon = findViewById(ViewIds.likeIcon);
        setOnClickListener(this);
    }

    public void setOnLikeListener(OnLikeListener listener) {
        this.listener = listener;
    }

    public void setLiked(Boolean liked) {
        this.liked = liked;
        icon.setActivated(liked);
    }

    @Override
    public void onClick(View v) {
        setLiked(!liked);
        if (liked) {
            // The burst is only a 400 ms fade of the circle and dots, whereas the real library
            // scales the icon and animates the burst.
            for (View burst : new View[]{circle, dots}) {
                burst.setAlpha(1f);
                burst.animate().alpha(0f).setDuration(400);
            }
        }
        if (listener != null) {
            if (liked) listener.liked(this);
            else listener.unLiked(this);
        }
    }
}
