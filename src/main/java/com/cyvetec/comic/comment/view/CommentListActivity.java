/*
 * Runs the comment list screen. The static launch helpers pack several values into the Intent: the
 * target id, the starting tab, the comment type, an item id to locate, tracking values and a
 * closing animation. onCreate wires the back button and the filter label, then initFromIntent
 * reads those values back. When the id is nonzero, a CommentTabListFragment is placed in
 * content_main. That fragment later calls onViewPagerReady, which links the sliding tabs to its
 * pager and picks the starting tab. The filter popup posts a CommentFilterEvent on EventBus, and
 * finish picks the exit transition from the animation passed in at launch.
 */
package com.cyvetec.comic.comment.view;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.cyvetec.android.arouter.launcher.ARouter;
import com.cyvetec.client.library.comment.R;
import com.cyvetec.comic.business.tracker.CommentTracker;
import com.cyvetec.comic.comment.manager.CommentManager;
import com.cyvetec.comic.comment.view.fragment.CommentTabListFragment;
import com.cyvetec.comic.event.CommentFilterEvent;
import com.cyvetec.comic.rest.model.API.APIConstant;
import com.cyvetec.library.businessbase.animation.ActivityAnimation;
import com.cyvetec.library.businessbase.ui.GestureBaseActivity;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.businessbase.util.Utility;
import com.cyvetec.library.collector.trackcontext.PageTrackContext;
import com.cyvetec.library.common.buildconfig.IBuildConfigService;
import com.cyvetec.library.stats.api.StatsManager;
import com.cyvetec.library.tracker.annotation.KKTrackPage;
import com.cyvetec.library.tracker.route.Level;
import com.cyvetec.library.ui.tips.KKTips;
import com.cyvetec.library.ui.view.SlidingTabLayout;
import com.cyvetec.library.ui.view.popwindow.EasyPopWindowView;
import com.cyvetec.library.view.exposure.aop.ViewExposureAop;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import dordero.asia.fareast.crash.aop.AopFragmentUtil;
import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * 评论列表
 */
@KKTrackPage(level = Level.DYNAMIC, note = "评论列表")
public class CommentListActivity extends GestureBaseActivity implements CommentTabListFragment.CommentTabContainer {

