package com.cyvetec.comic.infinitecomic.scroll;

import com.cyvetec.comic.comicdetails.view.ComicArea;

/**
 * Page events of the horizontal (page by page) list.
 */
public interface HorizontalScrollCallBack {

    void onAreaChanged(ComicArea comicArea);

    void onPositionChanged(int fromPosition, int toPosition);

    void onPositionSettled(int toPosition, int fromPosition);

    void onScrollStopped(ScrollInfo scrollInfo);
}
