package com.cyvetec.library.arch.action;

import android.view.View;

/**
 * A part of a page (module, present, view, provider, repository...) that follows the page's
 * lifecycle once registered with BaseArchView.registerArchLifeCycle.
 */
public interface IArchLifecycle {

    void onViewCreated(View view);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onViewDestroy();

    void onDestroy();
}
