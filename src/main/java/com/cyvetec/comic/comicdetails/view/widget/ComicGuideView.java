/*
 * An overlay that shows reading guide tips for slide flip, vertical flip and settings, and hides
 * them on tap. guideViews gathers the three tips so isGuideVisible and dismissGuide can scan them.
 * Clicks on the tips go to clickViews, while a tap anywhere else on the overlay calls
 * dismissGuide. showFlipTip briefly shows the vertical tip, and the attach flag keeps its delayed
 * hide from running after the view leaves the window.
 */
package com.cyvetec.comic.comicdetails.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvetec.client.library.comic.infinite.R;
import com.cyvetec.client.library.comic.infinite.R2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect;

public class ComicGuideView extends RelativeLayout {

    @BindView(R2.id.need_slide_flip_tip)
    public View needSlideFlipTip;

    @BindView(R2.id.need_decline_flip_tip)
    public View needVerticalFlipTip;

    @BindView(R2.id.iv_guide_comic_setting)
    public View ivGuideComicSetting;

    @BindView(R2.id.layout_guide_comic_setting)
    public View layoutGuideComicSetting;

    @BindView(R2.id.iv_guide_setting_night_mode_btn)
    public View ivGuideSettingNightModeBtn;

    @BindView(R2.id.tv_need_slide_flip)
    TextView needSlideTv;

    @BindView(R2.id.tv_need_decline_flip)
    public TextView needVerticalFlipTv;

    private View[] guideViews;
    private boolean isAttached;

    public ComicGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ComicGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_comic_all_guide, this);
        ButterKnife.bind(this, this);
        // Built after ButterKnife.bind so the fields are already set; the order here decides which
        // tip dismissGuide hides first.
        guideViews = new View[]{needSlideFlipTip, needVerticalFlipTip, layoutGuideComicSetting};

        // Taps on the overlay outside the tips dismiss the guide; both tracking helpers are called
        // by hand around it.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackAspect.updateLastVisibleTrackContext(view);
                dismissGuide();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                TrackAspect.trackViewClick(view);
            }
        });
    }

    /**
     * Tapping a flip tip hides that tip and the whole overlay; tapping the settings layout changes
     * nothing and leaves it showing.
     */
    @OnClick({R2.id.need_slide_flip_tip, R2.id.need_decline_flip_tip, R2.id.layout_guide_comic_setting})
    public void clickViews(View view) {
        int id = view.getId();
        if (id == R.id.need_slide_flip_tip) {
            needSlideFlipTip.setVisibility(View.GONE);
        } else if (id == R.id.need_decline_flip_tip) {
            needVerticalFlipTip.setVisibility(View.GONE);
        } else if (id == R.id.layout_guide_comic_setting) {
            return;
        }
        setVisibility(View.GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Read by the delayed task in showFlipTip.
        isAttached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttached = false;
    }

    public void showFlipTip(String flipTipStr) {
        // Skipped while any guide tip is showing, so the flip tip never replaces an active guide.
        if (isGuideVisible()) {
            return;
        }
        setVisibility(View.VISIBLE);
        needVerticalFlipTip.setVisibility(View.VISIBLE);
        needVerticalFlipTv.setText(flipTipStr);

        // Hides the overlay and the tip after 1000 ms.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // The view may already be detached when this delayed task runs
                if (!isAttached) {
                    return;
                }
                setVisibility(View.GONE);
                needVerticalFlipTip.setVisibility(View.GONE);
            }
        }, 1000);
    }

    public boolean isGuideVisible() {
        if (guideViews != null) {
            for (View guideView : guideViews) {
                if (guideView != null && guideView.getVisibility() == View.VISIBLE) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 消失View，仅消失引导View，不消失全部View
     *
     * @return true：表示可以拦截点击事件 / false：表示不可以拦截点击事件
     */
    public boolean dismissGuide() {
        // Three outcomes: false if the overlay is already gone; true, with nothing hidden, while
        // the settings guide shows; otherwise the overlay is hidden and the first visible tip in
        // guideViews is passed to clickViews, returning true, or false if no tip was visible.
        if (getVisibility() == GONE) {
            return false;
        }

        if (layoutGuideComicSetting.getVisibility() == VISIBLE) {
            return true;
        }

        setVisibility(GONE);

        if (guideViews != null) {
            for (View guideView : guideViews) {
                if (guideView != null && guideView.getVisibility() == View.VISIBLE) {
                    clickViews(guideView);
                    return true;
                }
            }
        }
        return false;
    }
}
