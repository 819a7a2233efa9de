package com.dordero.asia.fareast.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyvetec.image.impl.KKSimpleDraweeView;
import com.cyvetec.library.ui.CustomTabEntity;
import com.cyvetec.library.ui.OnTabSelectListener;
import com.dordero.asia.fareast.common.R;

import java.util.ArrayList;

/**
 * The bottom tab bar of the main screen: one tab (icon over title) per entity, evenly spread, over
 * a background image. Selecting a position other than the current one tells the select listener;
 * tapping the current tab again tells it as a reselect.
 */
public class KKMainTabLayout extends FrameLayout {

    private final KKSimpleDraweeView backgroundView;
    private final LinearLayout tabsContainer;
    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int currentTab = -1;
    private int previousTab = -1;
    private float indicatorHeight;
    private int textSelectColor;
    private int textUnselectColor;
    private OnTabSelectListener onTabSelectListener;
    private OnTabClickListener tabClickListener;

    public KKMainTabLayout(Context context) {
        this(context, null);
    }

    public KKMainTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KKMainTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        textSelectColor = ContextCompat.getColor(context, R.color.start_tab_text_selected);
        textUnselectColor = ContextCompat.getColor(context, R.color.start_tab_text_normal);
        indicatorHeight = getResources().getDimension(R.dimen.start_tab_indicator_height);

        backgroundView = new KKSimpleDraweeView(context);
        backgroundView.setVisibility(View.GONE);
        addView(backgroundView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setTabData(ArrayList<CustomTabEntity> entities) {
        tabEntities.clear();
        if (entities != null) {
            tabEntities.addAll(entities);
        }
        tabsContainer.removeAllViews();
        for (int i = 0; i < tabEntities.size(); i++) {
            tabsContainer.addView(createTabView(i, tabEntities.get(i)),
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabSelection();
    }

    private View createTabView(final int position, CustomTabEntity entity) {
        Context context = getContext();
        LinearLayout tabView = new LinearLayout(context);
        tabView.setOrientation(LinearLayout.VERTICAL);
        tabView.setGravity(Gravity.CENTER);

        int iconSize = getResources().getDimensionPixelSize(R.dimen.start_tab_icon_size);
        KKSimpleDraweeView iconView = new KKSimpleDraweeView(context);
        tabView.addView(iconView, new LinearLayout.LayoutParams(iconSize, iconSize));

        TextView titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.start_tab_text_size));
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(entity.getTabTitle());
        tabView.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabTapped(position);
            }
        });
        return tabView;
    }

    private void onTabTapped(int position) {
        if (tabClickListener != null) {
            tabClickListener.onClick(position);
        }
        if (position != currentTab) {
            setCurrentTab(position);
        } else if (onTabSelectListener != null) {
            onTabSelectListener.onTabReselect(position);
        }
    }

    /**
     * Only a position inside the bar that differs from the current one is taken; the select
     * listener then hears of it.
     */
    public void setCurrentTab(int position) {
        if (position < 0 || position >= tabEntities.size() || position == currentTab) {
            return;
        }
        previousTab = currentTab;
        currentTab = position;
        updateTabSelection();
        if (onTabSelectListener != null) {
            onTabSelectListener.onTabSelect(position);
        }
    }

    private void updateTabSelection() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView titleView = getTabTitleView(i);
            if (titleView != null) {
                titleView.setTextColor(i == currentTab ? textSelectColor : textUnselectColor);
            }
            resetTabIcon(i);
        }
        invalidate();
    }

    /**
     * Puts the entity's own icon for the tab's current state back on the tab.
     */
    public void resetTabIcon(int position) {
        KKSimpleDraweeView iconView = getTabIconView(position);
        if (iconView == null) {
            return;
        }
        CustomTabEntity entity = tabEntities.get(position);
        Drawable icon = position == currentTab ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
        iconView.setImageDrawable(icon);
    }

    public KKSimpleDraweeView getTabIconView(int position) {
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return null;
        }
        return (KKSimpleDraweeView) ((ViewGroup) tabsContainer.getChildAt(position)).getChildAt(0);
    }

    private TextView getTabTitleView(int position) {
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return null;
        }
        return (TextView) ((ViewGroup) tabsContainer.getChildAt(position)).getChildAt(1);
    }

    public void resetTabs() {
        tabsContainer.removeAllViews();
        tabEntities.clear();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public int getPreviousTab() {
        return previousTab;
    }

    public ArrayList<CustomTabEntity> getTabEntities() {
        return tabEntities;
    }

    public KKSimpleDraweeView getBackgroundView() {
        return backgroundView;
    }

    public void setBackgroundVisible(boolean visible) {
        backgroundView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTextSelectColor(int color) {
        this.textSelectColor = color;
        updateTabSelection();
    }

    public void setTextUnselectColor(int color) {
        this.textUnselectColor = color;
        updateTabSelection();
    }

    public void setIndicatorHeight(float indicatorHeightDp) {
        this.indicatorHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorHeightDp,
                getResources().getDisplayMetrics());
        invalidate();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.onTabSelectListener = listener;
    }

    public void setTabClickListener(OnTabClickListener listener) {
        this.tabClickListener = listener;
    }

    /**
     * Draws the indicator under the selected tab, in the selected text colour.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (indicatorHeight <= 0 || currentTab < 0 || currentTab >= tabsContainer.getChildCount()) {
            return;
        }
        View tab = tabsContainer.getChildAt(currentTab);
        indicatorPaint.setColor(textSelectColor);
        canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicatorPaint);
    }
}
