package com.cyvetec.comic.infinitecomic.controller;

import android.content.Context;

import com.cyvetec.comic.infinitecomic.event.LikeComicEvent;
import com.cyvetec.comic.ui.present.LikeActionPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import kotlin.Unit;

/**
 * Likes and unlikes the reader's comics: a like tap on a comic of this page (its state before the
 * tap) is sent to the backend.
 */
public class LikeController extends BaseComicDetailController {

    private final LikeActionPresenter likeActionPresenter = new LikeActionPresenter();

    public LikeController(Context context) {
        super(context);
    }

    public LikeActionPresenter getLikeActionPresenter() {
        return likeActionPresenter;
    }

    /**
     * The holder already shows the new state; a failed request tells the reader so.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeComicEvent(LikeComicEvent event) {
        if (dataProvider.getComicDetail(event.getComicId()) == null) {
            return;
        }
        likeActionPresenter.likeComic(event.isLiked(), event.getComicId(), context, response -> Unit.INSTANCE);
    }
}
