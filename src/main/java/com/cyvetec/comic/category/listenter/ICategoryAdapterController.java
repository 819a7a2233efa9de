package com.cyvetec.comic.category.listenter;

import android.app.Activity;

/**
 * What the category grid's adapter and holders read from the page hosting them.
 */
public interface ICategoryAdapterController {

    Activity getHostActivity();

    /**
     * Page name of the container (the find page's category tab), used as trigger page.
     */
    String getContainerTitle();

    /**
     * Title of the category this grid lists.
     */
    String getCategoryTitle();

    int getCategoryId();

    /**
     * The container's selected sort order.
     */
    int getContainerIndex();
}
