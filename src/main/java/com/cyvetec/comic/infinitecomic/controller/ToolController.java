/*
 * Runs the bottom toolbar of the infinite comic reader: the comment/danmu input, previous/next
 * navigation, catalog, danmu switcher, auto-read toggle and drop card entrance. onCreate binds the
 * views and wires the listeners. It also starts the keyboard height provider after the tool bar is
 * posted and registers a back-press listener; onResume and onPause attach and detach this class as
 * keyboard observer, and onDestroy closes the provider. State arrives as EventBus events handled
 * on the main thread (data changes, actions, pay, follow, added comments) and becomes view
 * updates. User actions mostly leave as posted ActionEvent or UpdateDataEvent objects rather than
 * direct calls. The EditCommentView style (1 for danmu, otherwise comment) steers hints,
 * permission checks and emitter parameters, and the tool bar's vertical translation follows the
 * keyboard and audio panel through commentTranslation.
 */
package com.cyvetec.comic.infinitecomic.controller;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordero.asia.fareast.common.ext.BuildExtKt;
import com.dordero.asia.fareast.common.track.model.ClickModel;
import com.dordero.asia.fareast.common.utils.CountFormatUtil;
import com.cyvetec.android.arouter.launcher.ARouter;
import com.cyvetec.client.library.comic.infinite.R;
import com.cyvetec.client.library.comic.infinite.R2;
import com.cyvetec.client.library.comic.infinite.api.provider.external.IComicInfiniteApiExternalService;
import com.cyvetec.comic.business.emitter.EditCommentView;
import com.cyvetec.comic.comicdetails.model.PageScrollMode;
import com.cyvetec.comic.comicdetails.view.widget.ComicGuideView;
import com.cyvetec.comic.event.AddCommentEvent;
import com.cyvetec.comic.event.FavTopicEvent;
import com.cyvetec.comic.infinitecomic.BuildConfigServiceUtil;
import com.cyvetec.comic.infinitecomic.ComicUtil;
import com.cyvetec.comic.infinitecomic.event.ActionEvent;
import com.cyvetec.comic.infinitecomic.event.DataChangedEvent;
import com.cyvetec.comic.infinitecomic.event.FollowTopicEvent;
import com.cyvetec.comic.infinitecomic.event.UpdateDataEvent;
import com.cyvetec.comic.infinitecomic.model.TrackString;
import com.cyvetec.comic.infinitecomic.scroll.ScrollInfo;
import com.cyvetec.comic.infinitecomic.view.adapter.BaseComicInfiniteAdapter;
import com.cyvetec.comic.infinitecomic.view.adapter.ComicVerticalAdapter;
import com.cyvetec.comic.infinitecomic.widget.EnComicInfiniteBottomView;
import com.cyvetec.comic.launch.LaunchCommentEdit;
import com.cyvetec.comic.library.model.kkcomment.edit.EditStyleInfo;
import com.cyvetec.comic.librarybusinesscomicbase.tracker.ClickButtonModel;
import com.cyvetec.comic.rest.model.API.ComicDetailResponse;
import com.cyvetec.comic.ui.adapter.detail.ComicDetailBottomHelper;
import com.cyvetec.community.utils.CMConstant;
import com.cyvetec.community.utils.CMConstant.PostInputType;
import com.cyvetec.image.impl.KKSimpleDraweeView;
import com.cyvetec.library.account.api.IKKAccountDataProvider;
import com.cyvetec.library.base.ui.BackPressedListener;
import com.cyvetec.library.businessbase.floatwindow.FloatWindowCallbackAdapter;
import com.cyvetec.library.businessbase.floatwindow.FloatWindowReason;
import com.cyvetec.library.businessbase.floatwindow.FloatWindowRequest;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.comment.BaseICommmentEmitter;
import com.cyvetec.library.comment.CommentEmitterLauncher;
import com.cyvetec.library.comment.CommentEmitterParam;
import com.cyvetec.library.comment.ui.CommentEmitterView;
import com.cyvetec.library.keyValueStorage.sp.KvManager;
import com.cyvetec.library.ui.KKTextView;
import com.cyvetec.library.ui.guide.KKTextPopupGuide;
import com.cyvetec.library.ui.view.KKRedDotView;
import com.cyvetec.librarybase.controller.BaseController;
import com.cyvetec.pay.comic.event.ComicPayLayerShowingEvent;
import com.cyvetec.pay.comic.event.ComicPaySucceedEvent;
import com.cyvetec.storage.kv.CommentSpUtil;
import com.cyvetec.track.entity.DirectoryViewModel;
import com.cyvetec.utils.BaseClient;
import com.cyvetec.utils.BizPreferenceUtils;
import com.cyvetec.utils.softkeyboard.KeyboardHeightObserver;
import com.cyvetec.utils.softkeyboard.KeyboardHeightProvider;
import com.cyvetec.utils.softkeyboard.SupportSoftKeyboardUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 漫画详情 - 底部工具栏Controller
 */

public class ToolController extends BaseComicDetailController implements KeyboardHeightObserver {
    /**
     * Looked up by id in onCreate rather than bound by ButterKnife; the event handlers that touch
     * it null-check it first.
     */
    private EnComicInfiniteBottomView bottomView;

