package com.cyvetec.library.arch.action;

import android.app.Activity;

import com.cyvetec.library.arch.event.BaseEventProcessor;
import com.cyvetec.library.base.ui.UIContext;

/**
 * The page (fragment or activity) that hosts an arch unit: its parts register for its lifecycle
 * here and talk to each other through its event processor.
 */
public interface BaseArchView extends UIContext<Activity> {

    void registerArchLifeCycle(IArchLifecycle lifecycle);

    BaseEventProcessor getEventProcessor();

    IBasePageStateSwitcher getPageStateSwitcher();
}
