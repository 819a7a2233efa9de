/*
 * Contract for a category page that receives loaded responses, exposes its adapter, and drives
 * refresh and paging.
 */
package com.cyvetec.comic.category.listenter;

import com.cyvetec.comic.rest.model.API.SearchCategoryResponse;

public interface IFindCategoryFragment<Adapter> {

    void onDataLoaded(SearchCategoryResponse response, long since, boolean fromCache, String triggerPage);


    Adapter getAdapter();


    void onRefresh();


    void onLoadMore();


    boolean hasMore();


    boolean isLoading();
}
