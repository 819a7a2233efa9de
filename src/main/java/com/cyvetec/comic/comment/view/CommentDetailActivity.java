/*
 * Shows one comment floor (a root comment and its replies) in a pull-to-refresh list and lets the
 * user reply to it. onCreate reads the comment id and tracking extras from the launching intent,
 * binds views, and requests the first page. loadComments fetches pages of 20 in three directions
 * and keeps the up and down cursors that the adapter's refresh listener feeds back into it. Each
 * load that returns a root comment stores it, and reply launching and the refresh request id both
 * depend on it. EventBus events keep the list in step with comments added or removed elsewhere and
 * supply tracking data to the comment provider.
 */
package com.cyvetec.comic.comment.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordero.asia.fareast.common.pulltolayout.CommonRefreshHeaderKt;
import com.cyvetec.android.arouter.launcher.ARouter;
import com.cyvetec.client.library.comment.KKCommentTracker;
import com.cyvetec.client.library.comment.R;
import com.cyvetec.client.library.comment.R2;
import com.cyvetec.client.library.comment.event.ComicTrackDataEvent;
import com.cyvetec.client.library.comment.net.KKCommentAPIRestClient;
import com.cyvetec.comic.business.tracker.CommentTracker;
import com.cyvetec.comic.comment.CommentBottomMenuPresent;
import com.cyvetec.comic.comment.IComicCommentProvider;
import com.cyvetec.comic.comment.adapter.ComicCommentDetailAdapter;
import com.cyvetec.comic.comment.listener.CommentLikeListener;
import com.cyvetec.comic.comment.manager.CommentManager;
import com.cyvetec.comic.comment.model.ComicCommentDetailResponse;
import com.cyvetec.comic.comment.model.MediaComment;
import com.cyvetec.comic.comment.model.MediaCommentModel;
import com.cyvetec.comic.event.AddCommentEvent;
import com.cyvetec.comic.event.CommentTrackEvent;
import com.cyvetec.comic.event.RmCommentEvent;
import com.cyvetec.comic.launch.LaunchCommentEdit;
import com.cyvetec.comic.rest.model.API.APIConstant;
import com.cyvetec.comic.rest.model.API.ComicDetailResponse;
import com.cyvetec.comic.ui.present.LikeActionPresenter;
import com.cyvetec.community.eventbus.CommentInfoEvent;
import com.cyvetec.fresco.scroll.AutoScrollPlayTag;
import com.cyvetec.fresco.scroll.GifScrollPlayScheduler;
import com.cyvetec.image.impl.AutoScrollPlayRecyclerView;
import com.cyvetec.library.account.api.IKKAccountOperation;
import com.cyvetec.library.account.launch.LaunchLogin;
import com.cyvetec.library.base.Global;
import com.cyvetec.library.businessbase.ui.GestureBaseActivity;
import com.cyvetec.library.businessbase.ui.view.ActionBar;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.businessbase.util.Utility;
import com.cyvetec.library.client.comment.api.provider.other.IKKCommentService;
import com.cyvetec.library.libraryrecycler.RecyclerViewUtils;
import com.cyvetec.library.net.callback.UiCallBack;
import com.cyvetec.library.net.exception.NetException;
import com.cyvetec.library.tracker.annotation.KKTrackPage;
import com.cyvetec.library.tracker.route.Level;
import com.cyvetec.library.ui.view.KKPullToLoadLayout;
import com.cyvetec.net.codeconstant.CodeErrorType;
import com.cyvetec.storage.kv.CommentSpUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.List;

import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@KKTrackPage(level = Level.NORMAL, page = "CommentDetailPage")
public class CommentDetailActivity extends GestureBaseActivity implements View.OnClickListener {

