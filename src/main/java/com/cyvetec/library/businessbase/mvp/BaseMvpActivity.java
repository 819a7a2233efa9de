/*
 * Activity base that keeps a list of presenters and forwards each Android lifecycle callback to
 * them, always after the superclass has handled it and in the order the presenters were added.
 * Presenters join through addPresent and must already be listed when handleCreate's loop runs to
 * get onCreate. They leave only in handleDestroy, where each gets onDestroy and is removed. It
 * also answers the BaseView queries with the activity itself as Context and UIContext.
 */
package com.cyvetec.library.businessbase.mvp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.cyvetec.library.base.ui.UIContext;
import com.cyvetec.library.ui.toolbar.KKToolBar;
import com.cyvetec.library.businessbase.mvp.parseannotation.ParasBindPAnnotation;
import com.cyvetec.library.businessbase.ui.GestureBaseActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseMvpActivity<T extends BasePresent> extends GestureBaseActivity implements BaseView {
    /**
     * CopyOnWriteArrayList iterators walk a snapshot, so handleDestroy can remove entries inside
     * its loop without a ConcurrentModificationException; addPresent never stores null.
     */
    private List<T> presenters = new CopyOnWriteArrayList<>();

    @Override
    public void handleCreate(Bundle savedInstanceState) {
        // bind annotated presenters before the base creation
        ParasBindPAnnotation.bind(this);
        super.handleCreate(savedInstanceState);
        // Only presenters in the list when this loop runs get onCreate; one added after
        // handleCreate returns still receives onStart and later callbacks but never onCreate.
        for (T present : presenters) {
            if (null != present) {
                present.onCreate(savedInstanceState);
            }
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        for (T present : presenters) {
            if (null != present) {
                present.onStart();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (T present : presenters) {
            if (null != present) {
                present.onResume();
            }
        }
    }


    @Override
    @Deprecated
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        for (T present : presenters) {
            if (null != present) {
                present.onNewIntent(intent);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        for (T present : presenters) {
            if (null != present) {
                present.onSaveInstance(outState);
            }
        }
    }

    @Override
    protected void onRestart() {
        // Android calls onRestart before onStart when a stopped activity comes back, so presenters
        // see that order too.
        super.onRestart();
        for (T present : presenters) {
            if (null != present) {
                present.onRestart();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (T present : presenters) {
            if (null != present) {
                present.onPause();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (T present : presenters) {
            if (null != present) {
                present.onStop();
            }
        }
    }


    /**
     * Presenters are destroyed after the superclass teardown and removed one by one, so the list
     * ends empty and a second call does nothing to them.
     */
    @Override
    public void handleDestroy() {
        super.handleDestroy();
        for (T present : presenters) {
            if (null != present) {
                present.onDestroy();
                presenters.remove(present);
            }
        }
    }

    /**
     * Null is ignored; adding the same presenter twice stores it twice, so it then receives every
     * callback twice.
     */
    public void addPresent(T presenter) {
        if (null != presenter)
            presenters.add(presenter);
    }

    /**
     * No container view by default; subclasses can override to supply one.
     */
    @Override
    public ViewGroup getContainerView() {
        return null;
    }

    /** The screen's tool bar; a screen without one has none (AbroadBaseMvpActivity finds its own). */
    public KKToolBar getToolBar() {
        return null;
    }

    /**
     * The activity is itself a Context.
     */
    @Override
    public Context getCtx() {
        return this;
    }

    /**
     * The activity is its own UIContext, which its GestureBaseActivity supertype must provide for
     * this return to compile.
     */
    @Override
    public UIContext getUiContext() {
        return this;
    }
}
