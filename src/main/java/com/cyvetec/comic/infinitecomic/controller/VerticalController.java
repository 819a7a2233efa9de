package com.cyvetec.comic.infinitecomic.controller;

import android.content.Context;

import com.cyvetec.comic.infinitecomic.scroll.VerticalScrollCallBack;

/**
 * Owns the vertical (webtoon) list of the reader.
 */
public class VerticalController extends ComicDispatchController<VerticalScrollCallBack> {

    public VerticalController(Context context) {
        super(context);
    }
}
