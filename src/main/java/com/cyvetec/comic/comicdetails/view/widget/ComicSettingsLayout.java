/*
 * Bottom-sheet panel of reader settings: page-flip mode, a flip switch, night mode and an
 * auto-read debug switch. Showing goes through a float-window request: showFloatWindow enqueues
 * it, the request's onShow callback runs show(), and the end of the hide animation dismisses the
 * request and sets the panel GONE. refreshSettingsState copies the switch states from
 * BizPreferenceUtils and NightModeManager into the images on init, on every mode redraw and on
 * each show. Taps reach clickViews through the ButterKnife binding. A mode pick is stored, redrawn
 * and the panel hidden, and only then is the ItemClickListener told.
 */
package com.cyvetec.comic.comicdetails.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvetec.client.library.comic.infinite.R;
import com.cyvetec.comic.comicdetails.model.PageScrollMode;
import com.cyvetec.comic.event.ReadComicTrackEvent;
import com.cyvetec.comic.util.SafelyViewHelper;
import com.cyvetec.library.businessbase.floatwindow.FloatWindowCallbackAdapter;
import com.cyvetec.library.businessbase.floatwindow.FloatWindowReason;
import com.cyvetec.library.businessbase.floatwindow.FloatWindowRequest;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.businessbase.util.Utility;
import com.cyvetec.library.ui.nightmode.NightModeManager;
import com.cyvetec.utils.BizPreferenceUtils;
import com.nineoldandroids.view.ViewHelper;

public class ComicSettingsLayout extends RelativeLayout {
    @BindView(R.id.blank_area)
    View blankArea;
    @BindView(R.id.tip_flip_tv)
    TextView tipFlipTv;
    @BindView(R.id.slide_flip_layout_right)
    View slideFlipLayoutRight;
    @BindView(R.id.img_slide_flip_right)
    ImageView imgSlideFlipRight;
    @BindView(R.id.slide_flip_right)
    TextView slideFlipTvRight;
    @BindView(R.id.slide_flip_layout_left)
    View slideFlipLayoutLeft;
    @BindView(R.id.img_slide_flip_left)
    ImageView imgSlideFlipLeft;
    @BindView(R.id.slide_flip_left)
    TextView slideFlipTvLeft;
    @BindView(R.id.vertical_flip_layout)
    View verticalFlipLayout;
    @BindView(R.id.img_vertical_flip)
    ImageView imgVerticalFlip;
    @BindView(R.id.vertical_flip_tv)
    TextView verticalFlipTv;
    @BindView(R.id.flip_switch_img)
    ImageView flipSwitchImg;
    @BindView(R.id.tip_flip_direction_tv)
    TextView flipDirectionTv;
    @BindView(R.id.bottom_container)
    View bottomContainer;
    @BindView(R.id.night_mode_switch_img)
    ImageView nightModeSwitchImg;
    @BindView(R.id.rl_auto_read_debug)
    RelativeLayout mRlAutoReadDebug;
    @BindView(R.id.auto_read_debug_switch_img)
    ImageView mAutoReadDebugSwitchImg;
    /**
     * Full display height in pixels, read once in initView; it is the off-screen translationY that
     * the bottom container slides up from and back down to.
     */
    private int screenHeight;
    /**
     * Both animator sets are built on the first show or hide and then reused, so their start and
     * end values are fixed (translationY always runs screenHeight to 0 on show). A restart
     * therefore jumps to the start value rather than continuing from where a cancelled run
     * stopped.
     */
    AnimatorSet showAnimator;
    AnimatorSet hideAnimator;
    private ItemClickListener itemClickListener;
    /**
     * Float-window entry with a tag and priority 400. Its onShow callback is the only path in this
     * class that calls show(), and the hide animation's end listener dismisses it.
     */
    private FloatWindowRequest floatWindowRequest = FloatWindowRequest.create("infiniteActivity").setViewTag("comicSettingLayout")
            .setPriority(400)
            .setCallback(new FloatWindowCallbackAdapter() {
                @Override
                public void onShow() {
                    show();
                }

                @Override
                public void onDismiss(FloatWindowReason reason) {
                    super.onDismiss(reason);
                }
            });

    public ComicSettingsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ComicSettingsLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Inflates the layout into this view, binds fields and clicks, then styles the bottom
     * container; every bound field stays null until ButterKnife.bind returns, so nothing else can
     * run before this.
     */
    private void initView(Context context) {
        inflate(context, R.layout.view_comic_settings, this);
        ButterKnife.bind(this, this);
        screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        float radius = UIUtil.getDimension(R.dimen.dimens_12dp);
        // Eight radii in x/y pairs per corner (top-left, top-right, bottom-right, bottom-left):
        // the first four give the two top corners a 12dp curve and the bottom corners stay square.
        float[] roundArray = new float[]{radius, radius, radius, radius, 0, 0, 0, 0};
        bottomContainer.setBackground(UIUtil.createGradientDrawable(UIUtil.getColor(R.color.color_ffffff), UIUtil.getColor(R.color.color_ffffff), 0, roundArray));
        refreshSettingsState();
    }

