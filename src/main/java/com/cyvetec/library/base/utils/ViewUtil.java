package com.cyvetec.library.base.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewParent;

import com.cyvetec.library.base.ui.UIContext;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Finds the page (UIContext) a view belongs to: the one bound to its content root, or else the
 * activity behind its context.
 */
public class ViewUtil {

    private static final Map<View, WeakReference<UIContext<?>>> BOUND = new WeakHashMap<>();

    public static void bindActivity(View root, UIContext<?> uiContext) {
        if (root != null && uiContext != null) {
            synchronized (BOUND) {
                BOUND.put(root, new WeakReference<UIContext<?>>(uiContext));
            }
        }
    }

    public static UIContext findUiContext(View view) {
        View current = view;
        while (current != null) {
            UIContext<?> found;
            synchronized (BOUND) {
                WeakReference<UIContext<?>> ref = BOUND.get(current);
                found = ref != null ? ref.get() : null;
            }
            if (found != null) {
                return found;
            }
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        if (view != null) {
            Activity activity = ActivityUtils.findActivity(view.getContext());
            if (activity instanceof UIContext) {
                return (UIContext) activity;
            }
        }
        return null;
    }
}
