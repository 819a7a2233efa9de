/*
 * Wraps a comic detail response together with its like state and optional reward info. The like
 * flag and count are copied out once at construction, so setLiked and setLikesCount change only
 * this object's copies. The reward info is attached separately through its setter.
 */
package com.cyvetec.comic.rest.model;

import com.cyvetec.comic.rest.model.API.ComicDetailResponse;
import com.cyvetec.comic.ui.listener.LikeCallback;
import com.cyvetec.library.net.model.BaseModel;
import com.cyvetec.pay.comic.reward.model.ComicRewardInfoResponse;

public class InfiniteActionArea extends BaseModel implements LikeCallback {
    private ComicDetailResponse mComicDetailResponse;
    private boolean isLiked;
    private long likesCount;
    /**
     * Stays null until setComicRewardInfoResponse is called.
     */
    private ComicRewardInfoResponse comicRewardInfoResponse;

    public InfiniteActionArea(ComicDetailResponse comicDetailResponse) {
        // With a null response the constructor stops here, leaving the response null, isLiked
        // false and likesCount 0.
        if (comicDetailResponse == null) return;
        mComicDetailResponse = comicDetailResponse;
        this.isLiked = comicDetailResponse.is_liked();
        this.likesCount = comicDetailResponse.getLikes_count();
    }

    @Override
    public boolean isLiked() {
        return isLiked;
    }

    @Override
    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    @Override
    public long getLikesCount() {
        return likesCount;
    }

    @Override
    public void setLikesCount(long likesCount) {
        this.likesCount = likesCount;
    }

    public ComicRewardInfoResponse getComicRewardInfoResponse() {
        return comicRewardInfoResponse;
    }

    public void setComicRewardInfoResponse(ComicRewardInfoResponse comicRewardInfoResponse) {
        this.comicRewardInfoResponse = comicRewardInfoResponse;
    }

    public ComicDetailResponse getComicDetailResponse() {
        return mComicDetailResponse;
    }
}
