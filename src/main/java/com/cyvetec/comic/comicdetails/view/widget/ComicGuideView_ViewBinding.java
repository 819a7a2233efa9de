package com.cyvetec.comic.comicdetails.view.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetec.client.library.comic.infinite.R;

/**
 * Binds ComicGuideView's fields to the views of its inflated layout and routes the three tips'
 * taps to clickViews. Every lookup is required: a missing id or wrong type throws, with the field
 * named.
 */
public class ComicGuideView_ViewBinding implements Unbinder {
    private ComicGuideView target;

    public ComicGuideView_ViewBinding(final ComicGuideView target, View source) {
        this.target = target;

        target.needSlideFlipTip = Utils.findRequiredView(source, R.id.need_slide_flip_tip, "field 'needSlideFlipTip' and method 'clickViews'");
        target.needVerticalFlipTip = Utils.findRequiredView(source, R.id.need_decline_flip_tip, "field 'needVerticalFlipTip' and method 'clickViews'");
        target.ivGuideComicSetting = Utils.findRequiredView(source, R.id.iv_guide_comic_setting, "field 'ivGuideComicSetting'");
        target.layoutGuideComicSetting = Utils.findRequiredView(source, R.id.layout_guide_comic_setting, "field 'layoutGuideComicSetting' and method 'clickViews'");
        target.ivGuideSettingNightModeBtn = Utils.findRequiredView(source, R.id.iv_guide_setting_night_mode_btn, "field 'ivGuideSettingNightModeBtn'");
        target.needSlideTv = Utils.findRequiredViewAsType(source, R.id.tv_need_slide_flip, "field 'needSlideTv'", TextView.class);
        target.needVerticalFlipTv = Utils.findRequiredViewAsType(source, R.id.tv_need_decline_flip, "field 'needVerticalFlipTv'", TextView.class);

        DebouncingOnClickListener listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickViews(v);
            }
        };
        target.needSlideFlipTip.setOnClickListener(listener);
        target.needVerticalFlipTip.setOnClickListener(listener);
        target.layoutGuideComicSetting.setOnClickListener(listener);
    }

    @Override
    public void unbind() {
        ComicGuideView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.needSlideFlipTip.setOnClickListener(null);
        target.needVerticalFlipTip.setOnClickListener(null);
        target.layoutGuideComicSetting.setOnClickListener(null);
        target.needSlideFlipTip = null;
        target.needVerticalFlipTip = null;
        target.ivGuideComicSetting = null;
        target.layoutGuideComicSetting = null;
        target.ivGuideSettingNightModeBtn = null;
        target.needSlideTv = null;
        target.needVerticalFlipTv = null;
    }
}
