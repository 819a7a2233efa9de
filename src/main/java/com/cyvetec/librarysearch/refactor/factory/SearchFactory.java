/*
 * Builds the search screen's parts from plain inputs: result and suggestion row holders chosen by
 * view type and build flavour, and controllers chosen by a class-name string. Suggestion rows use
 * the US holder classes when isReleaseBuild() is true, and otherwise one holder kind for every
 * view type. createController returns null for any name outside its eight cases, so callers must
 * null-check its result.
 */
package com.cyvetec.librarysearch.refactor.factory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dordero.asia.fareast.common.ext.BuildExtKt;
import com.cyvetec.librarysearch.refactor.controller.ISearchAdapterController;
import com.cyvetec.librarysearch.refactor.controller.SearchBaseController;
import com.cyvetec.librarysearch.refactor.controller.SearchDelegate;
import com.cyvetec.librarysearch.refactor.controller.SearchEditController;
import com.cyvetec.librarysearch.refactor.controller.SearchEditControllerUS;
import com.cyvetec.librarysearch.refactor.controller.SearchFragmentController;
import com.cyvetec.librarysearch.refactor.controller.SearchHistoryRecommendController;
import com.cyvetec.librarysearch.refactor.controller.SearchRltController;
import com.cyvetec.librarysearch.refactor.controller.SearchSugController;
import com.cyvetec.librarysearch.refactor.controller.SearchTipsController;
import com.cyvetec.librarysearch.refactor.controller.SearchTrackController;
import com.cyvetec.librarysearch.refactor.holder.SearchImageSugListVHUS;
import com.cyvetec.librarysearch.refactor.holder.SearchNoResultTipsVH;
import com.cyvetec.librarysearch.refactor.holder.SearchSugListVH;
import com.cyvetec.librarysearch.refactor.holder.SearchSugListVHUS;

public class SearchFactory {
    /**
     * Suggestion view types; only VIEW_TYPE_IMAGE_SUG is compared, in createSugHolder, and any
     * other value on the release path gets the plain US suggestion row.
     */
    public static int VIEW_TYPE_SUG = 10001;
    public static int VIEW_TYPE_IMAGE_SUG = 10002;

    /**
     * Builds the no-result tip row from the controller and parent only; the context and view type
     * arguments are not passed on.
     */
    public static RecyclerView.ViewHolder createNoResultTipsHolder(Context context, ViewGroup parent,
                                                                   ISearchAdapterController controller, int viewType){
        return SearchNoResultTipsVH.Companion.create(controller,parent);
    }

    /**
     * Result rows by view type. Only the no-comic tip card (type 11, see ViewData.getTypeName) has
     * a holder in this package; other types get an empty row.
     */
    public static RecyclerView.ViewHolder createViewHolder(Context context, ViewGroup parent,
                                                           ISearchAdapterController controller, int viewType) {
        if (viewType == 11) {
            return createNoResultTipsHolder(context, parent, controller, viewType);
        }
        // Any other view type gets a bare, empty View so the adapter still receives a non-null
        // holder; for example, type 1 renders nothing.
        return new RecyclerView.ViewHolder(new View(context)) {
        };
    }

    public static RecyclerView.ViewHolder createSugHolder(ViewGroup parent, int viewType, Context context) {
        // On the release path the view type picks the holder: 10002 yields the image suggestion
        // row, and 10001 or any other value yields the text row.
        if (BuildExtKt.isReleaseBuild()){
            if (VIEW_TYPE_IMAGE_SUG == viewType){
                return SearchImageSugListVHUS.Companion.create(context,parent);
            }else {
                return SearchSugListVHUS.Companion.create(context,parent);
            }
        }
        // Outside release builds the view type is ignored, and every suggestion uses
        // SearchSugListVH, built from the parent alone.
        return SearchSugListVH.Companion.create(parent);
    }

    /**
     * Maps a controller's simple class name to a new instance bound to the delegate; the keys
     * match the strings SearchRltPresenter passes to findController, such as
     * "SearchRltController". Each call creates a fresh controller.
     */
    public static SearchBaseController createController(String controllerName, SearchDelegate searchDelegate) {
        SearchBaseController searchBaseController = null;
        switch (controllerName){
            case "SearchFragmentController":
                searchBaseController = new SearchFragmentController(searchDelegate);
                break;
            case "SearchEditController":
                searchBaseController = new SearchEditController(searchDelegate);
                break;
            case "SearchEditControllerUS":
                searchBaseController = new SearchEditControllerUS(searchDelegate);
                break;
            case "SearchTrackController":
                searchBaseController = new SearchTrackController(searchDelegate);
                break;
            case "SearchSugController":
                searchBaseController = new SearchSugController(searchDelegate);
                break;
            case "SearchTipsController":
                searchBaseController = new SearchTipsController(searchDelegate);
                break;
            case "SearchRltController":
                searchBaseController = new SearchRltController(searchDelegate);
                break;
            case "SearchHistoryRecommendController":
                searchBaseController = new SearchHistoryRecommendController(searchDelegate);
                break;
        }

        // Unknown names fall through the switch untouched, so, for example, "SearchFooController"
        // returns null.
        return searchBaseController;
    }

}
