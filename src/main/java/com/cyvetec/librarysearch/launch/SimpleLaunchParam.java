/*
 * Shared launch routine: calls prepareLaunch, starts the given activity with this object as its
 * one extra, then applies the subclass's transition.
 */
package com.cyvetec.librarysearch.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.cyvetec.library.businessbase.launch.LaunchParam;

abstract public class SimpleLaunchParam extends LaunchParam implements Parcelable {
    void launchActivity(Context context, Class<?> activity) {
        prepareLaunch();
        Intent intent = new Intent(context, activity);
        // A non-Activity context has no task of its own, so Android requires the new-task flag.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("_intent_extra_param_", this);
        context.startActivity(intent);
        applyFadeTransition(context);
    }

    abstract void prepareLaunch();

    abstract void applyFadeTransition(Context context);
}
