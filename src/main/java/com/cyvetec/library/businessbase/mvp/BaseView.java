/*
 * Contract the activity and fragment bases implement: container view, Context and UIContext.
 */
package com.cyvetec.library.businessbase.mvp;

import android.content.Context;
import android.view.ViewGroup;

import com.cyvetec.library.base.ui.UIContext;

public interface BaseView {
    ViewGroup getContainerView();

    Context getCtx();

    UIContext getUiContext();
}
