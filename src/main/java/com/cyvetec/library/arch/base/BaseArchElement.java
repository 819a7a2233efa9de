package com.cyvetec.library.arch.base;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.cyvetec.library.arch.action.AbsArchLifecycle;
import com.cyvetec.library.arch.action.BaseArchView;
import com.cyvetec.library.arch.action.IBasePageStateSwitcher;
import com.cyvetec.library.arch.event.BaseEventProcessor;
import com.cyvetec.library.arch.event.IActionEvent;
import com.cyvetec.library.arch.event.IArchEventReceiver;
import com.cyvetec.library.arch.event.IChangeEvent;
import com.cyvetec.library.base.ui.UIContext;

/**
 * What every part of an arch unit shares: the page hosting it, the page's event processor (which
 * then delivers events to it), the page's lifecycle and onInit, which the binding that creates the
 * part calls once it is wired (subclasses run their own binding there).
 */
public abstract class BaseArchElement extends AbsArchLifecycle implements IArchEventReceiver {

    private BaseArchView archView;
    private BaseEventProcessor eventProcessor;

    public void setArchView(BaseArchView archView) {
        this.archView = archView;
    }

    public BaseArchView getArchView() {
        return archView;
    }

    public void setEventProcessor(BaseEventProcessor eventProcessor) {
        if (this.eventProcessor != null) {
            this.eventProcessor.unregister(this);
        }
        this.eventProcessor = eventProcessor;
        if (eventProcessor != null) {
            eventProcessor.register(this);
        }
    }

    public BaseEventProcessor getEventProcessor() {
        return eventProcessor;
    }

    /**
     * The hosting page, for work that must not deliver to a page that is gone.
     */
    public UIContext<Activity> getUiContext() {
        return archView;
    }

    public Activity getActivity() {
        return archView == null ? null : archView.activity();
    }

    /**
     * The hosting fragment, or null when the page is an activity.
     */
    public Fragment getFragment() {
        return archView instanceof Fragment ? (Fragment) archView : null;
    }

    public Context getContext() {
        if (archView instanceof Fragment) {
            return ((Fragment) archView).getContext();
        }
        return getActivity();
    }

    /**
     * The hosting page's state switcher (loading / empty / content); null before the part is
     * bound to a page.
     */
    public IBasePageStateSwitcher getPageStateSwitcher() {
        return archView == null ? null : archView.getPageStateSwitcher();
    }

    public void onInit() {
    }

    @Override
    public void onActionEvent(IActionEvent type, Object data) {
    }

    @Override
    public void onChangeEvent(IChangeEvent type, Object data) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (eventProcessor != null) {
            eventProcessor.unregister(this);
        }
    }
}
