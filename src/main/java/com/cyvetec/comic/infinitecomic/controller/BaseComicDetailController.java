/*
 * Base for the infinite comic page's feature controllers. The controller registers on the default
 * EventBus when created and unregisters when destroyed, dropping its context at that point.
 * setFeatureAccess caches the data provider and holder factory for subclasses. Data-change events
 * are received on the main thread and passed to handleDataChanged, filtered by eventTypes when a
 * subclass turns filtering on.
 */
package com.cyvetec.comic.infinitecomic.controller;

import android.app.Activity;
import android.content.Context;

import com.cyvetec.comic.infinitecomic.ComicInfiniteDataProvider;
import com.cyvetec.comic.infinitecomic.controller.access.ComicDetailFeatureAccess;
import com.cyvetec.comic.infinitecomic.event.DataChangedEvent;
import com.cyvetec.comic.infinitecomic.view.adapter.BaseComicInfiniteAdapter;
import com.cyvetec.comic.infinitecomic.view.holder.InfiniteHolderFactory;
import com.cyvetec.librarybase.controller.BaseFeatureController;
import com.cyvetec.librarybase.controller.access.IViewAccess;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseComicDetailController extends BaseFeatureController<Context,
        IViewAccess, ComicDetailFeatureAccess> {
    protected ComicInfiniteDataProvider dataProvider;
    protected InfiniteHolderFactory holderFactory;
    /**
     * Filled by subclasses that turn filtering on; sized for every event type so it never needs to grow.
     */
    protected Set<DataChangedEvent.Type> eventTypes = new HashSet<>(DataChangedEvent.Type.values().length);

    public BaseComicDetailController(Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void setFeatureAccess(ComicDetailFeatureAccess featureAccess) {
        super.setFeatureAccess(featureAccess);
        // Cached once here; until this call both fields are null for subclasses.
        dataProvider = featureAccess.getDataProvider();
        holderFactory = featureAccess.getViewHolderFactory();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Once context is null, isFinishing returns true, because null is not an Activity.
        context = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataChanged(DataChangedEvent dataChangedEvent) {
        // With filtering off, every event reaches handleDataChanged. With filtering on, only the
        // types in eventTypes get through, so an empty set blocks them all.
        if (isFilterEnabled()) {
            if (eventTypes.contains(dataChangedEvent.getType())) {
                handleDataChanged(dataChangedEvent);
            }
        } else {
            handleDataChanged(dataChangedEvent);
        }
    }

    /**
     * Does nothing by default; subclasses override it.
     */
    protected void handleDataChanged(DataChangedEvent dataChangedEvent) {

    }


    protected boolean isFilterEnabled() {
        return false;
    }

    /**
     * True once the page is gone or going.
     */
    protected boolean isFinishing() {
        return !(context instanceof Activity) || ((Activity) context).isFinishing();
    }

    /**
     * True when this controller consumed the back press.
     */
    public boolean onBackPressed() {
        return false;
    }

    protected BaseComicInfiniteAdapter getAdapter() {
        // Returns null when the feature access has no dispatch controller.
        return featureAccess.findDispatchController() != null ?
                featureAccess.findDispatchController().getAdapter() : null;
    }
}
