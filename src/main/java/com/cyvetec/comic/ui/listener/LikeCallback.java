package com.cyvetec.comic.ui.listener;

/**
 * Like state of an item, read and updated when the like button is toggled.
 */
public interface LikeCallback {

    boolean isLiked();

    void setLiked(boolean liked);

    long getLikesCount();

    void setLikesCount(long likesCount);
}
