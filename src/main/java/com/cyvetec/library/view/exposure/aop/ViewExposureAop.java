package com.cyvetec.library.view.exposure.aop;

import android.app.Activity;
import android.view.View;

/**
 * The hook the view-exposure tracking puts on findViewById calls: it looks the view up as the
 * plain call would. The signature names the calling method.
 */
public class ViewExposureAop {

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(Activity activity, int id, String signature) {
        return activity == null ? null : (T) activity.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(View view, int id, String signature) {
        return view == null ? null : (T) view.findViewById(id);
    }
}
