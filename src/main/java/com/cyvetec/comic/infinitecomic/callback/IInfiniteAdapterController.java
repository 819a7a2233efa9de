package com.cyvetec.comic.infinitecomic.callback;

import com.cyvetec.comic.infinitecomic.ComicInfiniteDataProvider;

/**
 * What the reader's list holders reach through their adapter: the page's data provider.
 */
public interface IInfiniteAdapterController {

    ComicInfiniteDataProvider getDataProvider();
}
