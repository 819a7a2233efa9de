/*
 * Gets a category's topic list from the network, turns category filter lists into
 * FilterContainerView filters with one entry selected, loads a cached category response from JSON
 * storage, and maps an order type to its display title. The methods share no state, so they can be
 * called in any order. Only loadCategoryTopics needs an instance; the rest are static helpers.
 */
package com.cyvetec.comic.category.data;

import com.dordero.asia.fareast.common.ext.BuildExtKt;
import com.cyvetec.comic.manager.DataCategoryManager;
import com.cyvetec.comic.rest.model.API.SearchCategoryResponse;
import com.cyvetec.comic.rest.model.CategoryFilter;
import com.cyvetec.comic.ui.view.FilterContainerView;
import com.cyvetec.library.businessbase.callback.OnResultCallback;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.businessbase.util.Utility;
import com.cyvetec.library.client.homefind.R;
import com.cyvetec.library.client.homefind.net.KKHomeFindInterface;
import com.cyvetec.library.net.callback.UiCallBack;
import com.cyvetec.storage.file.JsonSD;

import java.util.ArrayList;
import java.util.List;

public class CategoryTabRepository {

    /**
     * 根据分类id获取该分类下的主题列表
     */
    public void loadCategoryTopics(long categoryId, UiCallBack<SearchCategoryResponse> callBack) {
        // With no callback there is nothing to deliver the result to, so no request is made.
        if (callBack == null) {
            return;
        }
        // The category type is read from the manager singleton on every call, so a request always
        // uses the current value.
        int categoryType = DataCategoryManager.getInstance().getDataCategory();
        // Release builds call the search instance's tag-topics endpoint, which takes an extra
        // empty string argument. Other builds call the regular instance. Both pass the same
        // category id, page size and category type, and both deliver the result through the same
        // callback.
        if (BuildExtKt.isReleaseBuild()) {
            KKHomeFindInterface.Companion.getSearchInstance().getCategorySearchTagTopics(0, "", categoryId,
                    KKHomeFindInterface.Companion.getPageSize(),
                    categoryType, 1,
                    null, 0).enqueue(callBack, null);
        } else {
            KKHomeFindInterface.Companion.getInstance().getCategoryTagTopics(0, categoryId,
                    KKHomeFindInterface.Companion.getPageSize(),
                    categoryType, 1,
                    null,
                    0).enqueue(callBack, null);
        }
    }

    /**
     * Converts the filters in order and selects only index 0. For example, three filters come out
     * as selected true, false, false. An empty list gives an empty result, and a null list throws
     * NullPointerException at filters.size().
     */
    public static List<FilterContainerView.Filter> toFilters(List<CategoryFilter> filters, String triggerPage) {
        List<FilterContainerView.Filter> results = new ArrayList<>();
        for (int i = 0; i < filters.size(); i++) {
            CategoryFilter filter = filters.get(i);
            FilterContainerView.Filter containerFilter = new FilterContainerView.Filter();
            containerFilter.title = filter.description;
            containerFilter.code = filter.code;
            containerFilter.triggerPage = triggerPage;
            containerFilter.selected = i == 0;
            results.add(containerFilter);
        }
        return results;
    }

    /**
     * 转为FilterContainerView所需要的Filter，并设置对应的选中状态
     *
     * @param subCategoryList 二级分类列表
     * @param triggerPage     触发样式
     * @param mainId          主分类id
     * @return 过滤器列表
     */
    public static List<FilterContainerView.Filter> toFiltersWithSelection(List<CategoryFilter> subCategoryList, String triggerPage, int mainId) {
        List<FilterContainerView.Filter> filters = new ArrayList<>();
        boolean isSelect = false;
        // Every entry whose code equals mainId is selected, so duplicate codes give several
        // selected entries. For example, codes [0, 5, 7] with mainId 5 select only the second
        // entry, while mainId 9 matches nothing.
        for (CategoryFilter subCategory : subCategoryList) {
            FilterContainerView.Filter filter = new FilterContainerView.Filter();
            filter.title = subCategory.description;
            filter.code = subCategory.code;
            filter.triggerPage = triggerPage;

            //选中与主分类id相同的一项
            if (subCategory.code == mainId) {
                isSelect = true;
            }
            filter.selected = subCategory.code == mainId;
            filters.add(filter);
        }
        //没有匹配项时,默认选择第一个
        if (!isSelect) {
            // getOrNull returns null for an empty list, so empty input returns an empty list with
            // nothing selected.
            FilterContainerView.Filter filter = Utility.getOrNull(filters, 0);
            if (null != filter) {
                filter.selected = true;
            }
        }
        return filters;
    }

    /**
     * The cache key depends on type, and the parsed response arrives asynchronously through
     * callBack.
     */
    public static void loadCachedCategories(int type, OnResultCallback<SearchCategoryResponse> callBack) {
        JsonSD.CATEGORY definitionType = categoryTypeFor(type);
        JsonSD.loadAsync(definitionType, SearchCategoryResponse.class, callBack);
    }

    /**
     * Type 1 maps to the MAN key and type 0 to the FEMALE key. Any other value, including negative
     * ones, falls back to the general FIND_TAB_CATEGORY key.
     */
    private static JsonSD.CATEGORY categoryTypeFor(int type) {
        JsonSD.CATEGORY definitionType;
        if (type == 1) {
            definitionType = JsonSD.CATEGORY.FIND_TAB_CATEGORY_MAN;
        } else if (type == 0) {
            definitionType = JsonSD.CATEGORY.FIND_TAB_CATEGORY_FEMALE;
        } else {
            definitionType = JsonSD.CATEGORY.FIND_TAB_CATEGORY;
        }
        return definitionType;
    }

    /**
     * Order types 2, 3 and 4 have their own titles. Any other value, such as 0 or 1, gets the
     * "all" title.
     */
    public static String getOrderTitle(int orderType) {
        switch (orderType) {
            case 2:
                return UIUtil.getString(R.string.find_category_order_hot);
            case 3:
                return UIUtil.getString(R.string.find_category_order_new);
            case 4:
                return UIUtil.getString(R.string.find_category_order_popularity);
        }
        return UIUtil.getString(R.string.find_category_order_all);
    }
}
