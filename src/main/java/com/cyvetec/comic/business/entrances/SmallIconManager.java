/*
 * Owns the floating small-icon view of the main activity. A host registers the view with
 * setIconView, fragments report showing or hiding through updateForFragment, and
 * OperateEntranceManager picks the icon to show. Showing is queued as a priority entry in
 * HomeFloatWindowPriorityManager, and the view is filled only when that manager calls the entry's
 * show. currentIconId tracks the icon on screen so that re-showing the same icon only resets its
 * look. updateState dims and restores the icon with two lazily built animators.
 */
package com.cyvetec.comic.business.entrances;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.cyvetec.android.arouter.launcher.ARouter;
import com.cyvetec.app.floatwindow.HomeFloatWindowEnableManager;
import com.cyvetec.app.floatwindow.HomeFloatWindowPriority;
import com.cyvetec.app.floatwindow.HomeFloatWindowPriorityManager;
import com.cyvetec.comic.rest.model.SmallIcon;
import com.cyvetec.image.impl.KKGifPlayer;
import com.cyvetec.image.impl.KKSimpleDraweeView;
import com.cyvetec.library.businessbase.R;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.businessbase.util.Utility;
import com.cyvetec.library.image.proxy.IKKGifPlayer;
import com.cyvetec.library.image.request.param.PlayPolicy;
import com.cyvetec.library.navaction.NavActionHandler;
import com.cyvetec.modularization.provider.IKKBizComicService;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect;

/**
 * 小图标管理器
 */
public final class SmallIconManager {

    private static final String TAG = "SmallIconManager";
    private static volatile SmallIconManager instance;
    private View iconView;
    private AnimatorSet dimAnimator;
    private AnimatorSet brightenAnimator;
    private IKKGifPlayer gifPlayer;
    private KKGifPlayer.Builder gifPlayerBuilder;
    /**
     * Marks that no icon is showing; setIconVisibility acts only while currentIconId is above this
     * value.
     */
    private final long invalidId = -1;
    private long currentIconId = invalidId;
    private String currentTitle = "";
    /**
     * 0 means full brightness; any other value means dimmed.
     */
    private int currentState = 0;
    private HomeFloatWindowPriority floatWindowPriority;

