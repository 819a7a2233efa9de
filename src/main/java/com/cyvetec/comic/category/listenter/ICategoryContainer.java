package com.cyvetec.comic.category.listenter;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvetec.comic.ui.view.FilterContainerView;

import java.util.List;

/**
 * The page holding the category grids (NewCategoryManageFragment): sort order, filters and the
 * shared scroll listener the grids use for their requests.
 */
public interface ICategoryContainer {

    /**
     * Selected sort order, sent as the request's sort.
     */
    int getCategoryTabIndex();

    /**
     * Selected filters, or null.
     */
    List<FilterContainerView.Filter> getFilterList();

    RecyclerView.OnScrollListener getScrollListener();

    /**
     * Position of the current category tab.
     */
    int getCategoryCount();

    /**
     * Called when a grid starts a pull refresh.
     */
    void reloadIfStale();

    /**
     * Tracking page name of the container.
     */
    String getPageName();
}