    @BindView(R2.id.recycler_view)
    AutoScrollPlayRecyclerView mRecyclerView;
    @BindView(R2.id.comment_edit)
    EditText mCommentEdit;
    @BindView(R2.id.comment_edit_layout)
    RelativeLayout mCommentEditLayout;
    @BindView(R2.id.swipe_refresh_layout)
    KKPullToLoadLayout mSwipeRefreshLayout;
    @BindView(R2.id.below_layout)
    RelativeLayout mBelowLayout;
    @BindView(R2.id.comment_send_layout)
    RelativeLayout mSendLayout;
    @BindView(R2.id.main_layout)
    RelativeLayout mainLayout;
    @BindView(R2.id.action_bar)
    ActionBar mActionBar;

    private Context context;
    private LinearLayoutManager layoutManager;
    /**
     * Id the screen was opened with; it can be a child comment inside the floor, and it is the
     * position target for scrollToComment.
     */
    private long commentDetailId;
    /**
     * Paging cursors for older and newer replies, both starting at 0 and replaced from each
     * response; a value of -1 makes loadComments return without a request, ending paging in that
     * direction.
     */
    private long downSince = 0;
    private long upSince = 0;
    private String triggerPage = "无";
    private int entranceLevel = 0;
    private int targetType = -1;
    private ComicCommentDetailAdapter commentAdapter;
    /**
     * Root comment of the last loaded floor; it stays null until a load returns one, and
     * launchCommentEdit does nothing while it is null.
     */
    private MediaComment floorComment;
    private IComicCommentProvider commentProvider;
    private boolean fromMsgPage;
    private ComicDetailResponse comicDetailResponse;

    /**
     * Only gaining focus triggers the editor, and only when canComment passes; onCreate makes the
     * field non-focusable, so clicks routed through onClick are the usual path.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus && canComment()) {
                launchCommentEdit();
            }
        }
    };

    @BindView(R2.id.bg_comment)
    View mCommentBg;

    public static void start(long requestId, String triggerPage, int entranceLevel, int targetType) {
        start(requestId, triggerPage, entranceLevel, targetType, false);
    }

    /**
     * The intent is started from the global context rather than an activity, which is why
     * FLAG_ACTIVITY_NEW_TASK is set; the extra keys must match the ones read in onCreate.
     */
    public static void start(long requestId, String triggerPage, int entranceLevel, int targetType, boolean fromMsgPage) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("key_request_comment_detail_id", requestId);
        intent.putExtra("key_trigger_page", triggerPage);
        intent.putExtra("key_entrance_level", entranceLevel);
        intent.putExtra("key_comment_target_type", targetType);
        intent.setClass(Global.getContext(), CommentDetailActivity.class);
        intent.putExtra("key_from_msg_page", fromMsgPage);

