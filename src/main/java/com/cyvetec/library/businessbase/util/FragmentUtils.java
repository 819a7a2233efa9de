package com.cyvetec.library.businessbase.util;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * Fragment checks before touching a fragment's views or activity from a callback.
 */
public class FragmentUtils {

    /**
     * True when the fragment can no longer be used: null, not added, detached or being removed, or
     * its activity is gone or finishing.
     */
    public static boolean isFragmentInvalid(Fragment fragment) {
        if (fragment == null || !fragment.isAdded() || fragment.isDetached() || fragment.isRemoving()) {
            return true;
        }
        Activity activity = fragment.getActivity();
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
