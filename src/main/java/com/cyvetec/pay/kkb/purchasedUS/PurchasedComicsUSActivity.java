/*
 * Hosts two list pages, purchased comics and auto-purchased topics, as tabs over a ViewPager
 * inside a gesture-enabled activity. onCreate binds the views, reads the requested start tab from
 * the intent and builds both fragments. The pager, the tab strip and the horizontal record-type
 * list are wired once, on the first onResume. Tab titles come from getTabTitle by position. Any
 * recharge adapter that is present is reset on each page or tab change, and swipe-back is allowed
 * only on the first page.
 */
package com.cyvetec.pay.kkb.purchasedUS;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordero.asia.fareast.common.base.AbroadBaseActivityKt;
import com.cyvetec.client.library.pay.R;
import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.businessbase.ui.GestureBaseActivity;
import com.cyvetec.library.businessbase.util.Utility;
import com.cyvetec.library.libraryrecycler.RecyclerViewUtils;
import com.cyvetec.library.libraryrecycler.adapter.BaseRecycleViewAdapter;
import com.cyvetec.library.tracker.annotation.KKTrackPage;
import com.cyvetec.library.tracker.annotation.ModelTrack;
import com.cyvetec.library.tracker.route.Level;
import com.cyvetec.library.ui.OnTabSelectListener;
import com.cyvetec.library.ui.view.SlidingTabLayout;
import com.cyvetec.pay.tripartie.paytype.detail.adapter.RechargeTypeDetailAdapter;

import java.util.ArrayList;
import java.util.List;

@KKTrackPage(level = Level.NORMAL, page = "PurchasePage")
@ModelTrack(modelName = "PurchasePage")
public class PurchasedComicsUSActivity extends GestureBaseActivity {

    /**
     * These view fields are filled by ButterKnife.bind in onCreate and must not be used before
     * that call.
     */
    @BindView(R.id.mTabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.content_main)
    FrameLayout mContent;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.record_type_list)
    RecyclerView mRecordTypeRecycleView;

    /**
     * Both fragment instances are created once in initFragments and kept for the life of the
     * activity; the list below holds the same two in tab order.
     */
    private PurchasedComicsUSFragment purchasedFragment;
    private AutoPayUSFragment autoPayFragment;
    private List<Fragment> fragments;
    private boolean tabLoaded = false;
    /**
     * Guards setupViewPager so the pager is wired only on the first onResume, not each time the
     * screen returns to the foreground.
     */
    private boolean needsInit = true;
    // 外部设定的初始进入时的 tab 索引
    private int initialTab = -1;

    private RechargeTypeDetailAdapter rechargeAdapter;
    private BaseRecycleViewAdapter.ItemClickListener itemClickListener;
    /**
     * Last page index reported by the pager; it starts at 0 to match the default tab.
     */
    private int currentPage = 0;

    /**
     * Opens the screen with no tab preference, which setupViewPager maps to tab 0.
     */
    public static void start(Context context) {
        startWithTab(context, -1);
    }

    /**
     * Passes the tab index as an intent extra; onCreate reads it back with the same key and -1 as
     * the default.
     */
    public static void startWithTab(Context context, int tab) {
        Intent intent = new Intent();
        intent.setClass(context, PurchasedComicsUSActivity.class);
        intent.putExtra("intent_tab", tab);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the bound views in it.
        super.setContentView(R.layout.activity_trading_record);
        AbroadBaseActivityKt.initToolbar(this, ResourcesUtils.getString(R.string.purchased_comics_title));

        ButterKnife.bind(this);
        // A missing extra yields -1, the same value start() sends.
        initialTab = getIntent().getIntExtra("intent_tab", -1);
        // The fragments are created here but are only handed to the pager when setupViewPager runs
        // on the first resume.
        initFragments();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // needsInit is cleared before setup, so a later resume never adds a second adapter or
        // page-change listener.
        if (needsInit) {
            needsInit = false;
            setupViewPager();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initFragments() {
        // The order of insertion fixes the tab order: index 0 is purchased comics and index 1 is
        // auto-pay, matching getTabTitle.
        fragments = new ArrayList<>(2);
        purchasedFragment = PurchasedComicsUSFragment.setupViews();
        autoPayFragment = (AutoPayUSFragment) AutoPayUSFragment.setupViews();
        fragments.add(purchasedFragment);
        fragments.add(autoPayFragment);
    }

    private void setupViewPager() {
        // The adapter shares this activity's fragment list instead of creating fragments itself.
        PurchasedComicsUSFragmentAdapter adapter = new PurchasedComicsUSFragmentAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Records the page, then resets any recharge adapter to its first item with the
                // default colours.
                currentPage = position;
                if (rechargeAdapter != null) {
                    rechargeAdapter.setSelectedPosition(0);
                    rechargeAdapter.setItemColors(R.color.color_555555, R.color.color_F5A623);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The tab strip reads its tabs and titles from the pager, so the pager adapter must
        // already be set.
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setClickable(true);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Keeps the strip's current tab on the tapped position and applies the same
                // recharge reset as a page swipe.
                mTabLayout.setCurrentTab(position);
                if (rechargeAdapter != null) {
                    rechargeAdapter.setSelectedPosition(0);
                    rechargeAdapter.setItemColors(R.color.color_555555, R.color.color_F5A623);
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        // -1 means no tab was requested and falls back to 0; any other value is used as given, so
        // startWithTab(context, 1) opens the auto-pay tab.
        mTabLayout.setCurrentTab(initialTab == -1 ? 0 : initialTab);
        // The scroll is posted so it runs after layout has measured the tabs; it is skipped if the
        // activity is already closing.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                mTabLayout.scrollToCurrentTab();
            }
        });
        mRecordTypeRecycleView.addOnItemTouchListener(RecyclerViewUtils.getItemTouchListener());
        // Tells RecyclerView that item changes will not resize the list itself; the list then
        // scrolls horizontally through its layout manager.
        mRecordTypeRecycleView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecordTypeRecycleView.setLayoutManager(layoutManager);

        // An item click moves the recharge adapter's selection to the tapped position.
        itemClickListener = new BaseRecycleViewAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object o) {
                rechargeAdapter.setSelectedPosition(position);
            }
        };

    }

    /**
     * Title by tab index; any position other than 0 or 1 gets an empty string.
     */
    public String getTabTitle(int position) {
        switch (position) {
            case 0:
                return ResourcesUtils.getString(R.string.topic_layer_batch_pay_res_id_7_1642497487);
            case 1:
                return ResourcesUtils.getString(R.string.auto_pay_title);
            default:
                return "";
        }
    }

    @Override
    public boolean isSwipeBackEnable() {
        // Swipe-back is allowed before the pager is bound or while it shows the first page; on the
        // second page a horizontal swipe is left to the pager.
        return mViewPager == null || mViewPager.getCurrentItem() == 0;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Pager adapter over the activity's fragment list; as a FragmentPagerAdapter it keeps the
     * fragments it creates in the given manager.
     */
    private class PurchasedComicsUSFragmentAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;
        private FragmentManager fragmentManager;

        public PurchasedComicsUSFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
            fragmentManager = fm;
        }

        @Override
        public Fragment getItem(int position) {
            // The position maps straight to the index in the shared list.
            return Utility.getOrNull(fragments, position);
        }

        @Override
        public int getCount() {
            // The count follows the list size, which is two as built in initFragments.
            return Utility.getSize(fragments);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Delegates to the outer activity so the tab strip shows the same titles as
            // getTabTitle.
            return getTabTitle(position);
        }
    }
}
