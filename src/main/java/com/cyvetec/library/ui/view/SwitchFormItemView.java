/*
 * A settings row that shows a title, a subtitle and a switch image whose picture follows a stored
 * on/off flag. layoutId, findViews and setAttrs override hooks of BaseFrameLayout. findViews binds
 * the three children and installs the one real click handler. setAttrs then copies XML attributes
 * into text, colors, sizes, margins and the switch state. A tap on the row reports the current
 * flag to an OnSwitchListener and then to a plain click listener, but never flips it: the owner
 * decides and calls setSwitchStatus, and refreshSwitchView maps the flag to one of two drawables.
 */
package com.cyvetec.library.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvetec.library.ui.R;
import com.cyvetec.library.ui.util.ViewUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect;

/**
 * 设置类目录中的开关Item
 */
public class SwitchFormItemView extends BaseFrameLayout {

    private TextView mTitleView;
    private TextView mSubtitleView;
    private ImageView mSwitchView; //开关按钮

    /**
     * The on/off state that is shown; only setAttrs and setSwitchStatus change it, and a tap does
     * not.
     */
    private boolean mSwitchOpened;
    /**
     * refreshSwitchView chooses between these two drawables; either may be null when its XML
     * attribute is absent.
     */
    private Drawable mSwitchCloseDrawable;
    private Drawable mSwitchOpenDrawable;

    /**
     * This is the caller's click listener, stored here instead of being registered, because the
     * handler actually set on the view is the internal one from findViews.
     */
    private OnClickListener mOnClickListener;
    private OnSwitchListener mOnSwitchListener;

    public SwitchFormItemView(Context context) {
        super(context);
    }

