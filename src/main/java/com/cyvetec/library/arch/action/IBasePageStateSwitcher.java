package com.cyvetec.library.arch.action;

import android.view.View;

import com.cyvetec.library.client.pageswitcher.api.ILoadViewState;
import com.cyvetec.library.client.pageswitcher.api.KKResultConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Shows a page's states over its content: a state (loading, empty, error...) from its class, or
 * the content itself again (success). States go into the bound load view, else over the page's
 * root view. clickable = whether the content under a state still takes touches.
 */
public interface IBasePageStateSwitcher {

    /**
     * Shows the state of the given class with the config; onShown gets the state once its view is
     * up.
     */
    <T extends ILoadViewState> void show(Class<T> stateClass, boolean clickable, KKResultConfig config,
                                         Function1<? super T, Unit> onShown);

    /**
     * Takes the state away: the content shows.
     */
    void showSuccessState(boolean clickable);

    void showLoadingState(boolean clickable);

    /**
     * The common result state (empty / error / not logged in...) as the config describes it.
     */
    void showCommonEmptyState(boolean clickable, KKResultConfig config);

    /**
     * Makes the view the place states are shown in; returns it.
     */
    View bindLoadView(View loadView);
}