    /**
     * Copies the stored switch states back into the images. It is called from initView,
     * setFlipState, showVerticalOnlyTip and show, so the panel picks up changes made elsewhere.
     */
    private void refreshSettingsState() {
        flipSwitchImg.setSelected(BizPreferenceUtils.isFlipSwitchOn());
        updateNightModeSwitch();
        // The debug row is forced GONE on every refresh, so its switch never shows here even
        // though its selected state is still kept in step.
        mRlAutoReadDebug.setVisibility(GONE);
        mAutoReadDebugSwitchImg.setSelected(BizPreferenceUtils.isAutoReadDebugOn());
    }

    public void updateNightModeSwitch() {
        nightModeSwitchImg.setSelected(NightModeManager.getInstance().isNightMode());
    }

    /**
     * Draws the three mode options from pageMode.type: 2 selects the right slide option, 3 the
     * left one and 0 vertical; any other type leaves all three unselected on the normal
     * background. For type 3, only the left image, text and layout become selected. An order of 1
     * picks the slide tap-flip tip text, and any other order picks the vertical one.
     */
    public void setFlipState(PageScrollMode pageMode) {
        int flipType = pageMode.type;
        // Undoes showVerticalOnlyTip, which hides the three options and shows this tip in their
        // place.
        tipFlipTv.setVisibility(GONE);
        slideFlipLayoutRight.setVisibility(VISIBLE);
        slideFlipLayoutLeft.setVisibility(VISIBLE);
        verticalFlipLayout.setVisibility(VISIBLE);
        imgSlideFlipRight.setSelected(flipType == 2);
        slideFlipTvRight.setSelected(flipType == 2);
        imgSlideFlipLeft.setSelected(flipType == 3);
        slideFlipTvLeft.setSelected(flipType == 3);
        imgVerticalFlip.setSelected(flipType == 0);
        verticalFlipTv.setSelected(flipType == 0);
        slideFlipLayoutRight.setBackgroundResource(flipType == 2 ? R.drawable.shape_settings_flip_selected : R.drawable.shape_settings_flip_normal);
        slideFlipLayoutLeft.setBackgroundResource(flipType == 3 ? R.drawable.shape_settings_flip_selected : R.drawable.shape_settings_flip_normal);
        verticalFlipLayout.setBackgroundResource(flipType == 0 ? R.drawable.shape_settings_flip_selected : R.drawable.shape_settings_flip_normal);
        flipDirectionTv.setText(pageMode.order == 1 ? R.string.tip_slide_click_flip_comic : R.string.tip_vertical_click_flip_comic);
        refreshSettingsState();
    }