    @BindView(R2.id.iv_auto_read)
    public ImageView mIvAutoRead;
    @BindView(R2.id.comment_count_img)
    public ImageView commentCountImg;
    @BindView(R2.id.comicDropCardEntrance)
    public ImageView mComicDropCardEntrance;
    @BindView(R2.id.tv_danmuSwitcher)
    public View mDanmuSwitcher;
    @BindView(R2.id.pre_comic_img)
    public ImageView mPreComicImg;
    @BindView(R2.id.next_comic_img)
    public ImageView mNextComicImg;
    /**
     * Red-dot badge with the formatted comment count; refreshCommentCountAndNav makes it
     * INVISIBLE, keeping its layout space, when the count is below 1 or formats to an empty
     * string.
     */
    @BindView(4347)
    public KKRedDotView commentCountTV;
    /**
     * Shown with a cover image only when the current comic detail carries a non-empty next-comic
     * remind label; otherwise hidden by refreshComicRemindLabel.
     */
    @BindView(R2.id.next_comic_remind_label)
    public KKSimpleDraweeView mNextComicRemindLabel;
    @BindView(R2.id.vip_discount_info_tv)
    public KKTextView vipDiscountInfo;
    @BindView(R2.id.action_bottom_layout)
    public View mActionBottomLayout;
    @BindView(R2.id.catalog_entrance)
    View mCatalogEntrance; //目录入口按钮
    @BindView(R2.id.catalog_red_dot)
    KKRedDotView mCatalogRedDotView;  //引导红点

    /**
     * Dismissed on entering full-screen mode and after toggling auto-read; dismissPopupGuide
     * tolerates it being null.
     */
    private KKTextPopupGuide popupGuide;
    /**
     * Captured from the data provider when a comment reply is launched, reported as the visible
     * range to the scroll-position listener, and cleared once that listener triggers.
     */
    private ScrollInfo scrollInfo;
    @BindView(4378)
    EditCommentView editCommentView;
    private ComicGuideView comicGuideView;
    private View toolBarView;
    /**
     * Set from the AUTO_READ_DATA_EMPTY event; while true the auto-read icon shows as disabled and
     * clicks on it do nothing.
     */
    private boolean autoReadDataEmpty;
    private boolean initialized;
    /**
     * Keyboard height minus the support soft-input height, saved so the onAudioToggled listener
     * can reapply the same upward shift when the audio panel closes.
     */
    private int commentTranslation;
    /**
     * Created in onCreate, started after the tool bar is posted, observed only between onResume
     * and onPause, and closed in onDestroy.
     */
    private KeyboardHeightProvider keyboardHeightProvider;

    public ToolController(Context context) {
        super(context);
    }

    /**
     * Consumes back presses while the edit view is expanded: it closes the editor and restores the
     * action layout, which the input listeners hide. When collapsed it returns false so other
     * listeners handle back.
     */
    private BackPressedListener backPressListener = new BackPressedListener() {
        @Override
        public boolean onBackPressed() {
            if (editCommentView.isExpanded()) {
                editCommentView.closeEdit();
                mActionBottomLayout.setVisibility(View.VISIBLE);
                return true;
            } else {
                return false;
            }
        }
    };

