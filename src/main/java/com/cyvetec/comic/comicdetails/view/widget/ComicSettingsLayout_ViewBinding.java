/*
 * ButterKnife view binding for ComicSettingsLayout. The constructor looks up each layout view by
 * id into the layout's package-private fields. For the seven clickable views it installs a
 * DebouncingOnClickListener that forwards to clickViews. ComicSettingsLayout.initView reaches this
 * through ButterKnife.bind after inflating, so view_comic_settings must already be inflated.
 * unbind reverses all of this, nulling the fields and detaching the listeners.
 */
package com.cyvetec.comic.comicdetails.view.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetec.client.library.comic.infinite.R;

public class ComicSettingsLayout_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to mark the bindings as already
     * cleared.
     */
    private ComicSettingsLayout target;

    /**
     * The clickable views are kept apart from the target's fields so unbind can still detach their
     * listeners after those fields are nulled.
     */
    private View viewSlideFlipLayoutLeft;
    private View viewSlideFlipLayoutRight;
    private View viewVerticalFlipLayout;
    private View viewBlankArea;
    private View viewAutoReadDebugSwitchImg;
    private View viewNightModeSwitchImg;
    private View viewFlipSwitchImg;

    /**
     * findRequiredView throws an error naming the field when an id is missing, and
     * findRequiredViewAsType and castView also throw when the view is not the expected class. A
     * mismatched layout therefore fails here, at inflate time, rather than later in use.
     */
    public ComicSettingsLayout_ViewBinding(final ComicSettingsLayout target, View source) {
        this.target = target;

        View view;
        target.tipFlipTv = Utils.findRequiredViewAsType(source, R.id.tip_flip_tv, "field 'tipFlipTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.slide_flip_layout_right, "field 'slideFlipLayoutRight' and method 'clickViews'");
        target.slideFlipLayoutRight = view;
        viewSlideFlipLayoutRight = view;
        // The debouncing listener ignores clicks that arrive while a previous click is still being
        // handled, so a fast double tap on a mode option runs clickViews once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickViews(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.slide_flip_layout_left, "field 'slideFlipLayoutLeft' and method 'clickViews'");
        target.slideFlipLayoutLeft = view;
        viewSlideFlipLayoutLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickViews(v);
            }
        });
        target.imgSlideFlipRight = Utils.findRequiredViewAsType(source, R.id.img_slide_flip_right, "field 'imgSlideFlipRight'", ImageView.class);
        target.slideFlipTvRight = Utils.findRequiredViewAsType(source, R.id.slide_flip_right, "field 'slideFlipTvRight'", TextView.class);
        target.imgSlideFlipLeft = Utils.findRequiredViewAsType(source, R.id.img_slide_flip_left, "field 'imgSlideFlipLeft'", ImageView.class);
        target.slideFlipTvLeft = Utils.findRequiredViewAsType(source, R.id.slide_flip_left, "field 'slideFlipTvLeft'", TextView.class);
        view = Utils.findRequiredView(source, R.id.vertical_flip_layout, "field 'verticalFlipLayout' and method 'clickViews'");
        target.verticalFlipLayout = view;
        viewVerticalFlipLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickViews(v);
            }
        });
        target.imgVerticalFlip = Utils.findRequiredViewAsType(source, R.id.img_vertical_flip, "field 'imgVerticalFlip'", ImageView.class);
        target.verticalFlipTv = Utils.findRequiredViewAsType(source, R.id.vertical_flip_tv, "field 'verticalFlipTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.flip_switch_img, "field 'flipSwitchImg' and method 'clickViews'");
        // The same View is cast for the typed ImageView field but kept uncast for removing the
        // listener later.
        target.flipSwitchImg = Utils.castView(view, R.id.flip_switch_img, "field 'flipSwitchImg'", ImageView.class);
        viewFlipSwitchImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickViews(v);
            }
        });
        target.flipDirectionTv = Utils.findRequiredViewAsType(source, R.id.tip_flip_direction_tv, "field 'flipDirectionTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.blank_area, "field 'blankArea' and method 'clickViews'");
        target.blankArea = view;
        viewBlankArea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickViews(v);
            }
        });
        // Views that are not in the @OnClick list, such as bottomContainer, get a field but no
        // listener.
        target.bottomContainer = Utils.findRequiredView(source, R.id.bottom_container, "field 'bottomContainer'");
        view = Utils.findRequiredView(source, R.id.night_mode_switch_img, "field 'nightModeSwitchImg' and method 'clickViews'");
        target.nightModeSwitchImg = Utils.castView(view, R.id.night_mode_switch_img, "field 'nightModeSwitchImg'", ImageView.class);
        viewNightModeSwitchImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickViews(v);
            }
        });
        target.mRlAutoReadDebug = Utils.findRequiredViewAsType(source, R.id.rl_auto_read_debug, "field 'mRlAutoReadDebug'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.auto_read_debug_switch_img, "field 'mAutoReadDebugSwitchImg' and method 'clickViews'");
        target.mAutoReadDebugSwitchImg = Utils.castView(view, R.id.auto_read_debug_switch_img, "field 'mAutoReadDebugSwitchImg'", ImageView.class);
        viewAutoReadDebugSwitchImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickViews(v);
            }
        });
    }

    @Override
    public void unbind() {
        ComicSettingsLayout target = this.target;
        // A second unbind call throws, because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tipFlipTv = null;
        target.slideFlipLayoutRight = null;
        target.slideFlipLayoutLeft = null;
        target.imgSlideFlipRight = null;
        target.slideFlipTvRight = null;
        target.imgSlideFlipLeft = null;
        target.slideFlipTvLeft = null;
        target.verticalFlipLayout = null;
        target.imgVerticalFlip = null;
        target.verticalFlipTv = null;
        target.flipSwitchImg = null;
        target.flipDirectionTv = null;
        target.blankArea = null;
        target.bottomContainer = null;
        target.nightModeSwitchImg = null;
        target.mRlAutoReadDebug = null;
        target.mAutoReadDebugSwitchImg = null;

        // Removing the listeners stops the views holding references back to the target through
        // their click callbacks.
        viewSlideFlipLayoutRight.setOnClickListener(null);
        viewSlideFlipLayoutRight = null;
        viewSlideFlipLayoutLeft.setOnClickListener(null);
        viewSlideFlipLayoutLeft = null;
        viewVerticalFlipLayout.setOnClickListener(null);
        viewVerticalFlipLayout = null;
        viewFlipSwitchImg.setOnClickListener(null);
        viewFlipSwitchImg = null;
        viewBlankArea.setOnClickListener(null);
        viewBlankArea = null;
        viewNightModeSwitchImg.setOnClickListener(null);
        viewNightModeSwitchImg = null;
        viewAutoReadDebugSwitchImg.setOnClickListener(null);
        viewAutoReadDebugSwitchImg = null;
    }
}