    /**
     * Replaces the mode choices with a fixed message; a later setFlipState call brings them back.
     */
    public void showVerticalOnlyTip() {
        slideFlipLayoutRight.setVisibility(GONE);
        slideFlipLayoutLeft.setVisibility(GONE);
        verticalFlipLayout.setVisibility(GONE);
        tipFlipTv.setVisibility(VISIBLE);
        tipFlipTv.setText(R.string.comic_only_vertical_flip);
        refreshSettingsState();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Single handler for the seven clickable views, wired through ComicSettingsLayout_ViewBinding.
     */
    @OnClick({R.id.slide_flip_layout_right, R.id.slide_flip_layout_left, R.id.vertical_flip_layout, R.id.flip_switch_img,
            R.id.blank_area, R.id.night_mode_switch_img, R.id.auto_read_debug_switch_img})
    public void clickViews(View view) {
        int id = view.getId();
        // Each mode option runs the same steps in order: store it through both save calls, redraw
        // the options, start hiding, and only then notify the listener. A listener that reads the
        // preferences therefore already sees the new mode.
        if (id == R.id.slide_flip_layout_right) {
            PageScrollMode pageMode = PageScrollMode.SlideRight;
            BizPreferenceUtils.savePageScrollMode(pageMode);
            BizPreferenceUtils.saveGlobalPageScrollMode(pageMode);
            setFlipState(pageMode);
            hide();
            if (itemClickListener != null) itemClickListener.onPageModeChanged(pageMode);
        } else if (id == R.id.slide_flip_layout_left) {
            PageScrollMode pageMode = PageScrollMode.SlideLeft;
            BizPreferenceUtils.savePageScrollMode(pageMode);
            BizPreferenceUtils.saveGlobalPageScrollMode(pageMode);
            setFlipState(pageMode);
            hide();
            if (itemClickListener != null) itemClickListener.onPageModeChanged(pageMode);
        } else if (id == R.id.vertical_flip_layout) {
            BizPreferenceUtils.savePageScrollMode(PageScrollMode.Vertical);
            BizPreferenceUtils.saveGlobalPageScrollMode(PageScrollMode.Vertical);
            setFlipState(PageScrollMode.Vertical);
            hide();
            if (itemClickListener != null) itemClickListener.onPageModeChanged(PageScrollMode.Vertical);
        } else if (id == R.id.flip_switch_img) {

            // Flips the stored flag and then reads it back for the image, so the image shows what
            // was actually stored.
            BizPreferenceUtils.setFlipSwitchOn(!BizPreferenceUtils.isFlipSwitchOn());
            flipSwitchImg.setSelected(BizPreferenceUtils.isFlipSwitchOn());
        } else if (id == R.id.blank_area) {
            hide();
        } else if (id == R.id.night_mode_switch_img) {

            toggleNightMode();
        } else if (id == R.id.auto_read_debug_switch_img) {
            // When LogUtil.debugEnabled is false this switch changes nothing: no stored state, image or
            // listener call.
            if (!LogUtil.debugEnabled) {
                return;
            }
            // The image, the preference and the listener all receive the same inverted value.
            boolean curState = BizPreferenceUtils.isAutoReadDebugOn();
            mAutoReadDebugSwitchImg.setSelected(!curState);
            BizPreferenceUtils.setAutoReadDebugOn(!curState);
            if (itemClickListener != null) itemClickListener.onAutoReadDebugChanged(!curState);
        }
    }

    /**
     * Does nothing when the context is an invalid activity; otherwise it switches the global night
     * mode and updates the switch image.
     */
    private void toggleNightMode() {
        if (Utility.isActivityInvalid(getContext())) return;
        Activity activity = (Activity) getContext();
        NightModeManager.getInstance().switchMode("ComicPage");
        updateNightModeSwitch();
    }

    /**
     * Cancelling a running animator also fires its onAnimationEnd, so cancelling hideAnimator here
     * sets the view GONE and dismisses the request. setVisibility(VISIBLE) comes after the cancels
     * so that it overrides that GONE.
     */
    private void show() {
        if (showAnimator != null && showAnimator.isRunning()) {
            showAnimator.cancel();
        }
        if (hideAnimator != null && hideAnimator.isRunning()) {
            hideAnimator.cancel();
        }
        refreshSettingsState();
        setVisibility(VISIBLE);
        if (showAnimator == null) {
            // The container slides up from screenHeight to 0 while the backdrop fades from 0 to
            // 0.7 alpha, both over the same duration.
            ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(bottomContainer, "translationY", screenHeight, 0);
            ObjectAnimator blankareaAnimator = ObjectAnimator.ofFloat(blankArea, "alpha", 0, 0.7f);
            showAnimator = new AnimatorSet();
            showAnimator.playTogether(bottomAnimator, blankareaAnimator);
            showAnimator.setDuration(UIUtil.getInteger(R.integer.content_slide_anim_duration));
            showAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    SafelyViewHelper.setTranslationY(bottomContainer, 0);
                    ViewHelper.setAlpha(blankArea, 0.7f);
                }
            });
        }
        showAnimator.start();
    }

    /**
     * Public and callable without the float window. It makes the view visible first so the
     * slide-down is drawn even if the panel was GONE, and it posts track event 104 on every call.
     */
    public void hide() {
        setVisibility(VISIBLE);
        if (showAnimator != null && showAnimator.isRunning()) {
            showAnimator.cancel();
        }
        if (hideAnimator != null && hideAnimator.isRunning()) {
            hideAnimator.cancel();
        }

        if (hideAnimator == null) {
            ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(bottomContainer, "translationY", 0, screenHeight);
            ObjectAnimator blankAreaAnimator = ObjectAnimator.ofFloat(blankArea, "alpha", 0.7f, 0);
            hideAnimator = new AnimatorSet();
            hideAnimator.playTogether(bottomAnimator, blankAreaAnimator);
            hideAnimator.setDuration(UIUtil.getInteger(R.integer.content_slide_anim_duration));
            hideAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ViewHelper.setAlpha(blankArea, 0);
                    floatWindowRequest.dismiss();
                    ComicSettingsLayout.this.setVisibility(GONE);
                }
            });
        }
        hideAnimator.start();
        new ReadComicTrackEvent(104).post();
    }

    /**
     * Posts track event 103 and enqueues the request; the panel appears once the float-window
     * callback invokes onShow.
     */
    public void showFloatWindow() {
        new ReadComicTrackEvent(103).post();
        floatWindowRequest.enqueue();
    }

    /**
     * Receives only mode changes and debug-switch changes; the flip switch, night mode and blank
     * area are handled inside the layout.
     */
    public interface ItemClickListener {
        void onPageModeChanged(PageScrollMode pageMode);

        void onAutoReadDebugChanged(boolean isOpen);
    }
}
