package com.cyvetec.comic.infinitecomic.controller.access;

import com.cyvetec.comic.infinitecomic.ComicInfiniteDataProvider;
import com.cyvetec.comic.infinitecomic.controller.BaseComicDetailController;
import com.cyvetec.comic.infinitecomic.controller.ComicDispatchController;
import com.cyvetec.comic.infinitecomic.view.holder.InfiniteHolderFactory;
import com.cyvetec.library.businessbase.mvp.BaseMvpActivity;

/**
 * What a reader controller reaches through the main controller: the shared data provider and
 * holder factory, the other controllers, and the page.
 */
public interface ComicDetailFeatureAccess {

    ComicInfiniteDataProvider getDataProvider();

    InfiniteHolderFactory getViewHolderFactory();

    /**
     * The controller of the list shown in the current page mode (vertical or horizontal).
     */
    ComicDispatchController findDispatchController();

    /**
     * The controller of that class, or null when the page has none.
     */
    <T extends BaseComicDetailController> T findController(Class<T> clazz);

    BaseMvpActivity getMvpActivity();

    /**
     * Drops the cached chapters and reads the launch params of the page's intent again.
     */
    void reloadFromParams();
}
