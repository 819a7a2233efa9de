/*
 * Supplies the comment feature with the comic being read, the shared like presenter and a
 * bottom-menu presenter. The comic id comes from the callback and is resolved to a detail through
 * the data provider. setCallback must be called before lookups, or the id is -1.
 */
package com.cyvetec.comic.infinitecomic;

import android.content.Context;

import com.cyvetec.comic.comment.CommentBottomMenuPresent;
import com.cyvetec.comic.comment.IComicCommentProvider;
import com.cyvetec.comic.infinitecomic.callback.InfiniteComicCallback;
import com.cyvetec.comic.rest.model.API.APIConstant;
import com.cyvetec.comic.rest.model.API.ComicDetailResponse;
import com.cyvetec.comic.ui.present.LikeActionPresenter;

import java.lang.ref.WeakReference;

/**
 * 详情评论 Provider
 */

public class InfiniteComicCommentProvider implements IComicCommentProvider{
    /**
     * Held weakly, so the provider doesn't keep the context alive; get() returns null once it has
     * been collected.
     */
    private WeakReference<Context> contextRef;
    private LikeActionPresenter likePresenter;
    private ComicInfiniteDataProvider dataProvider;
    private InfiniteComicCallback callback;

    public void setCallback(InfiniteComicCallback callback) {
        this.callback = callback;
    }

    public InfiniteComicCommentProvider(Context context, LikeActionPresenter likePresenter, ComicInfiniteDataProvider dataProvider) {
        contextRef = new WeakReference<>(context);
        this.likePresenter = likePresenter;
        this.dataProvider = dataProvider;
    }

    @Override
    public ComicDetailResponse getComicDetailResponse() {
        // Resolves through the current id, so it uses -1 before a callback is set.
        return dataProvider != null ? dataProvider.getComicDetail(getComicId()) : null;
    }

    public long getComicId() {
        return callback != null ? callback.getComicId() : -1;
    }

    @Override
    public LikeActionPresenter getLikePresenter() {
        return likePresenter;
    }

    @Override
    public CommentBottomMenuPresent getBottomMenuPresent() {
        // A new presenter is built on each call, with this provider and the comic comment target
        // type.
        return CommentBottomMenuPresent.Companion.newBuilder(contextRef.get())
                .setProvider(this)
                .setTargetType(APIConstant.CommentType.comic.targetType)
                .build();
    }

    @Override
    public String getTitle() {
        return "ComicPage";
    }

    @Override
    public int getSourceType(){
        return 1;
    }
}