    public SwitchFormItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchFormItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SwitchFormItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The listener is only stored, so callers cannot replace the internal handler; it runs
        // after the switch listener on each tap.
        mOnClickListener = l;
    }

    public void setOnSwitchListener(OnSwitchListener l) {
        this.mOnSwitchListener = l;
    }

    @Override
    protected int layoutId() {
        return R.layout.switch_form_item_view;
    }

    @Override
    protected void findViews() {
        mTitleView = findViewById(R.id.title);
        mSubtitleView = findViewById(R.id.subtitle);
        mSwitchView = findViewById(R.id.switch_btn);

        // super is needed because this class's own setOnClickListener only stores a listener. On
        // each tap the order is: update the tracking context, call onSwitch, call the click
        // listener, then record two analytics click events.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackAspect.updateLastVisibleTrackContext(v);
                if (mOnSwitchListener != null) {
                    // The listener receives the flag before any change. For example, a row showing
                    // open passes true, and the listener must call setSwitchStatus(false) for the
                    // row to show closed.
                    mOnSwitchListener.onSwitch(SwitchFormItemView.this, mSwitchOpened);
                }
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(SwitchFormItemView.this);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                TrackAspect.trackViewClick(v);
            }
        });
    }

    @Override
    protected void setAttrs(AttributeSet attrs) {
        // With null attrs nothing here runs: the flag stays false, both drawables stay null,
        // refreshSwitchView is not called, and the texts and margins stay as the layout gives
        // them. The child views are used directly, so findViews must already have run.
        if (attrs != null) {
            final Context context = getContext();
            final int defaultSize = ViewUtils.dp2px(context, 16f);

            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.SwitchFormItemView, 0, 0);
            //标题文字
            String titleText = ta.getString(R.styleable.SwitchFormItemView_title_text);
            // A missing attribute gives null, which is replaced with an empty string, so the title
            // is cleared rather than keeping the layout's text.
            setTitle(titleText != null ? titleText : "");

            int titleMarginLeft = ta.getDimensionPixelSize(R.styleable.SwitchFormItemView_title_marginLeft, defaultSize);
            ViewUtils.setMarginLeft(mTitleView, titleMarginLeft, false);
            int titleMarginTop = ta.getDimensionPixelSize(R.styleable.SwitchFormItemView_title_marginTop, ViewUtils.dp2px(context, 20f));
            ViewUtils.setMarginTop(mTitleView, titleMarginTop, false);
            int titleMarginRight = ta.getDimensionPixelSize(R.styleable.SwitchFormItemView_title_marginRight, ViewUtils.dp2px(context, 70f));
            ViewUtils.setMarginRight(mTitleView, titleMarginRight, false);

            // Plain colors and selectors both come back as a ColorStateList; null means the
            // attribute is unset, so getColor then returns the fixed default.
            ColorStateList titleTextColor = ta.getColorStateList(R.styleable.SwitchFormItemView_title_textColor);
            if (titleTextColor == null) {
                setTitleTextColor(ta.getColor(R.styleable.SwitchFormItemView_title_textColor, Color.parseColor("#303030")));
            } else {
                setTitleTextColor(titleTextColor);
            }
            // The size is read in pixels, and setTitleTextSize applies it as pixels, so it is not
            // scaled a second time.
            setTitleTextSize(ta.getDimensionPixelSize(R.styleable.SwitchFormItemView_title_textSize, defaultSize));
            //标题说明
            String subtitleText = ta.getString(R.styleable.SwitchFormItemView_subtitle_text);
            setSubtitle(subtitleText != null ? subtitleText : "");

            int subtitleMarginLeft = ta.getDimensionPixelSize(R.styleable.SwitchFormItemView_subtitle_marginLeft, defaultSize);
            ViewUtils.setMarginLeft(mSubtitleView, subtitleMarginLeft, false);
            int subtitleMarginBottom = ta.getDimensionPixelSize(R.styleable.SwitchFormItemView_subtitle_marginBottom, defaultSize);
            ViewUtils.setMarginBottom(mSubtitleView, subtitleMarginBottom, false);
            int subtitleMarginRight = ta.getDimensionPixelSize(R.styleable.SwitchFormItemView_subtitle_marginRight, ViewUtils.dp2px(context, 70f));
            ViewUtils.setMarginRight(mSubtitleView, subtitleMarginRight, false);

            ColorStateList subtitleTextColor = ta.getColorStateList(R.styleable.SwitchFormItemView_subtitle_textColor);
            if (subtitleTextColor == null) {
                setSubtitleTextColor(ta.getColor(R.styleable.SwitchFormItemView_subtitle_textColor, Color.parseColor("#999999")));
            } else {
                setSubtitleTextColor(subtitleTextColor);
            }
            setSubtitleTextSize(ta.getDimensionPixelSize(R.styleable.SwitchFormItemView_subtitle_textSize, ViewUtils.dp2px(context, 13f)));

            //开关
            int switchMarginRight = ta.getDimensionPixelSize(R.styleable.SwitchFormItemView_switch_marginRight, defaultSize);
            ViewUtils.setMarginRight(mSwitchView, switchMarginRight, false);
            // All three switch values are read before refreshSwitchView so that the picture
            // matches the flag. For example, switch_open true with both drawables set shows the
            // open drawable.
            mSwitchOpened = ta.getBoolean(R.styleable.SwitchFormItemView_switch_open, false);
            mSwitchCloseDrawable = ta.getDrawable(R.styleable.SwitchFormItemView_switch_close_drawable);
            mSwitchOpenDrawable = ta.getDrawable(R.styleable.SwitchFormItemView_switch_open_drawable);
            refreshSwitchView();

            // This returns the TypedArray to the system; it must not be read after this call.
            ta.recycle();
        }
    }

    /*====================== 属性修改 Start ========================*/
    //文字
    public void setTitle(int resId) {
        mTitleView.setText(resId);
    }

    public void setSubtitle(int resId) {
        mSubtitleView.setText(resId);
    }

    public void setTitle(String text) {
        mTitleView.setText(text);
    }

    public void setSubtitle(String text) {
        mSubtitleView.setText(text);
    }

    //颜色
    public void setTitleTextColor(int color) {
        mTitleView.setTextColor(color);
    }

    public void setTitleTextColor(ColorStateList colorStateList) {
        mTitleView.setTextColor(colorStateList);
    }

    public void setSubtitleTextColor(int color) {
        mSubtitleView.setTextColor(color);
    }

    public void setSubtitleTextColor(ColorStateList colorStateList) {
        mSubtitleView.setTextColor(colorStateList);
    }

    //字体大小
    public void setTitleTextSize(int textSize) {
        // Takes pixels, unlike TextView's own one-argument setTextSize, which takes sp.
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void setSubtitleTextSize(int textSize) {
        mSubtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    //标题外边距
    public void setTitleMarginLeft(int marginLeft) {
        // The public margin setters pass true as the last ViewUtils argument, whereas setAttrs
        // passes false for the same calls.
        ViewUtils.setMarginLeft(mTitleView, marginLeft, true);
    }

    public void setTitleMarginTop(int marginTop) {
        ViewUtils.setMarginTop(mTitleView, marginTop, true);
    }

    public void setTitleMarginRight(int marginRight) {
        ViewUtils.setMarginRight(mTitleView, marginRight, true);
    }

    //标题说明外边距
    public void setSubtitleMarginLeft(int marginLeft) {
        ViewUtils.setMarginLeft(mSubtitleView, marginLeft, true);
    }

    public void setSubtitleMarginRight(int marginRight) {
        ViewUtils.setMarginRight(mSubtitleView, marginRight, true);
    }

    public void setSubtitleMarginBottom(int marginBottom) {
        ViewUtils.setMarginBottom(mSubtitleView, marginBottom, true);
    }

    //开关位置
    public void setSwitchMarginRight(int marginRight) {
        ViewUtils.setMarginRight(mSwitchView, marginRight, true);
    }

    /** 设置开关状态，仅仅是UI展示 **/
    public void setSwitchStatus(boolean opened) {
        // Only the shown state changes; neither listener is notified.
        mSwitchOpened = opened;
        refreshSwitchView();
    }

    /** 设置Switch的打开背景图，仅仅是动态展示 **/
    public void setSwitchOpenDrawable(Drawable drawable) {
        // The view redraws at once: if the flag is true the new drawable appears now, otherwise it
        // appears the next time the switch is set open.
        mSwitchOpenDrawable = drawable;
        refreshSwitchView();
    }

    /** 设置标题文本垂直居中显示 **/
    public void setTitleCenterVertical() {
        // This replaces the title's layout params entirely, so margins set earlier from attributes
        // or setters are lost and both sizes become wrap_content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        mTitleView.setLayoutParams(params);
    }
    /*====================== 属性修改 End ==========================*/

    //======================================================
    //public operates
    //当前开关是否打开
    public boolean isSwitchOpen() {
        return mSwitchOpened;
    }

    private void refreshSwitchView() {
        // true selects the open drawable and false selects the close drawable; the chosen one may
        // be null.
        Drawable drawable = mSwitchOpened ? mSwitchOpenDrawable : mSwitchCloseDrawable;
        ViewUtils.setDrawable(mSwitchView, drawable);
    }

    public interface OnSwitchListener {
        /**
         * switchOpened is the state before the tap, as held in mSwitchOpened.
         */
        void onSwitch(View view, boolean switchOpened);
    }
}