        Global.getContext().startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail);
        ButterKnife.bind(this);
        // The edit field is never typed into here; disabling focus and the cursor makes taps go to
        // onClick, which opens a separate reply editor.
        mCommentEdit.setFocusable(false);
        mCommentEdit.setCursorVisible(false);
        mCommentEdit.setFocusableInTouchMode(false);
        context = this;
        if (getIntent() != null) {
            commentDetailId = getIntent().getLongExtra("key_request_comment_detail_id", 0);
            triggerPage = getIntent().getStringExtra("key_trigger_page");
            entranceLevel = getIntent().getIntExtra("key_entrance_level", 0);
            targetType = getIntent().getIntExtra("key_comment_target_type",-1);
            fromMsgPage = getIntent().getBooleanExtra("key_from_msg_page",false);
        }
        initViews();
        // Direction 0 with since 0 loads the initial page around the requested comment, and true
        // asks for a scroll to that comment once the data is set.
        loadComments(false, 0, 0, true);
        CommentManager.Companion.getInstance().onAppForeground();
        // Registration comes after initViews because sticky events can be delivered during
        // register, and getCommentInfo uses commentAdapter without a null check.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Unbinds the GIF scheduler bound in initViews so the shared scheduler no longer refers to
        // this list after destruction.
        GifScrollPlayScheduler.instance(Global.getContext()).unBindScheduler(mRecyclerView);
    }

    private ComicCommentDetailAdapter.CommentRefreshListener createRefreshListener() {
        return new ComicCommentDetailAdapter.CommentRefreshListener() {
            @Override
            public void loadDown() {
                // Loading down passes downSince with direction 1, and loading up passes upSince
                // with direction -1; the adapter decides when to call these.
                loadComments(false, downSince, 1, false);
            }

            @Override
            public void loadUp() {
                loadComments(false, upSince, -1, false);
            }
        };
    }

    private void initViews() {
        mCommentEdit.setOnFocusChangeListener(focusChangeListener);
        mCommentEdit.setOnClickListener(this);

        CommonRefreshHeaderKt.enablePullRefresh(mSwipeRefreshLayout, this).enablePullLoadMore(false).enableAutoLoadMore(false).onReleaseToRefresh(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // A pull refresh reloads from scratch with direction 0; resolveRequestId(true)
                // then prefers the stored root comment id over the launch id.
                loadComments(true, 0, 0, false);
                return null;
            }
        });
        mCommentBg.setOnClickListener(this);
        mSendLayout.setOnClickListener(this);
        mRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        RecyclerViewUtils.setupRecyclerView(mRecyclerView);
        mRecyclerView.initScrollTag(getScrollTag());
        // getCommentProvider creates the provider lazily, so commentProvider is non-null from this
        // point on for the like listener and the event handlers.
        commentAdapter = new ComicCommentDetailAdapter(createRefreshListener(), getCommentProvider(new WeakReference<>(this)));
        commentAdapter.setCommentLikeListener(new CommentLikeListener() {
            @Override
            public void onLikeChanged(MediaComment mediaComment, boolean isLike) {
                KKCommentTracker.trackMediaComment(mediaComment, commentProvider.getComicDetailResponse(), commentProvider.getTitle());
            }
        });
        mRecyclerView.setDataFetcher(commentAdapter);
        mRecyclerView.setAdapter(commentAdapter);
        GifScrollPlayScheduler.instance(Global.getContext()).bindScheduler(mRecyclerView);
    }

    /**
     * Returns true only when no login or real-name step is needed; any blocking case returns
     * false, sometimes after starting that step. Example: code 401 or 402 opens the login screen
     * and returns false, while 403 returns false with no further action.
     */
    private boolean canComment() {
        int code = CommentSpUtil.INSTANCE.getCanCommentCode();
        if (code == 403) {
            return false;
        }
        if (code == 402 || code == 401) {
            //未登陆
            IKKAccountOperation accountOperation = ARouter.getInstance().navigation(IKKAccountOperation.class);
            if (accountOperation == null) {
                return false;
            }
            accountOperation.startLogin(context, LaunchLogin.create(true)
                    .setTitle(UIUtil.getString(R.string.login_layer_title_publish_comment))
                    .setTriggerPage(UIUtil.getString(R.string.TriggerPageDetail)));
            return false;
        } else {
            IKKCommentService commentService = ARouter.getInstance().navigation(IKKCommentService.class);
            // If the comment service cannot be resolved this is treated as not needing real-name
            // checks, so commenting is allowed.
            boolean isOpenRealName = commentService != null ? commentService.handleErrorCode(context, CodeErrorType.ERROR_NEED_REAL_NAME.getCode()) : false;
            if (isOpenRealName) {
                return false;
            }
            return true;
        }
    }

    /**
     * 拉取楼层详情
     *
     * @param isRefresh
     */
    private void loadComments(final boolean isRefresh, long since, final int direction, final boolean commentScrollToPostion) {
        // resolveRequestId is evaluated again for the request itself and gives the same value,
        // since nothing changes in between.
        if (resolveRequestId(isRefresh) <= 0 || since == -1) {
            return;
        }
        // The header animation is started only for refreshes and only if it is not already
        // running, so page loads triggered by scrolling show no header.
        if (mSwipeRefreshLayout != null && !mSwipeRefreshLayout.isRefreshing() && isRefresh) {
            mSwipeRefreshLayout.startRefreshing();
        }
        KKCommentAPIRestClient.INSTANCE.getCommentDetailFloors(resolveRequestId(isRefresh), since, 20, direction).enqueue(new UiCallBack() {
            @Override
            public void onSuccessful(Object o) {
                handleResponse((ComicCommentDetailResponse) o);
            }

            public void handleResponse(ComicCommentDetailResponse response) {
                if (mSwipeRefreshLayout != null && isRefresh) {
                    mSwipeRefreshLayout.setInnerSucceedTitle("刷新成功");
                    mSwipeRefreshLayout.stopRefreshing();
                }
                // Cursors are updated before the null floor check, so paging state advances even
                // when a response carries no floor. Direction 0 resets both cursors, and the
                // others update only their own side.
                if (direction == 0) {
                    upSince = response.getUpSince();
                    downSince = response.getDownSince();
                } else if (direction == 1) {
                    downSince = response.getDownSince();
                } else if (direction == -1) {
                    upSince = response.getUpSince();
                }
                if (response.getCommentFloor() == null) {
                    return;
                }
                MediaCommentModel commentFloor = response.getCommentFloor();
                MediaComment rootComment = commentFloor.getRootComment();
                if (rootComment != null && rootComment.getUser() != null) {
                    mCommentEdit.setHint(UIUtil.getString(R.string.reply_user_name, rootComment.getUser().getNickname()));
                }
                List<MediaComment> commentList = commentFloor.getChildCommentList();
                if (direction == 0) {
                    // upSince == -1 tells the adapter there is nothing older to load; the same
                    // test is used for head inserts below.
                    commentAdapter.setData(rootComment, commentList, upSince == -1, commentScrollToPostion, commentDetailId);
                } else if (direction == -1) {
                    commentAdapter.addHeadComments(commentList, upSince != -1 ? false : true);
                } else if (direction == 1) {
                    commentAdapter.appendComments(commentList);
                }

                // The flag is true only for the first load from onCreate; refreshes and paging
                // keep the current scroll position.
                if (commentScrollToPostion) {
                    scrollToComment();
                }
                // A response without a root comment keeps the previous floorComment, so replies
                // and refreshes still target the last known floor.
                if (rootComment != null) {
                    floorComment = rootComment;
                }
            }

            @Override
            public void onFailure(NetException exception) {
                // On failure the cursors and list are left unchanged, so the same page can be
                // requested again.
                if (mSwipeRefreshLayout != null && isRefresh) {
                    mSwipeRefreshLayout.stopRefreshing();
                }
            }
        }, this);
    }

    /**
     * Ignored while finishing or before views and adapter exist; after inserting, the list is
     * scrolled to adapter position 1.
     */
    public void insertComment(MediaComment mediaComment) {
        if (isFinishing() || commentAdapter == null || mRecyclerView == null || mediaComment == null)
            return;
        commentAdapter.insertComment(mediaComment);
        mRecyclerView.scrollToPosition(1);
    }

    private void scrollToComment() {
        if (Utility.isActivityInvalid(this) || commentDetailId <= 0 || mRecyclerView == null || commentAdapter == null)
            return;
        int pos = commentAdapter.findCommentPosition(commentDetailId);
        // Position 0 and negative results are skipped, so no scroll happens when the comment is
        // first in the list or not found.
        if (pos > 0) {
            mRecyclerView.scrollToPosition(pos);
        }
    }

    @Override
    public void onClick(View v) {
        // Both tracking hooks wrap the click handling, one before and one after, and run for every
        // view routed here.
        TrackAspect.updateLastVisibleTrackContext(v);
        int i = v.getId();
        // The send button and the comment background or field take the same path: check
        // permission, then open the reply editor.
        if (i == R.id.comment_send_layout) {
            LogUtil.log("sendComment comment_send_layout()");
            if (canComment()) {
                launchCommentEdit();
            }
        } else if (i == R.id.bg_comment || i == R.id.comment_edit) {
            if (canComment()) {
                launchCommentEdit();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        TrackAspect.trackViewClick(v);
    }

    /**
     * Example: opened with child id 500 whose floor root is 120; paging keeps requesting 500, but
     * a refresh requests 120. Before any root is loaded, or if its id is not positive, 500 is used
     * for both.
     */
    private long resolveRequestId(boolean isRefresh) {
        if (!isRefresh) {
            return commentDetailId;
        }
        return (floorComment != null && floorComment.getCommentId() > 0) ? floorComment.getCommentId() : commentDetailId;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Repeats the foreground notice from onCreate each time the activity returns from the
        // stopped state.
        CommentManager.Companion.getInstance().onAppForeground();
    }

    /**
     * Sticky, so data posted before this screen registered is still delivered; the stored response
     * is what the comment provider and comment tracking read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getComicDetailResponse(final ComicTrackDataEvent event) {
        comicDetailResponse = event.getComicDetailResponse();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getCommentInfo(CommentInfoEvent commentInfo) {
        if (commentInfo == null) return;
        // The sticky event is removed after use so it is not delivered again to later subscribers.
        commentAdapter.setCommentInfo(fromMsgPage,commentInfo);
        //移除粘性事件缓存
        EventBus.getDefault().removeStickyEvent(commentInfo);
    }

    //删除评论
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RmCommentEvent event) {
        if (isFinishing()) {
            return;
        }
        if (event != null && commentAdapter != null) {
            commentAdapter.removeComment(event.commentId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddCommentEvent commentEvent) {
        if (Utility.isActivityInvalid(this)) {
            return;
        }
        // Only comments whose source type equals 3, the value this page's provider reports, are
        // inserted here.
        if (commentEvent != null && commentEvent.getComment() != null && commentEvent.getSourceType() == 3) {
            MediaComment mediaComment = commentEvent.getComment();
            if (mediaComment != null) {
                mediaComment.getTextContent();
                insertComment(mediaComment);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentResultEvent(CommentTrackEvent event) {
        if (isFinishing()) {
            return;
        }
        // Tracks only results with this page's source type, using the page title from the provider
        // as the tracking title.
        if (event != null && event.getSourceType() == 3) {
            CommentTracker.trackComment(event, comicDetailResponse, commentProvider.getTitle());
        }
    }

    private void launchCommentEdit() {
        if (floorComment != null && commentProvider != null) {
            // The reply targets the root comment's id rather than the launch id, so replies go to
            // the floor, and the page title doubles as trigger page.
            LaunchCommentEdit.create(this.floorComment.getCommentId(), APIConstant.CommentType.comment.name()).isReply(true).sourceType(3).triggerPage(commentProvider.getTitle()).replyNickname(floorComment.getUserNickname()).startActivity(this);
        }
    }

    public String getScrollTag() {
        // Built from the class name plus the comic comment tag; initViews uses it to set the
        // list's auto-play scroll tag.
        return CommentDetailActivity.class.toString() + AutoScrollPlayTag.ComicComment.toString();
    }

    /**
     * The provider is created once per activity; the reference given on the first call is kept, so
     * later arguments are ignored. getBottomMenuPresent may pass null if that reference has been
     * cleared.
     */
    public IComicCommentProvider getCommentProvider(final WeakReference<Context> activityRef) {
        if (commentProvider == null) {
            commentProvider = new IComicCommentProvider() {
                @Override
                public ComicDetailResponse getComicDetailResponse() {
                    return comicDetailResponse;
                }

                @Override
                public LikeActionPresenter getLikePresenter() {
                    // A new presenter is returned on every call rather than a shared instance.
                    return new LikeActionPresenter();
                }

                @Override
                public CommentBottomMenuPresent getBottomMenuPresent() {
                    return new CommentBottomMenuPresent(activityRef.get(), commentProvider,targetType);
                }

                @Override
                public String getTitle() {
                    return "CommentDetailPage";
                }

                @Override
                public int getSourceType() {
                    return 3;
                }
            };
        }
        return commentProvider;
    }
}