    private SlidingTabLayout slidingTabLayout;
    private TextView filterText;
    private ContentValues trackValue;
    /**
     * Builds the filter popup on the first click and reuses it after that. Showing the popup marks
     * the label selected, and the dismiss listener clears the mark, so the label's state tracks
     * whether the popup is open.
     */
    private View.OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            TrackAspect.updateLastVisibleTrackContext(view);
            if (filterPopup == null) {
                filterPopup = (FilterView) new FilterView(CommentListActivity.this).setContentView(R.layout.pop_comment_filter)
                        .setFocusAndOutsideEnable(true)
                        .setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                filterText.setSelected(false);
                            }
                        }).createPopup();
            }
            // Tapping the label while the popup is already open does not show it a second time;
            // only tracking is recorded.
            if (!filterPopup.getPopupWindow().isShowing()) {
                filterText.setSelected(true);
                filterPopup.showAsDropDown(filterText);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            TrackAspect.trackViewClick(view);
        }
    };

    /**
     * Stays null until the first filter click, then is kept for the activity's life, so the last
     * chosen option stays selected inside it.
     */
    private FilterView filterPopup;
    private KKTips kkTips;
    private long comicId;
    /**
     * A value of 0 opens the first tab and any other value opens the second. Every helper here
     * passes 1, so they all land on the second tab.
     */
    private int tabId;
    /**
     * Holds -1 when the launch gave no item id; it is handed to the fragment unchanged.
     */
    private long extraId;//需要定位展开的

    private CommentTabListFragment tabListFragment;
    ActivityAnimation activityAnimation;
    /**
     * Defaults to the comic comment type until initFromIntent reads comment_type.
     */
    private int commentType = APIConstant.CommentType.comic.targetType;
    /**
     * Set by the pager listener, and read by isSwipeBackEnable.
     */
    private int currentPage;

    @Override
    public String getPageName() {
        // Lite builds report a fixed page name. Otherwise, including when no build config service
        // is registered, the base class supplies the name.
        IBuildConfigService service = ARouter.getInstance().navigation(IBuildConfigService.class);
        if (service != null && service.isLiteMode()) {
            return "CommentList";
        }
        return super.getPageName();
    }

    /**
     * @param type CommentType
     */
    public static void start(Context fromClass, String triggerPage, long comicId, ContentValues trackValues, int type, long topicId, String triggerButton) {
        // Delegates with tab 1 (the second tab), no item to locate (-1) and no animation, so
        // finish uses the default left-to-right transition.
        startWithTab(fromClass, triggerPage, 1, comicId, trackValues, type, -1, null, topicId, triggerButton);
    }

    /**
     * @param type CommentType
     */
    public static void startWithAnimation(Context fromClass, String triggerPage, long comicId, ContentValues trackValues, int type, ActivityAnimation animation, long topicId, String triggerButton) {
        // Same as start, but keeps the given animation; SLIDE_BOTTOM makes finish slide the screen
        // out with that animation's resources.
        startWithTab(fromClass, triggerPage, 1, comicId, trackValues, type, -1, animation, topicId, triggerButton);
    }

    /**
     * @param extraId   打开操作会自动定位到extraId位置
     * @param type      CommentType
     */
    public static void startWithTab(Context fromClass, String triggerPage, int tabId, long comicId, ContentValues trackValues, int type,
                                    long extraId, ActivityAnimation animation, long topicId, String triggerButton) {
        // Each value goes in under the key that initFromIntent reads back, so the keys on both
        // sides must change together.
        Intent i = new Intent();
        i.setClass(fromClass, CommentListActivity.class);
        i.putExtra("comic_id", comicId);
        i.putExtra("tab_id", tabId);
        i.putExtra("comment_type", type);
        i.putExtra("_extra_id_", extraId);
        // The trigger page is merged into the tracking values before they are stored, and it is
        // also stored on its own under trigger_page.
        i.putExtra("extra_track_value", CommentTracker.addTriggerPage(trackValues, triggerPage));
        i.putExtra("extra_activity_ani", animation);
        i.putExtra("trigger_page", triggerPage);
        i.putExtra("topic_id", topicId);
        i.putExtra("trigger_button", triggerButton);
        fromClass.startActivity(i);
    }

    public static void startWithoutTrackValue(Context from, String triggerPage, long comicId, int type, long topicId, String triggerButton) {
        // Same as start, but with no tracking values passed in.
        startWithTab(from, triggerPage, 1, comicId, null, type, -1, null, topicId, triggerButton);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the views below are looked up.
        setContentView(R.layout.activity_comment_list);
        final View navIcon = ViewExposureAop.findViewById(this, R.id.nav_icon, "com.cyvetec.comic.comment.view.CommentListActivity : onCreate : (Landroid/os/Bundle;)V");
        navIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackAspect.updateLastVisibleTrackContext(v);
                UIUtil.hideSoftInput(CommentListActivity.this);
                // finish runs 500 ms after the keyboard is asked to hide, not at once, so the
                // check inside must cope with the activity already being gone.
                navIcon.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 页面已失效时不再关闭
                        if (Utility.isActivityInvalid(CommentListActivity.this)) {
                            return;
                        }
                        finish();
                    }
                }, 500L);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                TrackAspect.trackViewClick(v);
            }
        });

        Timber.tag(CommentListActivity.class.getSimpleName());

        slidingTabLayout = (SlidingTabLayout) ViewExposureAop.findViewById(this, R.id.slide_tab, "com.cyvetec.comic.comment.view.CommentListActivity : onCreate : (Landroid/os/Bundle;)V");
        filterText = (TextView) ViewExposureAop.findViewById(this, R.id.filterTv, "com.cyvetec.comic.comment.view.CommentListActivity : onCreate : (Landroid/os/Bundle;)V");
        kkTips = (KKTips) ViewExposureAop.findViewById(this, R.id.item_black_tips, "com.cyvetec.comic.comment.view.CommentListActivity : onCreate : (Landroid/os/Bundle;)V");
        checkServiceEnabled();

        // The label starts on the comment filter, which matches the popup's initial selection of
        // the comment option.
        filterText.setText(R.string.comment);
        filterText.setVisibility(View.VISIBLE);
        filterText.setOnClickListener(filterClickListener);
        IBuildConfigService service = ARouter.getInstance().navigation(IBuildConfigService.class);
        // Lite mode hides the label, so the filter popup cannot be opened there.
        if (service != null && service.isLiteMode()) {
            filterText.setVisibility(View.GONE);
        }

        // Runs after the views are found, because the fragment it adds later calls
        // onViewPagerReady, which uses slidingTabLayout.
        initFromIntent();
        // Comment state is refreshed here on create and again in onRestart.
        CommentManager.Companion.getInstance().refreshCommentState();
    }

    private void checkServiceEnabled() {
        IBuildConfigService service = ARouter.getInstance().navigation(IBuildConfigService.class);
        if (service == null || !service.isLiteMode()) {
            return;
        }

    }

    private void initFromIntent() {
        Intent intent = getIntent();

        // With no Intent, the fields keep their defaults and no fragment is added.
        if (intent == null) {
            return;
        }

        // The defaults used here are tab 0, the comic type, extra id -1 and id 0, so a missing
        // comic_id means no fragment is added below.
        tabId = intent.getIntExtra("tab_id", 0);
        commentType = intent.getIntExtra("comment_type", APIConstant.CommentType.comic.targetType);
        extraId = intent.getLongExtra("_extra_id_", -1);
        comicId = intent.getLongExtra("comic_id", 0);
        trackValue = (ContentValues) intent.getParcelableExtra("extra_track_value");
        activityAnimation = (ActivityAnimation) intent.getSerializableExtra("extra_activity_ani");

        // When the id is 0, no fragment is created and tabListFragment stays null.
        if (comicId != 0) {
            tabListFragment = CommentTabListFragment.newInstance(comicId);
            tabListFragment.setCommentType(commentType);
            tabListFragment.setExtraId(extraId);

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // replace, rather than add, clears any fragment restored into content_main before the
            // new one goes in.
            ft.replace(R.id.content_main, tabListFragment);
            AopFragmentUtil.commit(ft);
        }

        // Launch details are attached only when the base class provides a tracking context;
        // TopicID falls back to 0.
        PageTrackContext pageTrackContext = getPageContext();
        if (pageTrackContext != null) {
            pageTrackContext.addData("TriggerPage", intent.getStringExtra("trigger_page"));
            pageTrackContext.addData("TriggerButton", intent.getStringExtra("trigger_button"));
            pageTrackContext.addData("TopicID", intent.getLongExtra("topic_id", 0));
            pageTrackContext.addData("ComicID", comicId);
        }
    }

    @Override
    public void onViewPagerReady(ViewPager viewPager) {
        // The tabs are bound to the pager first, so that setCurrentTab below has a pager to move.
        slidingTabLayout.setViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a page records it for isSwipeBackEnable and tells the fragment which
                // tab is now shown.
                currentPage = position;
                tabListFragment.selectTab(position);
                refreshTabs();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // For example, start passes tab_id 1, so the second tab opens; a missing tab_id reads as 0
        // and opens the first.
        if (tabId == 0) {
            slidingTabLayout.setCurrentTab(0);
        } else {
            slidingTabLayout.setCurrentTab(1);
        }

    }

    private void refreshTabs() {
    }

    @Override
    public boolean isSwipeBackEnable() {
        // The first page has no page to its left, so swipe-back is allowed only while page 0 is
        // selected.
        return currentPage == 0;
    }

    @Override
    public void onResume() {
        // Must use the same page name as trackPageEnd in onPause so that the start and end calls
        // pair up.
        StatsManager.INSTANCE.trackPageStart("评论列表");
        super.onResume();
    }

    @Override
    protected void onRestart() {
        CommentManager.Companion.getInstance().refreshCommentState();
        super.onRestart();
    }

    @Override
    public void onPause() {
        StatsManager.INSTANCE.trackPageEnd("评论列表");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (LogUtil.debugEnabled) {
            Log.i("KKMHCommentListActivity", "onActivityResult : " + requestCode + ", result : " + resultCode);
        }
        if (requestCode == 0 && resultCode == RESULT_OK) {
            CommentTabListFragment fragment = tabListFragment;
        }
    }

    @Override
    public void finish() {
        // The transition override comes right after super.finish so that it applies to this
        // closing.
        super.finish();
        // For example, SLIDE_BOTTOM from startWithAnimation exits with that animation's own
        // resources; null or any other value slides out to the right.
        if (activityAnimation == ActivityAnimation.SLIDE_BOTTOM) {
            overridePendingTransition(ActivityAnimation.SLIDE_BOTTOM.aniNo, ActivityAnimation.SLIDE_BOTTOM.exitAni);
        } else {
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
    }

    /**
     * An inner class, so that a chosen option can update the activity's filterText directly.
     */
    class FilterView extends EasyPopWindowView implements View.OnClickListener {
        FilterView(Context context) {
            super(context);
        }

        private TextView allTv;
        private TextView commentTv;
        private TextView danmuTv;

        @Override
        protected void onPopupWindowViewCreated(View contentView) {
            allTv = (TextView) contentView.findViewById(R.id.filter_all);
            allTv.setOnClickListener(this);
            commentTv = (TextView) contentView.findViewById(R.id.filter_comment);
            commentTv.setOnClickListener(this);
            danmuTv = (TextView) contentView.findViewById(R.id.filter_danmu);
            danmuTv.setOnClickListener(this);
            // The comment option starts selected to match the label set in onCreate; the view is
            // built only once, so later choices persist.
            commentTv.setSelected(true);
        }

        @Override
        public void onClick(View v) {
            TrackAspect.updateLastVisibleTrackContext(v);
            // The selection mark moves before the event is posted, so only the tapped option stays
            // marked.
            updateSelection(v.getId());
            int i = v.getId();
            // Each choice sets the label and posts its filter code: all is -1, comment is 0 and
            // danmu is 1. A click on any other id only dismisses the popup.
            if (i == R.id.filter_all) {
                filterText.setText(R.string.category_filler);
                EventBus.getDefault().post(new CommentFilterEvent(-1));
            } else if (i == R.id.filter_comment) {
                filterText.setText(R.string.comment);
                EventBus.getDefault().post(new CommentFilterEvent(0));
            } else if (i == R.id.filter_danmu) {
                filterText.setText(R.string.danmu);
                EventBus.getDefault().post(new CommentFilterEvent(1));
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            TrackAspect.trackViewClick(v);
        }

        private void updateSelection(int id) {
            // For any of the three option ids, exactly one option ends up selected.
            allTv.setSelected(R.id.filter_all == id);
            commentTv.setSelected(R.id.filter_comment == id);
            danmuTv.setSelected(R.id.filter_danmu == id);
        }
    }

}
