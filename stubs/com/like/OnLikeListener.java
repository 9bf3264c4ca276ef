// Stand-in for the Like Button library's OnLikeListener: liked() and unLiked().
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
