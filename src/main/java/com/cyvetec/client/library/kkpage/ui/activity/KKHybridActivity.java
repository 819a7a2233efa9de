/*
 * Hosts a hybrid web page: the base activity asks createFragment for its content, which is a
 * HybridFragment built from the given param and title, and the annotation sets this page's
 * tracking level to IGNORE.
 */
package com.cyvetec.client.library.kkpage.ui.activity;

import android.content.Context;

import com.cyvetec.client.library.kkpage.ui.fragment.HybridFragment;
import com.cyvetec.client.library.page.ui.BaseWebFragment;
import com.cyvetec.client.library.page.ui.CommonHybridActivity;
import com.cyvetec.library.tracker.annotation.KKTrackPage;
import com.cyvetec.library.tracker.route.Level;
import com.cyvetec.library.webview.model.HybridParam;

@KKTrackPage(level = Level.IGNORE)
public class KKHybridActivity extends CommonHybridActivity {
    @Override
    protected BaseWebFragment createFragment(HybridParam hybridParam, String title) {
        return HybridFragment.newInstance(hybridParam, title);
    }

    public static void launch(Context context, HybridParam hybridParam, String title) {
        // Starts this activity class through the base class's shared launch path.
        launchHybrid(context, KKHybridActivity.class, hybridParam, title);
    }
}
