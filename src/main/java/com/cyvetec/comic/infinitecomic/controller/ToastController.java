package com.cyvetec.comic.infinitecomic.controller;

import android.content.Context;

import com.cyvetec.client.library.comic.infinite.R;
import com.cyvetec.library.base.utils.NetworkUtil;
import com.cyvetec.library.ui.toast.KKToast;

/**
 * The reader's one-off tips: reading on mobile data is told once per page.
 */
public class ToastController extends BaseComicDetailController {

    private boolean trafficTipShown;

    public ToastController(Context context) {
        super(context);
    }

    public void checkTrafficTip() {
        if (!trafficTipShown && NetworkUtil.isMobileNetwork()) {
            trafficTipShown = true;
            KKToast.makeText(R.string.toast_auto_low_tranffic).show();
        }
    }
}
