package com.cyvetec.library.arch.action;

import android.view.View;

/**
 * IArchLifecycle whose callbacks do nothing: override the ones needed.
 */
public abstract class AbsArchLifecycle implements IArchLifecycle {

    @Override
    public void onViewCreated(View view) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onViewDestroy() {
    }

    @Override
    public void onDestroy() {
    }
}