    /**
     * Listeners are installed only in release builds. Each one updates the last visible track
     * context before acting and reports the click to both trackers after it.
     */
    private void setupBottomButtons() {
        if (BuildExtKt.isReleaseBuild()) {
            bottomView.setPreviousClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrackAspect.updateLastVisibleTrackContext(v);
                    clickPrevComic(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    TrackAspect.trackViewClick(v);
                }
            }).setNextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrackAspect.updateLastVisibleTrackContext(v);
                    clickNextComic(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    TrackAspect.trackViewClick(v);
                }
            }).setCatalogClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrackAspect.updateLastVisibleTrackContext(v);
                    clickCatalogEntrance(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    TrackAspect.trackViewClick(v);
                }
            }).setFollowClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrackAspect.updateLastVisibleTrackContext(v);
                    if (BuildConfigServiceUtil.isEnabled()) {
                        // Label is "Cancel" when the topic is already a favourite and "Add"
                        // otherwise, so the tracked action describes the toggle about to happen.
                        BuildConfigServiceUtil.getAbroadTrackService().trackViewEvent(v, "ComicPage", dataProvider.isFavourite() ? "Cancel" : "Add", dataProvider.getTopicId(),"FollowClick");
                    }
                    // Following is only requested here. The button's follow state changes
                    // separately, from FavTopicEvent in onFavSuccess and from COMIC_DETAIL_ADDED
                    // in onDataChanged.
                    EventBus.getDefault().post(new FollowTopicEvent(dataProvider.getComicId(), 1001));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    TrackAspect.trackViewClick(v);
                }
            });
        }
    }


    /**
     * Mirrors the follow state carried by the event onto the bottom view; null events and a
     * missing bottom view are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavSuccess(FavTopicEvent event) {
        if (event == null) return;
        if (bottomView != null) bottomView.setFollow(event.isFav());

    }

    @Override
    public void onCreate() {
        super.onCreate();
        toolBarView = viewAccess.findViewById(R.id.tool_bar);
        bottomView = viewAccess.findViewById(R.id.mEnComicInfiniteBottomView);
        // Must run before any bound field is used; the rest of onCreate reads mDanmuSwitcher,
        // editCommentView and mIvAutoRead.
        ButterKnife.bind(this, toolBarView);

        keyboardHeightProvider = new KeyboardHeightProvider(featureAccess.getMvpActivity());
        // Deferred with View.post so the provider starts only after the current creation work,
        // once the tool bar is attached.
        toolBarView.post(() -> ToolController.this.startKeyboardProvider());

        // Priority 1000 is the value given to the activity's back-press ordering; the listener
        // stays registered for the controller's life.
        featureAccess.getMvpActivity().registerBackPressListener(backPressListener, 1000);
        mDanmuSwitcher.setSelected(dataProvider.isDanmuOn());
        // With the abroad config enabled the danmu switcher is always hidden, and later refreshes
        // leave it hidden.
        if (BuildConfigServiceUtil.isEnabled()) mDanmuSwitcher.setVisibility(View.GONE);
        comicGuideView = viewAccess.findViewById(R.id.tip_view);

        refreshComicDropCardEntrance(false);
        refreshHintComment();
        setupBottomButtons();

        // Built before the setStyle calls below, so the input type reflects the edit view's style
        // at this moment.
        CommentEmitterParam param = buildCommentEmitterParam();
        editCommentView.applyParam(param);
        editCommentView.setiCommentEmitter(new BaseICommmentEmitter() {
            @Override
            public void onStateChanged(boolean ifShow, int keyboardHeight) {
                // 软键盘弹出时，工具栏向上平移；软键盘收起时，工具栏归位
                if (ifShow) {
                    // The shift is skipped when the data provider asks for a fixed tool bar.
                    // Example: keyboardHeight 900 and a support height of 300 give
                    // commentTranslation 600, so the bar moves up 600 pixels.
                    if (toolBarView != null && !dataProvider.shouldFixToolBar()) {
                        commentTranslation = keyboardHeight - getKeyboardHeight();
                        toolBarView.setTranslationY(-commentTranslation);
                    }
                    mActionBottomLayout.setVisibility(View.GONE);
                } else {
                    // Only the translation is reset here; the action layout comes back through
                    // onInputHidden, onPanelShown or the back-press listener.
                    toolBarView.setTranslationY(0);
                }
            }
        });
        editCommentView.setEmitterViewEventListener(new CommentEmitterView.IEmitterViewEventListener() {
            @Override
            public void onAudioToggled(boolean isOpen) {
                // While the audio panel is open the bar sits at its normal position; on close the
                // stored keyboard offset is applied again.
                if (isOpen) {
                    toolBarView.setTranslationY(0);
                    Log.d("Tools", "setTranslationY 0");
                } else {
                    toolBarView.setTranslationY(-commentTranslation);
                    Log.d("Tools", "setTranslationY " + commentTranslation);
                }
            }

            @Override
            public View createBubbleBoardView() {
                // No bubble board view is supplied.
                return null;
            }
        });

        // The abroad config forces comment style 2; otherwise the style follows the danmu
        // preference, 1 when on and 2 when off.
        if (BuildConfigServiceUtil.isEnabled()) {
            editCommentView.setStyle(2);
        } else {
            editCommentView.setStyle(dataProvider.isDanmuOn() ? 1 : 2);
        }
        editCommentView.addStateChangedListener(new EditCommentView.StateChangedListener() {
            @Override
            public boolean shouldInterceptFocus() {
                // Focus is refused when the current comic can't be viewed or its detail is
                // missing; the toast names bullet or comment depending on the current style.
                if (!isCurrentComicViewable()) {
                    String style;
                    if (editCommentView.getCurrStyleInfo().getStyle() != 1) {
                        style = UIUtil.getString(R.string.input_verify_comment);
                    } else {
                        style = UIUtil.getString(R.string.input_verify_bullet);
                    }
                    UIUtil.showToast(UIUtil.getString(R.string.input_verify_identify, style), Toast.LENGTH_SHORT);
                    return true;
                }
                // Only style 1 goes on to the authority check; every other style lets focus
                // through once the comic is viewable.
                if (editCommentView.getCurrStyleInfo().getStyle() != 1)
                    return false;
                // Without danmu authority the focus is blocked and a dialog is requested by event
                // instead.
                if (!CommentSpUtil.INSTANCE.hasDanmuAuthority()) {
                    new ActionEvent(ActionEvent.Action.SHOW_DANMU_AUTHORITY_DAILOG, context).post();
                    return true;
                }
                return false;
            }

            // Shows the mask through requestCommentEmitter and hides the action layout and danmu
            // switcher while typing.
            @Override
            public void onInputShown() {
                if (BuildConfigServiceUtil.isEnabled()) {
                    BuildConfigServiceUtil.getAbroadTrackService().trackViewEvent(editCommentView, "ComicPage", "Comment", dataProvider.getTopicId(), null);
                }
                requestCommentEmitter(true);
                mActionBottomLayout.setVisibility(View.GONE);
                mDanmuSwitcher.setVisibility(View.GONE);
            }

            @Override
            public void onInputHidden() {
                // Acts only while input is active, so a hide callback that arrives after the input
                // was already reset does not remove the mask or restore the layout twice.
                if (!editCommentView.isInputActive()) return;
                requestCommentEmitter(false);
                editCommentView.resetInput();
                mActionBottomLayout.setVisibility(View.VISIBLE);
            }

            // Switching to the panel removes the mask, brings the action layout back, resets the
            // translation and refreshes the comment hint.
            @Override
            public void onPanelShown() {
                requestCommentEmitter(false);
                mActionBottomLayout.setVisibility(View.VISIBLE);
                toolBarView.setTranslationY(0);
                refreshHintComment();
            }

            // Leaving style 1 closes the danmu board; the action layout is restored only if the
            // editor is collapsed, since an expanded editor keeps it hidden.
            @Override
            public void onStyleChanged(EditStyleInfo info) {
                if (info.getStyle() != 1) {
                    setDanmuBoardVisible(false);
                    if (!editCommentView.isExpanded()) mActionBottomLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        registerScrollPosListener();
        // The auto-read button starts hidden; changeAutoReadSwitch only swaps its icon.
        mIvAutoRead.setVisibility(View.GONE);
    }

    private void startKeyboardProvider() {
        keyboardHeightProvider.start();
    }

    /**
     * The disabled icon wins when the scroll mode is not vertical or auto-read data is empty.
     * Otherwise enabled shows the close icon and disabled shows the open icon, each naming the
     * action a click will take.
     */
    public void changeAutoReadSwitch(boolean isEnabled) {
        boolean isPortrait = featureAccess.getDataProvider().getScrollMode() == PageScrollMode.Vertical;
        if (!isPortrait || autoReadDataEmpty) {
            mIvAutoRead.setImageResource(R.drawable.ic_auto_read_disable);
            return;
        }
        mIvAutoRead.setImageResource(isEnabled ? R.drawable.ic_auto_read_close : R.drawable.ic_auto_read_open);
    }

    @Override
    public void onResume() {
        super.onResume();
        keyboardHeightProvider.setKeyboardHeightObserver(this);
    }

    /**
     * The entrance's visibility is left unchanged until the float window queue calls back.
     */
    public void refreshComicDropCardEntrance(boolean resume) {
        if (dataProvider.getCurrentComicDetail() != null) {
            dataProvider.getCurrentComicDetail().topicId();
            dataProvider.getCurrentComicDetail().comicId();
        }

        // Visibility of the drop card entrance is decided by the float window callbacks: shown on
        // onShow, gone on onDismiss. The request uses priority 200.
        FloatWindowRequest.create("infiniteActivity")
                .setViewTag("dropCard")
                .setPriority(200)
                .setCallback(new FloatWindowCallbackAdapter() {
                    @Override
                    public void onShow() {
                        mComicDropCardEntrance.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onDismiss(FloatWindowReason reason) {
                        mComicDropCardEntrance.setVisibility(View.GONE);
                    }
                })
                .enqueue();
    }

    /**
     * Registered for the controller's lifetime. getRange returns {-1, -1} when no reply scroll
     * info is held; otherwise it returns the first and last visible items captured when the reply
     * was launched.
     */
    private void registerScrollPosListener() {
        featureAccess
                .findController(InfiniteComicScrollController.class)
                .registerPosScrollAlways(new InfiniteComicScrollController.IComicScrollPos() {
                    @Override
                    public int getThreshold() {
                        return 4;
                    }

                    @Override
                    public int[] getRange() {
                        int[] positions = new int[]{-1, -1};
                        if (scrollInfo != null) {
                            positions[0] = scrollInfo.getFirstVisibleItem();
                            positions[1] = scrollInfo.getLastVisibleItem();
                        }
                        return positions;
                    }

                    // When the listener triggers, the hint is refreshed for the new comic, the
                    // edit view is told the comic switched, and the captured range is dropped.
                    @Override
                    public void onTriggered() {
                        refreshHintComment();
                        editCommentView.onComicSwitched();
                        scrollInfo = null;
                    }
                });
    }

    /**
     * Showing posts the event before opening the bottom panel; hiding resets the right icon before
     * posting, so the icon is back in its default state when listeners react.
     */
    private void setDanmuBoardVisible(boolean visible) {
        if (visible) {
            new ActionEvent(ActionEvent.Action.DANMU_BOARD_SHOW, context, visible).post();
            editCommentView.showBottomPanel();
        } else {
            editCommentView.resetRightIcon();
            new ActionEvent(ActionEvent.Action.DANMU_BOARD_SHOW, context, visible).post();
        }
    }

    /**
     * Uses the current comic's comment message, or a fixed fallback hint when no detail is loaded
     * yet.
     */
    private void refreshHintComment() {
        String hint;
        ComicDetailResponse response = dataProvider.getCurrentComicDetail();
        if (response != null) hint = response.getCommentViewMessage();
        else hint = "一起来聊聊吧~";
        editCommentView.setHintComment(hint);
    }

    /**
     * comicGuideView is looked up in onCreate, so this and isGuideViewShowing must not be called
     * before it.
     */
    public void showNeedVerticalFlipAutoDismiss(String text) {
        comicGuideView.showFlipTip(text);
    }

    public boolean isGuideViewShowing() {
        return comicGuideView.isGuideVisible();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Detached so keyboard height callbacks stop reaching this controller while paused;
        // onResume attaches it again.
        keyboardHeightProvider.setKeyboardHeightObserver(null);
    }

    @Override
    public void onDestroy() {
        // The provider is closed before the base teardown runs.
        keyboardHeightProvider.close();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRequestPayInfoEvent(ComicPaySucceedEvent comicPaySucceedEvent) {
        // Ignored unless the paid ids include the current comic; only non-release builds then make
        // the tool bar visible again.
        if (!isPaySucceedForCurrentComic(comicPaySucceedEvent)) return;
        if (!BuildExtKt.isReleaseBuild()) {
            toolBarView.setVisibility(View.VISIBLE);
            refreshGuideState();
        }
    }

    private boolean isPaySucceedForCurrentComic(ComicPaySucceedEvent event) {
        // A null event counts as not matching.
        return event == null ? false : event.getIds().contains(dataProvider.getComicId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePayLayerShowEvent(ComicPayLayerShowingEvent event) {
        long comicId = event.getComicId();
        // Events for other comics are ignored, and only the layer hiding leads to a guide refresh.
        if (comicId != dataProvider.getComicId()) return;
        if (!event.isShowing()) {
            refreshGuideState();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActionEvent(ActionEvent event) {
        // Events posted from another context belong to another screen and are ignored.
        if (!event.isFrom(context)) return;
        switch (event.getAction()) {
            // Resets and shows the tool bar, forces style 1 and opens a separate emitter limited
            // to 16. With the abroad config the emitter becomes a comment input without autofocus
            // and with automatic exposure tracking.
            case SHOW_DANMU_INPUT:
                toolBarView.setTranslationY(0);
                toolBarView.setVisibility(View.VISIBLE);

                editCommentView.setStyle(1);
                editCommentView.updateEditFocus(false);
                String hint = dataProvider.getCurrentComicDetail() != null ? dataProvider.getCurrentComicDetail().getCommentViewMessage() : "一起来聊聊吧~";
                CMConstant.PostInputType type = PostInputType.DANMU;
                boolean autoFocus = true;
                boolean autoTrackExposure = false;
                if (BuildConfigServiceUtil.isEnabled()) {
                    type = PostInputType.COMMENT;
                    autoFocus = false;
                    autoTrackExposure = true;
                }
                new CommentEmitterLauncher.Builder()
                        .withTargetCommentId(dataProvider.getComicId() + "")
                        .withComicDetail(dataProvider.getCurrentComicDetail())
                        .withInputType(type)
                        .withLimitCount(16)
                        .withCommentHint(hint)
                        .withAutoFocus(autoFocus)
                        .withAutoTrackExposure(autoTrackExposure)
                        .launch(featureAccess.getMvpActivity());
                break;
            case HIDE_DANMU_BOARD:
                setDanmuBoardVisible(false);
                break;
            case SHOW_COMMENT_ONLY:
                // Data equal to false hides the danmu input; any other value applies the
                // comment-only style.
                if (event.getData().equals(false)) {
                    hideDanmuInput();
                } else {
                    applyCommentOnlyStyle();
                }
                break;
            case SHOW_COMMENT_REPLY:
                LaunchCommentEdit launchCommentEdit = (LaunchCommentEdit) event.getData();
                // A reply is opened only for the comic currently shown; replies for other comics
                // are dropped.
                if (launchCommentEdit != null && launchCommentEdit.getComicId() == dataProvider.getComicId()) {
                    toolBarView.setTranslationY(0);
                    toolBarView.setVisibility(View.VISIBLE);
                    // Captured here so the scroll-position listener has a visible range to report
                    // until it triggers.
                    scrollInfo = featureAccess.getDataProvider().getScrollInfo();
                    launchCommentReply(launchCommentEdit);
                }
                break;
        }
    }

    /**
     * When a label exists the VIP discount text is hidden so the two don't show together, and the
     * label is drawn by ComicDetailBottomHelper.
     */
    public void refreshComicRemindLabel() {
        ComicDetailResponse comicDetail = featureAccess.getDataProvider().getCurrentComicDetail();
        if (!hasComicRemindLabel(comicDetail)) {
            mNextComicRemindLabel.setVisibility(View.GONE);
            return;
        }
        vipDiscountInfo.setVisibility(View.GONE);
        ComicDetailBottomHelper.INSTANCE.setBottomCover(mNextComicRemindLabel, comicDetail.getComicRemindLabel().getNextComicRemindLabel());
    }

    private boolean hasComicRemindLabel(ComicDetailResponse comicDetail) {
        return comicDetail != null && comicDetail.getComicRemindLabel() != null
                && !TextUtils.isEmpty(comicDetail.getComicRemindLabel().getNextComicRemindLabel());
    }

    /**
     * A missing comic detail counts as not viewable, which blocks input focus and the full comment
     * list.
     */
    private boolean isCurrentComicViewable() {
        ComicDetailResponse comicDetail = featureAccess.getDataProvider().getCurrentComicDetail();
        if (comicDetail == null) {
            return false;
        }
        return comicDetail.isCanView();
    }

    /**
     * The input type is COMMENT in both cases. Only autofocus and exposure tracking differ:
     * without the abroad config the input gets focus and exposure is not tracked automatically.
     * The length limit is 3.
     */
    private void launchCommentReply(LaunchCommentEdit launchCommentEdit) {
        PostInputType inputType = PostInputType.COMMENT;
        boolean autoFocus = false;
        boolean autoTrackExposure = true;
        if (!BuildConfigServiceUtil.isEnabled()) {
            inputType = PostInputType.COMMENT;
            autoFocus = true;
            autoTrackExposure = false;
        }
        new CommentEmitterLauncher.Builder()
                .withTriggerPage("ComicPage")
                .withTargetCommentId(String.valueOf(launchCommentEdit.getTargetCommentId()))
                .withTargetUserName(launchCommentEdit.getTargetUserName())
                .withEditInfo(launchCommentEdit)
                .withInputType(inputType)
                .withLimitCount(3)
                .withSceneType(CommentEmitterParam.SceneType.COMIC)
                .withAutoFocus(autoFocus)
                .withAutoTrackExposure(autoTrackExposure)
                .launch(featureAccess.getMvpActivity());
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataChanged(DataChangedEvent event) {
        switch (event.type) {
            case COMIC_DETAIL_ADDED:
                if (bottomView != null) bottomView.setFollow(dataProvider.isFavourite());
                break;
            // The switcher selection mirrors the preference, except under the abroad config. On
            // selects style 1 directly, off goes through switchStyle(1).
            case DANMU_SWITCHER:
                if (!BuildConfigServiceUtil.isEnabled()) mDanmuSwitcher.setSelected(dataProvider.isDanmuOn());
                if (dataProvider.isDanmuOn()) {
                    editCommentView.setStyle(1);
                } else {
                    editCommentView.switchStyle(1);
                }
                break;
            // Switching comic and an automatic pay success both need every per-comic control
            // refreshed.
            case CURRENT_COMIC:
            case AUTO_PAY_SUCCEED:
                refreshControlsForComic();
                break;
            case FULL_SCREEN_MODE:
                // The action layout is shown whichever way full-screen mode changes; entering full
                // screen dismisses the popup guide.
                mActionBottomLayout.setVisibility(View.VISIBLE);
                Boolean isFullScreenMode = (Boolean) event.getData();
                if (isFullScreenMode) {
                    dismissPopupGuide();
                } else {
                    refreshGuideState();
                }
                break;
            case PAGE_MODE:
                refreshGuideState();
                // The auto-read icon depends on the scroll mode, so a page mode change
                // re-evaluates it.
                changeAutoReadSwitch(BizPreferenceUtils.isAutoReadOn(false));
                break;
            case AUTO_READ_DATA_EMPTY:
                // The event data must be a Boolean; it is stored before the icon is recomputed.
                autoReadDataEmpty = (Boolean) event.getData();
                changeAutoReadSwitch(BizPreferenceUtils.isAutoReadOn(false));
                break;
            case SHOW_COMIC_FIRST_OPEN:
                refreshGuideState();
                break;
        }
    }

    private void refreshGuideState() {
    }

    /**
     * Dismisses the guide only when one exists.
     */
    private void dismissPopupGuide() {
        if (popupGuide != null) popupGuide.dismiss(true);
    }

    private static Unit markFirstOpenShown() {
        BizPreferenceUtils.setFirstOpenShown(true);
        return null;
    }

    /**
     * Does nothing without a current detail. It sets danmu switcher visibility, style and hints
     * from the detail, then the comment count, navigation state, catalog entrance and remind
     * label.
     */
    private void refreshControlsForComic() {
        ComicDetailResponse response = dataProvider.getCurrentComicDetail();
        if (response == null) return;
        if (!BuildConfigServiceUtil.isEnabled()) {
            // The switcher shows only when the comic is viewable and danmu is not hidden; the
            // abroad config leaves it hidden.
            if (response.isCanView() && !response.isDanmuHidden()) {
                mDanmuSwitcher.setVisibility(View.VISIBLE);
            } else {
                mDanmuSwitcher.setVisibility(View.GONE);
            }
        }
        if (response.isDanmuHidden()) {
            editCommentView.switchStyle(1);
        }
        if (!response.isCanView()) mComicDropCardEntrance.setVisibility(View.GONE);
        editCommentView.setHintDanMu(response.getDanmuViewMessage());
        editCommentView.setHintComment(response.getCommentViewMessage());

        // Called after both hints are set so the refreshed style shows the current comic's
        // messages.
        editCommentView.refreshStyle();
        refreshCommentCountAndNav();

        // A visible catalog entrance is recorded as shown and made clickable.
        if (mCatalogEntrance != null && mCatalogEntrance.getVisibility() == View.VISIBLE) {
            BizPreferenceUtils.markCatalogEntranceShown();
            mCatalogEntrance.setClickable(true);
        }

        refreshComicRemindLabel();
    }

    /**
     * Hides the switcher and forces comment style 2.
     */
    private void hideDanmuInput() {
        mDanmuSwitcher.setVisibility(View.GONE);
        editCommentView.setStyle(2);
    }

    /**
     * Shows the switcher (unless the abroad config is enabled) and returns to style 1 only when
     * the danmu preference is on.
     */
    private void applyCommentOnlyStyle() {
        if (!BuildConfigServiceUtil.isEnabled()) mDanmuSwitcher.setVisibility(View.VISIBLE);
        if (dataProvider.isDanmuOn()) {
            editCommentView.setStyle(1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddCommentEvent commentListenerEvent) {
        // Events without a comment are ignored.
        if (commentListenerEvent == null || commentListenerEvent.getComment() == null) {
            return;
        }
        long comicId = commentListenerEvent.getComment().getComicId();
        ComicDetailResponse comicDetailResponse = featureAccess.getDataProvider().getComicDetail(comicId);
        if (comicDetailResponse != null) {
            // The cached count is raised for whichever comic received the comment, even when it
            // isn't the current one; for example 9 becomes 10.
            comicDetailResponse.setCommentsCount(comicDetailResponse.getComments_count() + 1);
        }
        // UI refresh and scrolling happen only for the comic on screen.
        if (comicId != featureAccess.getDataProvider().getComicId()) {
            return;
        }
        refreshCommentCountAndNav();

        scrollToNewComment(commentListenerEvent);
    }

    /**
     * Works only with the vertical adapter and a position above 0. Scrolling to pos - 1 puts the
     * item before the comment at the top; for example, pos 12 aligns item 11 at offset 0.
     */
    private void scrollToNewComment(AddCommentEvent commentListenerEvent) {
        BaseComicInfiniteAdapter adapter = getAdapter();
        if (!(adapter instanceof ComicVerticalAdapter)) return;
        int pos = ((ComicVerticalAdapter) adapter).findCommentPosition(commentListenerEvent.getComment());
        RecyclerView rv = viewAccess.findViewById(R.id.vertical_recycler_view);
        if (rv != null && pos > 0) {
            final RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager && layoutManager.canScrollVertically()) {
                ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(pos - 1, 0);
            } else {
                // Used when the layout manager is not a vertically scrolling LinearLayoutManager.
                rv.scrollToPosition(pos - 1);
            }
        }
    }

    /**
     * Previous and next buttons are marked selected when no comic exists in that direction. The
     * badge becomes INVISIBLE for counts below 1 or an empty formatted string.
     */
    private void refreshCommentCountAndNav() {
        ComicDetailResponse responseDataWithCallback = featureAccess.getDataProvider().getCurrentComicDetail();
        if (responseDataWithCallback == null) {
            return;
        }
        mPreComicImg.setSelected(ComicUtil.hasNoPreviousComic(responseDataWithCallback));
        mNextComicImg.setSelected(ComicUtil.hasNoNextComic(responseDataWithCallback));

        long commentCount = responseDataWithCallback.getComments_count();
        if (commentCount < 1) {
            commentCountTV.setVisibility(View.INVISIBLE);
            return;
        }
        commentCountTV.setVisibility(View.VISIBLE);
        String str = CountFormatUtil.formatCountWithSign(commentCount, false);
        if (!TextUtils.isEmpty(str)) {
            commentCountTV.setText(str);
        } else {
            commentCountTV.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Hides the VIP discount text, then stores the current time under a key built from the topic
     * id, the user id and a fixed suffix. Nothing is stored when the account provider can't be
     * found.
     */
    private void saveVipDiscountRemind(ComicDetailResponse comicDetail) {
        vipDiscountInfo.setVisibility(View.GONE);
        IKKAccountDataProvider iKKAccountDataProvider = ARouter.getInstance().navigation(IKKAccountDataProvider.class);
        if (iKKAccountDataProvider == null) return;

        String key = comicDetail.topicId() + iKKAccountDataProvider.getUserId() + "vip_discount_remind";
        KvManager.Companion.getDefault().putLong(key, System.currentTimeMillis()).apply();
    }

    /**
     * Clicks rejected by UIUtil.isValidClick(200L) are dropped. With the abroad config the event
     * is PREV_COMIC; otherwise it is PREV_COMIC_WITH_AD. Both carry the topic id for tracking.
     */
    private void clickPrevComic(View v) {
        if (!UIUtil.isValidClick(200L)) {
            return;
        }
        TrackString trackString = TrackString.create()
                .putClass(ClickButtonModel.class, "上一篇_漫画底部工具栏（全屏）")
                .put(TrackString.TOPIC_ID_KEY, String.valueOf(dataProvider.getTopicId()));

        new ClickModel("PreviousTopicClick").with(v).track();
        if (BuildConfigServiceUtil.isEnabled()) new ActionEvent(ActionEvent.Action.PREV_COMIC, context, trackString).post();
        else new ActionEvent(ActionEvent.Action.PREV_COMIC_WITH_AD, context, trackString).post();
    }

    /**
     * Same pattern as clickPrevComic: NEXT_COMIC with the abroad config, otherwise
     * PREPARE_NEXT_COMIC_WITH_AD.
     */
    private void clickNextComic(View v) {
        if (!UIUtil.isValidClick(200L)) {
            return;
        }
        TrackString trackString = TrackString.create()
                .putClass(ClickButtonModel.class, "下一篇_漫画底部工具栏（全屏）")
                .put(TrackString.TOPIC_ID_KEY, String.valueOf(dataProvider.getTopicId()));

        new ClickModel("NextTopicClick").with(v).track();
        if (BuildConfigServiceUtil.isEnabled()) new ActionEvent(ActionEvent.Action.NEXT_COMIC, context, trackString).post();
        else new ActionEvent(ActionEvent.Action.PREPARE_NEXT_COMIC_WITH_AD, context, trackString).post();
    }

    /**
     * The red dot is hidden and its clicked flag stored even without a detail; the discount
     * remind, tracking and catalogue event need the current detail.
     */
    private void clickCatalogEntrance(View v) {
        mCatalogRedDotView.setVisibility(View.INVISIBLE);
        BizPreferenceUtils.setCatalogRedDotClicked(true);
        ComicDetailResponse comicDetail = dataProvider.getCurrentComicDetail();
        if (comicDetail == null) return;
        saveVipDiscountRemind(comicDetail);
        new DirectoryViewModel().with(v).track();
        new ActionEvent(ActionEvent.Action.SHOW_CATALOGUE, context, true).post();
    }

    @OnClick({R2.id.tv_danmuSwitcher, R2.id.setting_img, R2.id.next_comic_lay, R2.id.next_comic_img, R2.id.pre_comic_img, R2.id.comment_count_img,
            R2.id.catalog_entrance, R2.id.comicDropCardEntrance, R2.id.iv_auto_read})
    public void onClick(View v) {
        // Every path reaches trackViewOnClick exactly once: the early returns call it themselves,
        // and the rest fall through to the call at the end.
        int id = v.getId();
        if (id == R.id.comment_count_img) {
            if (!isCurrentComicViewable()) {
                UIUtil.showToast(R.string.read_all_comment_toast, Toast.LENGTH_SHORT);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            new ActionEvent(ActionEvent.Action.READ_ALL_COMMENT, context).post();
        } else if (id == R.id.tv_danmuSwitcher) {
            // Posts the toggled value as a data update; the switcher's own selection is changed
            // later in the DANMU_SWITCHER case of onDataChanged.
            new UpdateDataEvent(DataChangedEvent.Type.DANMU_SWITCHER, context, !mDanmuSwitcher.isSelected()).post();
        } else if (id == R.id.setting_img) {
            new ActionEvent(ActionEvent.Action.SHOW_SETTINGS, context).post();
        } else if (id == R.id.pre_comic_img) {
            clickPrevComic(v);
        } else if (id == R.id.next_comic_img || id == R.id.next_comic_lay) {
            clickNextComic(v);
        } else if (id == R.id.catalog_entrance) {
            clickCatalogEntrance(v);
        } else if (id == R.id.comicDropCardEntrance) {
            // noop
        } else if (id == R.id.iv_auto_read) {
            // The same conditions as changeAutoReadSwitch block the toggle: a non-vertical scroll
            // mode or empty auto-read data.
            boolean isPortrait = featureAccess.getDataProvider().getScrollMode() == PageScrollMode.Vertical;
            if (!isPortrait || autoReadDataEmpty) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            boolean isAutoReadOn = BizPreferenceUtils.isAutoReadOn(false);
            InfiniteAutoReadController autoReadController = featureAccess
                    .findController(InfiniteAutoReadController.class);
            // The toggle is applied only when the auto-read controller exists. The preference is
            // flipped first, then the toast, controller, icon and guide follow the new value.
            if (autoReadController != null) {
                BizPreferenceUtils.setAutoReadOn(!isAutoReadOn);
                UIUtil.showToast(UIUtil.getString(isAutoReadOn ? R.string.auto_read_close : R.string.auto_read_open));
                autoReadController.handleAutoReadOpen(!isAutoReadOn);
                changeAutoReadSwitch(!isAutoReadOn);
                dismissPopupGuide();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Holds -1 until getKeyboardHeight first runs, then the latest support soft-input height it
     * returned.
     */
    int keyboardHeight = -1;

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        // Heights above half the screen are ignored; with a 2000-pixel screen, 1200 is skipped.
        // Any other non-zero height counts as a visible keyboard for the back-to-top button.
        if (Math.abs(height) > BaseClient.getScreenHeight() / 2)
            return;
        boolean hasKeyboard = height != 0;
        if (featureAccess != null) {
            BaseController backTopController = featureAccess.findController(BackTopController.class);
            if (backTopController instanceof BackTopController)
                ((BackTopController) backTopController).updateBackTopViewVisibility(hasKeyboard);
        }
    }

    /**
     * Style 1 gives a danmu input and other styles a comment input; the abroad config forces
     * comment and turns on automatic exposure tracking. The input is anonymous, limited to 16, and
     * never autofocused.
     */
    private CommentEmitterParam buildCommentEmitterParam() {
        PostInputType inputType = PostInputType.DANMU;
        boolean autoTrackExposure = false;
        if (editCommentView.getCurrStyleInfo().getStyle() != 1) {
            inputType = PostInputType.COMMENT;
        }
        if (BuildConfigServiceUtil.isEnabled()) {
            inputType = PostInputType.COMMENT;
            autoTrackExposure = true;
        }
        return new CommentEmitterLauncher.Builder()
                .withTriggerPage(UIUtil.getString(R.string.TriggerPageDetailInfinite))
                .withTargetCommentId(dataProvider.getComicId() + "")
                .withInputType(inputType)
                .withAnonymous(true)
                .withLimitCount(16)
                .withSceneType(CommentEmitterParam.SceneType.COMIC)
                .withComicDetail(dataProvider.getCurrentComicDetail())
                .withAutoFocus(false)
                .withAutoTrackExposure(autoTrackExposure)
                .build();
    }

    /**
     * Does nothing when the external service can't be found. The service's callback closes the
     * editor.
     */
    private void requestCommentEmitter(boolean show) {
        IComicInfiniteApiExternalService service = ARouter.getInstance().navigation(IComicInfiniteApiExternalService.class);
        if (service == null) return;
        service.tryUpdateMaskView(featureAccess.getMvpActivity(), show, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                editCommentView.closeEdit();
                return null;
            }
        });
    }

    /**
     * Also caches the result in keyboardHeight as a side effect.
     */
    private int getKeyboardHeight() {
        return keyboardHeight = SupportSoftKeyboardUtil.getSupportSoftInputHeight(featureAccess.getMvpActivity());
    }
}
