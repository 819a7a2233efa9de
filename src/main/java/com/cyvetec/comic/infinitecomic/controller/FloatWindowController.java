/*
 * Controls the Lottie "follow" button that floats over the infinite comic reader. Its visibility
 * goes through FloatWindowRequest, with enqueue to show and dismiss to hide, and the request
 * callbacks toggle the view. Whether it may show depends on full-screen mode, followability, the
 * provider's disable flag and the current follow state, which is re-checked on data, account,
 * keyboard and EventBus changes. After a successful follow, the animation plays once and then
 * fades the view out. Separately, a subscribe toast is shown at most once, when vertical reading
 * progress passes a threshold.
 */
package com.cyvetec.comic.infinitecomic.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.dordero.asia.fareast.common.ext.BuildExtKt;
import com.cyvetec.android.arouter.launcher.ARouter;
import com.cyvetec.client.library.comic.infinite.R;
import com.cyvetec.client.library.comic.infinite.api.provider.other.IKKComicInfiniteService;
import com.cyvetec.client.library.comic.infinite.tracker.DordeRoInfiniteTracker;
import com.cyvetec.comic.comicdetails.manager.ComicDetailManager;
import com.cyvetec.comic.comicdetails.model.PageScrollMode;
import com.cyvetec.comic.event.FavTopicEvent;
import com.cyvetec.comic.infinitecomic.BuildConfigServiceUtil;
import com.cyvetec.comic.infinitecomic.ComicUtil;
import com.cyvetec.comic.infinitecomic.event.ActionEvent;
import com.cyvetec.comic.infinitecomic.event.DataChangedEvent;
import com.cyvetec.comic.infinitecomic.event.FollowTopicEvent;
import com.cyvetec.comic.infinitecomic.event.UpdateDataEvent;
import com.cyvetec.comic.rest.model.API.ComicDetailResponse;
import com.cyvetec.comic.util.SafelyViewHelper;
import com.cyvetec.library.account.api.IKKAccountOperation;
import com.cyvetec.library.account.api.KKAccountAction;
import com.cyvetec.library.account.api.KKAccountChangeListener;
import com.cyvetec.library.base.utils.CallbackUtil;
import com.cyvetec.library.businessbase.floatwindow.FloatWindowCallbackAdapter;
import com.cyvetec.library.businessbase.floatwindow.FloatWindowReason;
import com.cyvetec.library.businessbase.floatwindow.FloatWindowRequest;
import com.cyvetec.library.ui.manager.IViewAnimStream;
import com.cyvetec.library.ui.manager.ViewAnimStream;
import com.cyvetec.utils.softkeyboard.KKSoftKeyboardHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FloatWindowController extends BaseComicDetailController implements View.OnClickListener, KKAccountChangeListener, KKSoftKeyboardHelper.KeyboardVisibilityEventListener {
     private static final String TAG = "FloatWindowController";
     /**
      * Shares its tag and priority with the requests built in setFloatWindowVisible, but its
      * onShow only tries the subscribe toast. It is enqueued on each SCROLL_INFO change.
      */
     private final FloatWindowRequest floatWindowRequest = FloatWindowRequest.create("infiniteActivity").setViewTag("attentionIcon").setPriority(100).setCallback(new FloatWindowCallbackAdapter() {
          @Override
          public void onShow() {
               super.onShow();
               showToast();
          }
     });
     private LottieAnimationView followView;
     /**
      * Starts as true, so nothing can show until a FULL_SCREEN_MODE update sets it to false.
      */
     private boolean fullScreen = true;
     private boolean followed = false;
     private boolean suppressed = false;
     /**
      * Once set, it stays true for this controller's lifetime, so the toast appears at most once.
      */
     private boolean toastShown;
     /**
      * Built on the first fade-out and reused for every later one.
      */
     private IViewAnimStream animStream = null;

     public FloatWindowController(Context context) {
          super(context);
     }

     /**
      * The account listener added here is removed in onDestroy. The keyboard helper requires the
      * context to be an Activity.
      */
     @Override
     public void onCreate() {
          super.onCreate();
          initFollowView();
          IKKAccountOperation accountOperation = ARouter.getInstance().navigation(IKKAccountOperation.class);
          if (accountOperation != null) {
               accountOperation.addAccountChangeListener(this);
          }
          KKSoftKeyboardHelper.setEventListener((Activity) context, this);
     }

     @Override
     public void onDestroy() {
          super.onDestroy();
          IKKAccountOperation accountOperation = ARouter.getInstance().navigation(IKKAccountOperation.class);
          if (accountOperation != null) {
               accountOperation.removeAccountChangeListener(this);
          }
     }

     /**
      * If the view is missing or this is a release build, no click listener or animation is
      * attached. The animation plays once, and its end starts the fade-out.
      */
     private void initFollowView() {
          followView = (LottieAnimationView) viewAccess.findViewById(R.id.comic_follow_view);
          if (followView == null) {
               return;
          }

          if (BuildExtKt.isReleaseBuild()) {
               return;
          }

          followView.setOnClickListener(this);

          followView.setRepeatCount(0);
          followView.setAnimation("anim/comic_follow_animation.json");
          followView.addAnimatorListener(new AnimatorListenerAdapter() {
               @Override
               public void onAnimationEnd(Animator animation) {
                    if (followView != null) {
                         fadeOutFollowView();
                    }
               }
          });
     }

     /**
      * Shows only when all of these hold: not full screen, not suppressed, the comic can be
      * followed, the provider has not disabled float windows, and it is not already followed. For
      * example, not full screen with a followable comic but followed = true returns false.
      */
     private boolean canShowFloatWindow() {
          if (fullScreen) {
               return false;
          }
          if (suppressed) {
               return false;
          }
          if (!ComicUtil.canFollow(featureAccess.getDataProvider().getCurrentComicDetail())) {
               return false;
          }
          if (featureAccess.getDataProvider().isFloatWindowDisabled()) {
               return false;
          }
          return !followed;
     }

     /**
      * A fresh request is built on every call, with its callback wrapped against the context. Its
      * onShow shows the view and its onDismiss hides it.
      */
     private void setFloatWindowVisible(boolean visible) {
          FloatWindowRequest request = FloatWindowRequest.create("infiniteActivity")
                  .setPriority(100)
                  .setViewTag("attentionIcon")
                  .setCallback(CallbackUtil.wrap(new FloatWindowCallbackAdapter() {
                       @Override
                       public void onShow() {
                            updateFollowView(true);
                       }

                       @Override
                       public void onDismiss(FloatWindowReason reason) {
                            updateFollowView(false);
                       }
                  }, context));

          if (visible) {
               request.enqueue();
          } else {
               request.dismiss();
          }
     }

     private void updateFollowView(boolean visible) {
          if (BuildExtKt.isReleaseBuild()) {
               return;
          }

          if (followView == null) {
               return;
          }

          // Alpha is reset to 1 because an earlier fade leaves it at 0. Progress 0 rewinds the
          // animation to its first frame.
          if (visible) {
               DordeRoInfiniteTracker.onIdsChanged(featureAccess.getDataProvider().getTopicId(), featureAccess.getDataProvider().getComicId());
               SafelyViewHelper.setAlpha(followView, 1f);
               followView.setProgress(0f);
               followView.setVisibility(View.VISIBLE);
          } else {
               followView.setVisibility(View.GONE);
          }
     }

     /**
      * The field is updated even when the visibility check is skipped, so a later re-check uses
      * the new state.
      */
     private void updateFollowState(boolean followed) {
          this.followed = followed;
          // 动画播放+出现之前保持隐藏
          if (followView != null && followView.isAnimating()) {
               return;
          }
          setFloatWindowVisible(canShowFloatWindow());
     }

     /**
      * Any running fade is cancelled and restarted. The fade takes alpha from 1 to 0 over 200 ms,
      * then sets the view to GONE.
      */
     private void fadeOutFollowView() {
          if (animStream != null) {
               animStream.cancel();
          }

          if (animStream == null) {
               animStream = ViewAnimStream.Companion.create(followView).alpha(new float[]{1f, 0f})
                       .duration(200)
                       .onEnd(new Function2<Animator, View, Unit>() {
                            @Override
                            public Unit invoke(Animator animator, View view) {
                                 if (followView != null) {
                                      followView.setVisibility(View.GONE);
                                 }
                                 return null;
                            }
                       }).build();
          }
          animStream.start();
     }

     public void hideAllFloatViews() {
          setFloatWindowVisible(false);
     }

     public void tryShowAllFloatViews() {
          setFloatWindowVisible(canShowFloatWindow());
     }

     @Override
     public void onDataChanged(DataChangedEvent event) {
          featureAccess.getDataProvider();
          // SCROLL_INFO enqueues the toast request. HAS_ADV hides the view directly without
          // dismissing the request. CURRENT_COMIC reloads the favourite state for the new comic.
          switch (event.type) {
               case SCROLL_INFO:
                    // 如果有滚动数据改变，尝试显示
                    floatWindowRequest.enqueue();
                    break;
               case HAS_ADV:
                    if (followView != null) {
                         followView.setVisibility(View.GONE);
                    }
                    break;
               case CURRENT_COMIC: {
                    followed = featureAccess.getDataProvider().isFavourite();
                    updateFollowState(followed);
                    break;
               }
          }
     }

     /**
      * Only vertical scroll mode counts. Progress is integer percent: at index 44 of 50 images,
      * (44 + 1) * 100 / 50 = 90, which meets the default threshold of 90.
      */
     public void showToast() {
          if (dataProvider.getScrollMode() != PageScrollMode.Vertical) {
               return;
          }

          int index = dataProvider.getCurrentPosition();
          ComicDetailResponse comic = featureAccess.getDataProvider().getCurrentComicDetail();
          if (comic == null) {
               return;
          }
          int percent = (index + 1) * 100 / comic.getImageSize();
          if (!toastShown) {
               if (percent >= getToastThreshold()) {
                    toastShown = true;
                    ComicDetailManager.showSubscribeToast((Activity) context, comic);
               }
          }
     }

     /**
      * The threshold is 50 only when the service exists and asks for the low value; otherwise it
      * is 90, including when the service is missing.
      */
     private int getToastThreshold() {
          IKKComicInfiniteService infiniteService = ARouter.getInstance().navigation(IKKComicInfiniteService.class);
          if (infiniteService != null && infiniteService.useLowToastThreshold()) {
               return 50;
          }
          return 90;
     }

     @Override
     public void onClick(View v) {
          // The tracked label reflects the state before the click, "Cancel" when already
          // favourited. Source 1001 goes with the FollowTopicEvent that FavController turns into a
          // toggle.
          if (v.getId() == R.id.comic_follow_view) {
               if (BuildConfigServiceUtil.isEnabled()) {
                    BuildConfigServiceUtil.getAbroadTrackService().trackViewEvent(v, "ComicPage", dataProvider.isFavourite() ? "Cancel" : "Add", dataProvider.getTopicId(),"FollowClick");
               }

               EventBus.getDefault()
                       .post(new FollowTopicEvent(dataProvider.getComicId(), 1001));
          }
     }

     @Subscribe(threadMode = ThreadMode.MAIN)
     public void upDateDataChanged(UpdateDataEvent event) {
          // Only FULL_SCREEN_MODE is handled, and its data must be a Boolean for the cast.
          switch (event.getType()) {
               case FULL_SCREEN_MODE:
                    fullScreen = (boolean) event.getData();
                    setFloatWindowVisible(canShowFloatWindow());
                    break;
          }
     }

     @Subscribe(threadMode = ThreadMode.MAIN)
     public void onActionEvent(ActionEvent event) {
          // Showing a comment reply re-checks the button, and opening danmu input hides it.
          switch (event.getAction()) {
               case SHOW_COMMENT_REPLY:
                    tryShowAllFloatViews();
                    break;
               case SHOW_DANMU_INPUT:
                    hideAllFloatViews();
                    break;
          }
     }

     /**
      * Release builds and events for other topics are ignored.
      */
     @Subscribe(threadMode = ThreadMode.MAIN)
     public void onFavSuccess(FavTopicEvent event) {
          if (event == null) {
               return;
          }

          if (BuildExtKt.isReleaseBuild()) {
               return;
          }

          if (!event.containsTopic(dataProvider.getTopicId())) {
               return;
          }

          // Plays only when the view is visible and not already animating. updateFollowState then
          // skips its visibility change while the animation runs, leaving the fade at the end to
          // hide the view.
          if (event.isFav()) {
               if (followView != null && followView.getVisibility() == View.VISIBLE && !followView.isAnimating()) {
                    followView.playAnimation();
               }
          }

          updateFollowState(event.isFav());
     }

     @Override
     public void onChange(KKAccountAction action) {
          // Only account add and remove re-evaluate visibility; other account actions are ignored.
          if (action == KKAccountAction.ADD || action == KKAccountAction.REMOVE) {
               setFloatWindowVisible(canShowFloatWindow());
          }
     }

     @Override
     public boolean onVisibilityChanged(boolean visible, int keyboardHeight) {
          // A shown keyboard hides the button, but hiding the keyboard does not show it again. The
          // event is never consumed.
          if (visible) {
               setFloatWindowVisible(false);
          }
          return false;
     }

}
