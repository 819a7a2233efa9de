package com.cyvetec.library.businessbase.track;

import android.app.Activity;

import com.cyvetec.library.collector.trackcontext.ActivityTrackContext;

/**
 * The tracking context of one of the app's activities.
 */
public class KKActivityTrackContext extends ActivityTrackContext {

    public KKActivityTrackContext(Activity activity) {
        super(activity);
    }
}
