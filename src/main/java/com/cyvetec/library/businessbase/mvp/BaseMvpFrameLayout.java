/*
 * FrameLayout that hosts presenters for a custom view. ParasBindPAnnotation.bind runs in the
 * constructor, presenters join through addPresent, and when the view leaves its window every
 * presenter gets onDestroy and is removed. Nothing here adds them back on reattach. Subclasses can
 * keep them across a detach by overriding shouldDestroyOnDetach to return false.
 */
package com.cyvetec.library.businessbase.mvp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyvetec.library.base.ui.UIContext;
import com.cyvetec.library.base.utils.ViewUtil;
import com.cyvetec.library.businessbase.mvp.parseannotation.ParasBindPAnnotation;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaseMvpFrameLayout<T extends BasePresent> extends FrameLayout implements BaseMvpView {
    /**
     * Snapshot iteration lets destroyPresents remove entries inside its loop.
     */
    private List<BasePresent> presenters = new CopyOnWriteArrayList<>();

    public BaseMvpFrameLayout(Context context) {
        this(context, null);
    }

    public BaseMvpFrameLayout(Context context, AttributeSet attrs) {
        // Both shorter constructors end in the three-argument one, passing -1 here, so bind and
        // the detach listener are set up whichever constructor is used.
        this(context, attrs, -1);
    }

    public BaseMvpFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This runs inside the superclass part of a subclass's construction, before that
        // subclass's field initializers and constructor body; this class's presenters list is
        // already created.
        ParasBindPAnnotation.bind(this);
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Checked at each detach, so an override can decide case by case.
                if (shouldDestroyOnDetach())
                    destroyPresents();
            }
        });
    }

    @Override
    public Context getCtx() {
        return getContext();
    }

    @Override
    public void addPresent(BasePresent presenter) {
        if (null != presenter)
            presenters.add(presenter);
    }

    /**
     * When shouldDestroyOnDetach returns false, nothing in this class calls this, so the owner
     * must; a second call finds the list empty.
     */
    public void destroyPresents() {
        for (BasePresent present : presenters) {
            if (null != present) {
                present.onDestroy();
                presenters.remove(present);
            }
        }
    }

    @Override
    public UIContext getUiContext() {
        // The UIContext is looked up from this view through ViewUtil.findUiContext rather than
        // being the view itself.
        return ViewUtil.findUiContext(this);
    }

    @Override
    public ViewGroup getContainerView() {
        return null;
    }

    public boolean shouldDestroyOnDetach() {
        return true;
    }
}
