package com.cyvetec.library.ui.toast;

import android.app.Activity;
import android.content.Context;

import com.cyvetec.library.base.Global;
import com.cyvetec.library.base.manager.ToastManager;
import com.dordero.asia.fareast.common.toast.EnKKToast;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A short message shown through ToastManager (so in the app's toast look); style 1 is the
 * emphasized look. A toast given an action shows it as a button, which runs it when tapped.
 */
public class KKToast {

    private final String text;
    private int style = 0;
    private boolean clickable = false;
    private String actionText;
    private Function0<Unit> action;
    private volatile boolean dismissed = false;
    /** The page the toast was made for, when it was made with one. */
    private Activity activity;

    private KKToast(String text) {
        this.text = text;
    }

    public static KKToast makeText(String text) {
        return new KKToast(text);
    }

    /**
     * @param duration Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1); the look decides how long
     */
    public static KKToast makeText(String text, int duration) {
        return new KKToast(text);
    }

    public static KKToast makeText(int resId) {
        return new KKToast(Global.getContext().getString(resId));
    }

    public static KKToast makeText(int resId, int duration) {
        return new KKToast(Global.getContext().getString(resId));
    }

    public static KKToast makeText(Context context, String text, int duration) {
        KKToast toast = new KKToast(text);
        toast.activity = context instanceof Activity ? (Activity) context : null;
        return toast;
    }

    /** A toast while activity is the page in front. */
    public static KKToast makeInActivity(Activity activity, String text, int duration) {
        return makeText(activity, text, duration);
    }

    public KKToast setStyle(int style) {
        this.style = style;
        return this;
    }

    public KKToast setClickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public KKToast setAction(String actionText, Function0<Unit> action) {
        this.actionText = actionText;
        this.action = action;
        return this;
    }

    public String getToastText() {
        return text;
    }

    public void show() {
        if (dismissed) {
            return;
        }
        if (actionText != null && !actionText.isEmpty() && action != null) {
            // The app's toast look shows the action as a button, and a tap on it runs the action;
            // made for a page, the toast goes in that page's window, where it takes taps.
            EnKKToast toast = activity != null ? EnKKToast.Companion.createForActivity(activity, text, style)
                    : EnKKToast.Companion.create(text, style);
            toast.setAction(actionText, action).show();
            return;
        }
        ToastManager.show(text, style);
    }

    /**
     * Takes the toast back: a dismissed toast is not shown again (a system toast already on
     * screen times out by itself).
     */
    public void dismiss() {
        dismissed = true;
    }
}
