/*
 * LinearLayout that hosts presenters for a custom view. ParasBindPAnnotation.bind runs in the
 * constructor, presenters join through addPresent, and every detach from the window destroys and
 * removes them all. Unlike the frame-layout variant there is no hook to keep them, and no
 * one-argument constructor, so an AttributeSet must be supplied.
 */
package com.cyvetec.library.businessbase.mvp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyvetec.library.base.ui.UIContext;
import com.cyvetec.library.base.utils.ViewUtil;
import com.cyvetec.library.businessbase.mvp.parseannotation.ParasBindPAnnotation;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaseMvpLinearLayout<T extends BasePresent> extends LinearLayout implements BaseMvpView {
    private List<BasePresent> presenters = new CopyOnWriteArrayList<>();

    public BaseMvpLinearLayout(Context context, AttributeSet attrs) {
        // Passes -1 as defStyleAttr to the three-argument constructor, which does the binding and
        // listener setup.
        this(context, attrs, -1);
    }

    public BaseMvpLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs before any subclass field initializers, so bind sees a subclass's fields unset;
        // this class's list already exists.
        ParasBindPAnnotation.bind(this);
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Always destroys; a view detached and reattached, as when moved to another
                // parent, has no presenters afterward unless they are added again.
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
     * Iteration walks a snapshot of the list, so removing inside the loop is allowed; a second
     * call does nothing.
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
        return ViewUtil.findUiContext(this);
    }

    @Override
    public ViewGroup getContainerView() {
        return null;
    }
}
