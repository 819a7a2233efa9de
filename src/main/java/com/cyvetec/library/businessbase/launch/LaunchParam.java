package com.cyvetec.library.businessbase.launch;

import android.content.Intent;
import android.os.Parcelable;

/**
 * The parameters a page is opened with; the opener puts the (Parcelable) parameter object into
 * the intent under EXTRA_PARAM and the page reads it back with obtainParam.
 */
public abstract class LaunchParam {

    public static final String EXTRA_PARAM = "_intent_extra_param_";

    /**
     * The parameter object the page was opened with, or null.
     */
    @SuppressWarnings("unchecked")
    public static <T extends LaunchParam> T obtainParam(Intent intent) {
        if (intent == null) {
            return null;
        }
        Parcelable param = intent.getParcelableExtra(EXTRA_PARAM);
        return param instanceof LaunchParam ? (T) param : null;
    }
}
