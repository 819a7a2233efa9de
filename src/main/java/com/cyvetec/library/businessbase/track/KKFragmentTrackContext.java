package com.cyvetec.library.businessbase.track;

import androidx.fragment.app.Fragment;

import com.cyvetec.library.collector.trackcontext.FragmentTrackContext;

/**
 * The tracking context of one of the app's fragments.
 */
public class KKFragmentTrackContext extends FragmentTrackContext {

    public KKFragmentTrackContext(Fragment fragment) {
        super(fragment);
    }
}