    /**
     * Acts only for fragments of the main activity. Fragments inside a show area post the show or
     * hide to the UI thread, and any other fragment hides the icon at once.
     */
    public void updateForFragment(Fragment fragment, final boolean show) {
        if (fragment == null) {
            return;
        }
        final Activity activity = fragment.getActivity();
        if (Utility.isActivityInvalid(fragment.getActivity())) {
            return;
        }
        IKKBizComicService comicService = ARouter.getInstance().navigation(IKKBizComicService.class);
        if (comicService == null || !comicService.isMainActivity(activity)) {
            return;
        }

        final Class fragmentClass = fragment.getClass();
        if (ShowArea.INSTANCE.isInShowArea(fragmentClass)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (show) {
                        OperateEntranceManager.getInstance().showSmallIcon(activity, fragmentClass);
                    } else {
                        OperateEntranceManager.getInstance().hideSmallIcon();
                    }
                }
            });
        } else {
            OperateEntranceManager.getInstance().hideSmallIcon();
        }
    }

    private SmallIconManager() {

    }

    public static SmallIconManager getInstance() {
        if (instance == null) {
            synchronized (SmallIconManager.class) {
                if (instance == null) {
                    instance = new SmallIconManager();
                }
            }
        }
        return instance;
    }

    public void tryShowSmallIcon(final Activity activity, final SmallIcon smallIcon, final Class showAreaClass) {
        if (activity.isFinishing()) {
            return;
        }
        // With no registered view or an empty image URL, nothing is queued.
        if (iconView == null) {
            return;
        }
        String imageUrl = smallIcon.getImageUrl();
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }

        if (LogUtil.debugEnabled) {
            LogUtil.log(TAG, "tryShowSmallIcon showAreaClass = ", showAreaClass);
        }
        showFloatWindow(activity, smallIcon, showAreaClass);
    }

    private void showFloatWindow(final Activity activity, final SmallIcon smallIcon, final Class showAreaClass) {
        // The same id is already on screen, so no new priority entry is made and only its alpha
        // and state are reset.
        if (currentIconId == smallIcon.getId()) {
            resetIconState();
            onIconShown(smallIcon);
            if (LogUtil.debugEnabled) {
                LogUtil.info(TAG, "smallIcon view is showing~~");
            }
            return;
        }

        // Hiding first removes the previous priority entry before a new one is registered.
        hideIcon();

        // Type 4, priority 4001; canShow asks the enable manager about that priority. If the
        // activity is gone or the view was released by the time show runs, the entry is dismissed
        // instead.
        floatWindowPriority = new HomeFloatWindowPriority() {
            @Override
            public int getType() {
                return 4;
            }

            @Override
            public int getPriority() {
                return 4001;
            }

            @Override
            public void dismiss() {
            }

            @Override
            public void show() {
                if (Utility.isActivityInvalid(activity) || iconView == null) {
                    dismissFloatWindow(false);
                    return;
                }
                showIcon(smallIcon);
                bindClickListeners(smallIcon, showAreaClass);
                onIconShown(smallIcon);
            }

            @Override
            public boolean canShow() {
                return HomeFloatWindowEnableManager.getInstance().isEnabled(getPriority());
            }
        };
        HomeFloatWindowPriorityManager.getInstance().addPriority(floatWindowPriority);
    }

    private void showIcon(SmallIcon smallIcon) {
        UIUtil.setVisibility(iconView, View.VISIBLE);
        resetIconState();
        // Recording the id lets a later request for the same icon take the short path in
        // showFloatWindow.
        currentIconId = smallIcon.getId();
        currentTitle = smallIcon.getTargetTitle();
    }

    /**
     * 关闭小图标
     */
    public boolean closeSmallIcon() {
        // Returns true only when a view exists. The entry is removed without the immediate flag,
        // unlike hideIcon.
        boolean isClose = false;
        if (iconView != null) {
            // Must run before currentIconId is cleared, because setIconVisibility ignores calls
            // while the id is invalid.
            setIconVisibility(View.INVISIBLE);
            dismissFloatWindow(false);
            currentIconId = invalidId;
            currentTitle = "";

            if (LogUtil.debugEnabled) {
                LogUtil.info(TAG, "close smallIcon view");
            }
            isClose = true;
        }
        return isClose;
    }

    private void bindClickListeners(final SmallIcon smallIcon, final Class showAreaClass) {
        final IKKBizComicService bizComicService = ARouter.getInstance().navigation(IKKBizComicService.class);
        View btnClose = iconView.findViewById(R.id.btn_close);

        // The builder is created once per view and reused. Only the first player is kept in
        // gifPlayer; later images load through the builder into the same target.
        if (gifPlayerBuilder == null) {
            gifPlayerBuilder = KKGifPlayer.with(iconView.getContext()).playPolicy(PlayPolicy.Auto_Always);
        }
        // Without the comic service, no image is loaded and no listeners are set.
        if (bizComicService == null) return;
        final KKSimpleDraweeView target = bizComicService.findSimpleDraweeView(iconView);
        if (gifPlayer == null) {
            gifPlayer = gifPlayerBuilder.load(smallIcon.getImageUrl()).into(target);
        } else {
            gifPlayerBuilder.load(smallIcon.getImageUrl()).into(target);
        }

        View.OnClickListener clickListener = new View.OnClickListener() {

            // Per-listener flag: after the close button succeeds, later taps on the image are only
            // tracked and no longer navigate.
            boolean closedByButton = false;

            @Override
            public void onClick(View v) {
                TrackAspect.updateLastVisibleTrackContext(v);
                int id = v.getId();
                if (id == R.id.btn_close) {
                    closedByButton = true;
                    boolean hasClosed = closeSmallIcon();
                    if (hasClosed) {
                        OperateEntranceManager.onEntranceClose(showAreaClass, smallIcon);
                        OperateEntranceManager.getInstance().closeSmallIcon(smallIcon);
                    } else {
                        // No view was present, so nothing closed and image taps keep navigating.
                        closedByButton = false;
                    }
                } else if (id == target.getId()) {
                    if (closedByButton) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        TrackAspect.trackViewClick(v);
                        return;
                    }
                    OperateEntranceManager.onEntranceClick(showAreaClass, smallIcon);
                    // Runs the icon's navigation action, tagged with the trigger page and entrance
                    // extras.
                    new NavActionHandler.Builder(iconView.getContext(), smallIcon)
                            .putExtra("nav_action_triggerPage", "Smallicon")
                            .putExtra("nav_action_entrance", "右下角").execute();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                TrackAspect.trackViewClick(v);
            }
        };
        btnClose.setOnClickListener(clickListener);
        target.setOnClickListener(clickListener);
    }

    public void onTitleUpdated(String newTitle) {

    }


    /**
     * Removes the priority entry immediately, stops animations and the GIF, and clears the current
     * id. The view is made invisible on a later frame through post.
     */
    public void hideIcon() {
        if (iconView != null) {
            // 关闭小图标浮窗
            dismissFloatWindow(true);
            cancelAnimations();
            if (gifPlayer != null) {
                gifPlayer.stop();
            }
            iconView.post(new Runnable() {
                @Override
                public void run() {
                    UIUtil.setVisibility(iconView, View.INVISIBLE);
                }
            });
            currentIconId = invalidId;
            currentTitle = "";

            if (LogUtil.debugEnabled) {
                LogUtil.info(TAG, "hide smallIcon view");
            }
        }
    }

    private void onIconShown(SmallIcon smallIcon) {
    }

    private void dismissFloatWindow(boolean isImmediately) {
        currentTitle = "";
        HomeFloatWindowPriorityManager.getInstance().removeFloatWindow(floatWindowPriority, isImmediately);
    }

    /**
     * Returns the state to bright; alpha is reset only while the view is visible, and nothing
     * happens without a view.
     */
    private void resetIconState() {
        if (iconView == null) {
            return;
        }

        currentState = 0;
        if (iconView.getVisibility() == View.VISIBLE) {
            cancelAnimations();
            iconView.setAlpha(1f);
        }
    }

    private void cancelAnimations() {
        if (brightenAnimator != null && brightenAnimator.isRunning()) {
            brightenAnimator.cancel();
        }
        if (dimAnimator != null && dimAnimator.isRunning()) {
            dimAnimator.cancel();
        }
    }

    /**
     * 更新图标状态
     */
    public void updateState(int currentState) {
        // Only a switch between 0 and a non-zero state animates. For example, 0 to 2 dims, 2 to 5
        // changes nothing, and 5 to 0 brightens. Calls are ignored without a view or while it is
        // not visible.
        if (iconView == null) {
            if (LogUtil.debugEnabled) {
                LogUtil.info(TAG, "update state failed, cause no small icon view");
            }
            return;
        }
        if (!UIUtil.isVisible(iconView)) {
            if (LogUtil.debugEnabled) {
                LogUtil.info(TAG, "update state failed, cause small icon not visible");
            }
            return;
        }
        if (this.currentState == 0) {
            if (currentState != this.currentState) {
                this.currentState = currentState;
                startDimAnimation();
            }
        } else {
            if (currentState == 0) {
                this.currentState = currentState;
                startBrightenAnimation();
            }
        }
    }

    private void startDimAnimation() {
        // Fades alpha from 1 to 0.3 over 300 ms, cancelling a running brighten first.
        if (dimAnimator == null) {
            dimAnimator = new AnimatorSet();
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(iconView, "alpha", 1f, 0.3f).setDuration(300);
            dimAnimator.play(fadeIn);
        }

        if (brightenAnimator != null && brightenAnimator.isRunning()) {
            brightenAnimator.cancel();
        }
        if (!dimAnimator.isRunning()) {
            dimAnimator.start();
        }
    }

    private void startBrightenAnimation() {
        // Restores alpha from 0.3 to 1 over 300 ms, starting 600 ms after start.
        if (brightenAnimator == null) {
            brightenAnimator = new AnimatorSet();
            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(iconView, "alpha", 0.3f, 1f).setDuration(300);
            brightenAnimator.play(fadeOut).after(600);
        }

        if (dimAnimator != null && dimAnimator.isRunning()) {
            dimAnimator.cancel();
        }
        if (!brightenAnimator.isRunning()) {
            brightenAnimator.start();
        }
    }


    public void setIconView(View view) {
        iconView = view;
    }

    public void releaseIconView() {
        if (iconView == null) {
            return;
        }

        // Animators and the GIF player are bound to the old view, so they are dropped and the next
        // view builds fresh ones.
        iconView.clearAnimation();
        cancelAnimations();
        dimAnimator = null;
        brightenAnimator = null;
        if (gifPlayer != null) {
            gifPlayer.stop();
        }
        gifPlayer = null;
        gifPlayerBuilder = null;
        UIUtil.setVisibility(iconView, View.GONE);
        iconView = null;
    }

    public void setIconVisibility(int visibility) {
        if (iconView == null) {
            return;
        }

        // Only an icon currently shown is affected, and it gets full alpha along with the new
        // visibility.
        if (currentIconId > invalidId) {
            cancelAnimations();
            iconView.setAlpha(1f);
            UIUtil.setVisibility(iconView, visibility);
        }
    }

}
