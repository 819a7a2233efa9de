/*
 * Combines a sliding tab row and a filter container in one bar whose layout, tab sizing and
 * background depend on the build type and the service flag. Release builds inflate a separate
 * layout, let tabs wrap their content and paint everything white. Other builds keep the row and
 * filters transparent over a drawable background. The bar consumes every touch that reaches it.
 */
package com.cyvetec.comic.category.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dordero.asia.fareast.common.ext.BuildExtKt;
import com.dordero.asia.fareast.common.ui.KKFlowSlidingTabLayout;
import com.cyvetec.comic.ui.view.FilterContainerView;
import com.cyvetec.comic.util.BuildConfigServiceUtil;
import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.client.homefind.R;
import com.cyvetec.library.ui.view.BaseLinearLayout;

public class CategoryTabLayout extends BaseLinearLayout {

    private KKFlowSlidingTabLayout tabLayout;
    private FilterContainerView filterContainer;

    public CategoryTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int layoutId() {
        // findViews looks up tab_layout and filter_container in whichever of the two layouts is
        // chosen here.
        if(BuildExtKt.isReleaseBuild()){
            return R.layout.category_en_tab_layout;
        }
        return R.layout.category_tab_layout;
    }

    @Override
    protected void findViews() {
        tabLayout = findViewById(R.id.tab_layout);
        // Service-enabled builds set the tab width to 16dp; release builds additionally let tabs
        // wrap their content.
        if (BuildConfigServiceUtil.isServiceEnabled()) {
            tabLayout.setTabWidth(ResourcesUtils.dpToPx(16));
        }
        if(BuildExtKt.isReleaseBuild()){
            tabLayout.setTabWrapContent(true);
        }
        filterContainer = findViewById(R.id.filter_container);
    }

    @Override
    protected void setAttrs(AttributeSet attrs){
        // Returning true consumes touches that reach this bar rather than one of its children, so
        // they do not pass through to views beneath it.
        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    public final KKFlowSlidingTabLayout getTabLayout() {
        return tabLayout;
    }

    public final FilterContainerView getFilterContainer() {
        return filterContainer;
    }

    /**
     * Reads tabLayout and filterContainer, so findViews must have run first. The release branch
     * also paints the bar itself white, while other builds swap its background for the drawable.
     */
    public void applyTheme() {
        if(BuildExtKt.isReleaseBuild()){
            setBackgroundColor(Color.WHITE);
            tabLayout.setBackgroundColor(Color.WHITE);
            filterContainer.setBackgroundColor(Color.WHITE);
        }else{
            tabLayout.setBackgroundColor(Color.TRANSPARENT);
            filterContainer.setBackgroundColor(Color.TRANSPARENT);
            setBackgroundResource(R.drawable.bg_recommend_day_list);
        }
    }
}
