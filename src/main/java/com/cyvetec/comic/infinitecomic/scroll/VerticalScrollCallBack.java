package com.cyvetec.comic.infinitecomic.scroll;

import com.cyvetec.comic.comicdetails.view.ComicArea;

/**
 * Scroll events of the vertical (webtoon) list.
 */
public interface VerticalScrollCallBack {

    void onAreaChanged(ComicArea comicArea);

    void onAreaScrolled(ComicArea comicArea, ScrollInfo scrollInfo);

    void onScrolled(ScrollInfo scrollInfo);

    void onDragStart(ScrollInfo scrollInfo);

    void onScrollSettled(ScrollInfo scrollInfo, boolean isOverInfinite);

    void onScrollStopped(ScrollInfo scrollInfo);
}
