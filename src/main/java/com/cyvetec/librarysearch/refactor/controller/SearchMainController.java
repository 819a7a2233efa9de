/*
 * Root controller for the search screen. Its constructor picks one of two fixed lists of
 * controller names by build type and builds the data provider and result presenter around a single
 * delegate. It then creates each named controller through SearchFactory, registers it on the
 * activity lifecycle and stores it by name. Sub-controllers reach each other and the shared
 * services only through that delegate. Touch handling hides the keyboard when a drag ends over the
 * result area.
 */
package com.cyvetec.librarysearch.refactor.controller;

import android.view.MotionEvent;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.dordero.asia.fareast.common.ext.BuildExtKt;
import com.cyvetec.library.base.utils.ScreenUtils;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.librarysearch.refactor.SearchDataProvider;
import com.cyvetec.librarysearch.refactor.factory.SearchFactory;
import com.cyvetec.librarysearch.refactor.presenter.SearchRltPresenter;
import com.cyvetec.librarysearch.view.SearchBaseActivity;

import java.util.Collection;

public class SearchMainController extends AbsSearchController {


    private SearchDataProvider dataProvider;
    //所有的Controller
    private ArrayMap<String, SearchBaseController> controllers = new ArrayMap<>();

    private SearchRltPresenter rltPresenter;

    private String[] controllerNames;

    /**
     * Each method reads the enclosing fields at call time, so this delegate can be handed out in
     * the constructor before dataProvider and rltPresenter are assigned.
     */
    private final SearchDelegate delegate = new SearchDelegate() {

        @Override
        public SearchBaseActivity getActivity() {
            return activity;
        }

        @Override
        public SearchDataProvider getDataProvider() {
            return dataProvider;
        }

        @Override
        public <V extends View> V findView(int id) {
            return activity.getDelegate().findViewById(id);
        }

        @Override
        public SearchRltPresenter getRltPresenter() {
            return rltPresenter;
        }

        @Override
        public <C extends SearchBaseController> C findController(String name) {
            // This is an unchecked cast: a name that maps to a different controller type fails
            // with ClassCastException where the result is assigned.
            return  (C)getController(name);
        }
    };

    public SearchMainController(SearchBaseActivity activity) {
        if(BuildExtKt.isReleaseBuild()){
            this.controllerNames = new String[]{"SearchHistoryRecommendController",
                    "SearchTipsController",
                    "SearchRltController",
                    "SearchEditControllerUS",
                    "SearchTrackController",
                    "SearchSugController",
                    "SearchFragmentController"};
        }else{
            this.controllerNames = new String []{"SearchHistoryRecommendController",
                    "SearchTipsController",
                    "SearchRltController",
                    "SearchEditController",
                    "SearchTrackController",
                    "SearchSugController",
                    "SearchFragmentController"};
        }

        // activity must be set before initControllers runs, because every SearchBaseController
        // constructor reads delegate.getActivity().
        this.activity = activity;
        this.dataProvider = new SearchDataProvider(delegate);
        this.rltPresenter = new SearchRltPresenter(delegate);
        rltPresenter.setMvpView(this.activity);
        initControllers();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        LogUtil.log("SearchRefactor ", " onCreate ");

    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        LogUtil.log("SearchRefactor ", " onDestroy ");
        SearchTrackController exposeController = getController("SearchTrackController");
    }

    public void dismissHistory() {
        SearchHistoryRecommendController historyRecommendController = getController("SearchHistoryRecommendController");
        if (historyRecommendController == null) {
            return;
        }
        historyRecommendController.dismissSearch();
    }

    public void resetHistory() {
        SearchHistoryRecommendController historyRecommendController = getController("SearchHistoryRecommendController");
        if (historyRecommendController == null) {
            return;
        }
        historyRecommendController.dismissSearch();
    }

    public void clearControllers(){
        LogUtil.log("SearchRefactor ", " clearLifecycle ");
        // Every controller is detached from the lifecycle before the map is emptied, and
        // afterwards every name lookup returns null.
        Collection<SearchBaseController> localControllers = controllers.values();
        for (SearchBaseController controller : localControllers) {
            removeController(controller);
        }
        controllers.clear();
    }

    private void initControllers() {
        // Controllers are created in array order, which is also the order in which they are added
        // as lifecycle observers. A null from the factory is skipped by addController but is still
        // stored under its name.
        for (String name : controllerNames) {
            SearchBaseController controller = SearchFactory.createController(name, delegate);
            addController(controller);
            controllers.put(name, controller);
        }
    }

    /**
     * Returns null for a name that is not in the map, such as SearchEditController in a release
     * build, whose list holds SearchEditControllerUS instead.
     */
    private <C extends SearchBaseController> C getController(String name) {
        return (C) controllers.get(name);
    }

    public void showTips(int appbarHeight) {
        SearchTipsController tipsController = getController("SearchTipsController");
        tipsController.updateTips(dataProvider.getSearchHistory());
        // Showing tips marks more results as available and shifts the result area by the app bar
        // height. hideTips resets these to false and 0.
        dataProvider.setHasMore(true);
        dataProvider.setResultOffset(appbarHeight);
    }

    public void hideTips() {
        SearchTipsController tipsController = getController("SearchTipsController");
        dataProvider.setHasMore(false);
        dataProvider.setResultOffset(0);
    }

    /**
     * Holds the previous touch action so the code can recognise a drag ending (MOVE followed by
     * UP). It starts as DOWN so the first event cannot match.
     */
    private int lastAction = MotionEvent.ACTION_DOWN;

    public void onTouch(MotionEvent event, View view) {
        // A plain tap (DOWN then UP) does not hide the keyboard; only a release right after
        // movement does.
        if(lastAction == MotionEvent.ACTION_MOVE && event.getAction() == MotionEvent.ACTION_UP){
            // The bottom limit is the longer screen side minus the result offset. Example: a
            // 1080x2340 screen with offset 200 gives 2140, so a release at raw Y 2200 leaves the
            // keyboard open.
            int waterFallAreaBottomBound = Math.max(ScreenUtils.getScreenHeight(), ScreenUtils.getScreenWidth()) - dataProvider.getResultOffset();
            SearchRltController rltController = getController("SearchRltController");

            if(isTouchInsideView(view,event)  && event.getRawY()  < waterFallAreaBottomBound){
                // The controller name must match the build, or the lookup returns null and nothing
                // is hidden.
                if(BuildExtKt.isReleaseBuild()){
                    SearchEditControllerUS editController = getController("SearchEditControllerUS");
                    if (editController != null) {
                        editController.hideKeyboard();
                    }
                }else{
                    SearchEditController editController = getController("SearchEditController");
                    if (editController != null) {
                        editController.hideKeyboard();
                    }
                }
            }
        }
        // This is recorded for every event, whether or not the keyboard branch ran.
        lastAction = event.getAction();
    }

    /**
     * True when the event's screen position lies inside the view's on-screen bounds; false for a
     * null view.
     */
    private static boolean isTouchInsideView(View view, MotionEvent event) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        // Edges count as inside. Example: a view at x 100 with width 50 accepts raw X values from
        // 100 to 150.
        return x >= location[0] && x <= location[0] + view.getWidth()
                && y >= location[1] && y <= location[1] + view.getHeight();
    }

    public String getSearchKey() {
        return dataProvider.getKeyword();
    }
}
