package com.cyvetec.library.base.ui;

import android.app.Activity;

/**
 * A page that work started from it can check before delivering results: its activity.
 */
public interface UIContext<T extends Activity> {

    T activity();
}
