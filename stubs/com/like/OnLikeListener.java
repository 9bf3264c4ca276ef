// Stand-in for the Like Button library's OnLikeListener: a() when liked, b() when unliked.
package com.like;

public interface OnLikeListener {
    void a(LikeButton likeButton);

    void b(LikeButton likeButton);
}
