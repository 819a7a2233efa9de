package com.cyvetec.library.businessbase.util;

import com.cyvetec.library.base.abs.AbsActivityLifeCycleCallback;

/**
 * Activity lifecycle callbacks with empty defaults.
 */
public class ActivityLifecycleCallbacksAdapter extends AbsActivityLifeCycleCallback {
}
