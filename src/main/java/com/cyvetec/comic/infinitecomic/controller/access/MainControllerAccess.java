package com.cyvetec.comic.infinitecomic.controller.access;

import com.cyvetec.library.businessbase.mvp.BaseMvpActivity;

/**
 * What the reader's data provider needs from the page's main controller: the page itself and its
 * track context.
 */
public interface MainControllerAccess {

    BaseMvpActivity getMvpActivity();

    void addData2TrackContext(String key, Object value);
}
