package com.cyvetec.comic.infinitecomic.controller;

import android.content.Context;

import com.cyvetec.comic.infinitecomic.scroll.HorizontalScrollCallBack;

/**
 * Owns the horizontal (page by page) list of the reader.
 */
public class HorizontalController extends ComicDispatchController<HorizontalScrollCallBack> {

    public HorizontalController(Context context) {
        super(context);
    }
}
