package com.cyvetec.pay.kkb.wallet.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dordero.asia.fareast.common.base.AbroadBaseActivityKt;
import com.cyvetec.client.library.pay.R;
import com.cyvetec.comic.rest.model.RechargeType;
import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.businessbase.ui.GestureBaseActivity;
import com.cyvetec.library.businessbase.util.Utility;
import com.cyvetec.library.libraryrecycler.adapter.BaseRecycleViewAdapter;
import com.cyvetec.library.tracker.annotation.KKTrackPage;
import com.cyvetec.library.tracker.annotation.ModelTrack;
import com.cyvetec.library.tracker.route.Level;
import com.cyvetec.library.ui.OnTabSelectListener;
import com.cyvetec.library.ui.view.SlidingTabLayout;
import com.cyvetec.pay.kkb.wallet.record.consume.fragment.ConsumeRecordFragment;
import com.cyvetec.pay.kkb.wallet.record.record.event.RechargeRecordInfoChangeEvent;
import com.cyvetec.pay.kkb.wallet.record.record.fragment.RechargeRecordFragment;
import com.cyvetec.pay.tripartie.paytype.detail.adapter.RechargeTypeDetailAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallet's trading records: top-ups (tab 0) and spending (tab 1), each filtered by the record
 * type chosen in the strip above the list.
 */
@KKTrackPage(level = Level.NORMAL, page = "TransactionDetails")
@ModelTrack(modelName = "TransactionDetails")
public class TradingRecordActivity extends GestureBaseActivity {

    private static final String INTENT_TAB = "intent_tab";

    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    private RecyclerView mRecordTypeRecycleView;

    private RechargeRecordFragment rechargeFragment;
    private ConsumeRecordFragment consumeFragment;
    private final List<Fragment> fragments = new ArrayList<>(2);
    private RechargeTypeDetailAdapter typeAdapter;
    private int initialTab = -1;
    private int currentPage = 0;

    public static void start(Context context) {
        startWithTab(context, -1);
    }

    public static void startWithTab(Context context, int tab) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, TradingRecordActivity.class);
        intent.putExtra(INTENT_TAB, tab);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_trading_record);
        AbroadBaseActivityKt.initToolbar(this, ResourcesUtils.getString(R.string.trading_record_title));
        mTabLayout = findViewById(R.id.mTabLayout);
        mViewPager = findViewById(R.id.view_pager);
        mRecordTypeRecycleView = findViewById(R.id.record_type_list);
        initialTab = getIntent().getIntExtra(INTENT_TAB, -1);

        rechargeFragment = RechargeRecordFragment.setupViews();
        consumeFragment = ConsumeRecordFragment.setupViews();
        fragments.add(rechargeFragment);
        fragments.add(consumeFragment);

        setupTypeList();
        setupViewPager();
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setupTypeList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecordTypeRecycleView.setLayoutManager(layoutManager);
        typeAdapter = new RechargeTypeDetailAdapter(new BaseRecycleViewAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object item) {
                if (!(item instanceof RechargeType)) {
                    return;
                }
                typeAdapter.setSelectedPosition(position);
                int type = ((RechargeType) item).getType();
                if (currentPage == 0) {
                    rechargeFragment.selectRechargeType(type);
                } else {
                    consumeFragment.selectConsumeType(type);
                }
            }
        });
        mRecordTypeRecycleView.setAdapter(typeAdapter);
    }

    private void setupViewPager() {
        mViewPager.setAdapter(new RecordPagerAdapter(getSupportFragmentManager()));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                typeAdapter.setSelectedPosition(0);
                refreshTypes();
            }
        });
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        currentPage = initialTab == -1 ? 0 : initialTab;
        mTabLayout.setCurrentTab(currentPage);
    }

    /**
     * A record page loaded its types: the strip shows the types of the page on screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecordInfoChanged(RechargeRecordInfoChangeEvent event) {
        refreshTypes();
    }

    private void refreshTypes() {
        List<RechargeType> types = currentPage == 0 ? rechargeFragment.setupContent() : consumeFragment.setupContent();
        typeAdapter.setData(types);
        mRecordTypeRecycleView.setVisibility(Utility.isEmpty(types) ? View.GONE : View.VISIBLE);
    }

    public String getTabTitle(int position) {
        switch (position) {
            case 0:
                return ResourcesUtils.getString(R.string.trading_record_tab_recharge);
            case 1:
                return ResourcesUtils.getString(R.string.trading_record_tab_consume);
            default:
                return "";
        }
    }

    @Override
    public boolean isSwipeBackEnable() {
        return mViewPager == null || mViewPager.getCurrentItem() == 0;
    }

    private class RecordPagerAdapter extends FragmentPagerAdapter {

        RecordPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return Utility.getOrNull(fragments, position);
        }

        @Override
        public int getCount() {
            return Utility.getSize(fragments);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getTabTitle(position);
        }
    }
}
