/*
 * Shows the notification list. The list first fills from up to 10 cached rows read on the database
 * executor, then network pages replace or extend it. loadNotis fetches 20 items per request,
 * starting from the since cursor, which is 0 for a refresh. Each successful page moves since, sets
 * networkLoaded so late cache results are dropped, and writes every message back to the database.
 * The destroyed flag is false only between onCreateView and onDestroyView, and callbacks check it
 * so they do nothing once the view is gone. An account listener reloads the list on login.
 */
package com.cyvetec.comic.lib.message.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dordero.asia.fareast.common.pulltolayout.CommonRefreshHeaderKt;
import com.cyvetec.android.arouter.launcher.ARouter;
import com.cyvetec.comic.business.unread.UnReadManager;
import com.cyvetec.comic.lib.message.MessageManager;
import com.cyvetec.comic.lib.message.R;
import com.cyvetec.comic.lib.message.R2;
import com.cyvetec.comic.lib.message.adapter.DayViewDecoration;
import com.cyvetec.comic.lib.message.adapter.MsgNotiAdapter;
import com.cyvetec.comic.lib.message.model.MessageNoti;
import com.cyvetec.comic.lib.message.model.MessageNotiResponse;
import com.cyvetec.comic.lib.message.model.NotiMessageModel;
import com.cyvetec.comic.lib.message.net.ComicInterface;
import com.cyvetec.library.account.api.IKKAccountOperation;
import com.cyvetec.library.account.api.KKAccountAction;
import com.cyvetec.library.account.api.KKAccountChangeListener;
import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.base.utils.ThreadPoolUtils;
import com.cyvetec.library.businessbase.ui.ButterKnifeFragment;
import com.cyvetec.library.client.pageswitcher.config.KKVResultConfig;
import com.cyvetec.library.db.DatabaseExecutor;
import com.cyvetec.library.net.callback.UiCallBack;
import com.cyvetec.library.net.exception.NetException;
import com.cyvetec.library.tracker.annotation.KKTrackPage;
import com.cyvetec.library.tracker.annotation.ModelTrack;
import com.cyvetec.library.tracker.route.Level;
import com.cyvetec.library.tracker.util.PreferenceStorageUtil;
import com.cyvetec.library.ui.loading.IKKLoading;
import com.cyvetec.library.ui.view.KKPullToLoadLayout;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Description 通知
 */
@KKTrackPage(level = Level.LEVEL3, note = "通知", page = "Noticification")
@ModelTrack(modelName = "Noticification")
public class MessageNotiFragment extends ButterKnifeFragment {

    @BindView(R2.id.recycler_messages)
    RecyclerView mRecyclerView;

    @BindView(R2.id.refresh_layout)
    KKPullToLoadLayout mSwipeRefreshLayout;

    private MsgNotiAdapter adapter;
    private LinearLayoutManager layoutManager;
    private DayViewDecoration decoration;
    /**
     * Paging cursor taken from the last response. 0 means start from the top, loadNotis stops when
     * it is -1, and onLoadMore only pages while it is positive.
     */
    private long since = 0;
    /**
     * Starts true and is false only while a view exists. The cache callback and the account
     * listener return early when it is true.
     */
    private boolean destroyed = true;
    /**
     * True once a network page has been shown for the current view; cached data is not applied
     * after that.
     */
    private boolean networkLoaded = false;
    IKKLoading loadingView; // 判空

    public static MessageNotiFragment newInstance() {

        return new MessageNotiFragment();
    }

    /**
     * Starts a network load as a refresh, from cursor 0.
     */
    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        loadNotis(true);
    }

    public boolean enablePageSwitcher() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // Reset for each new view: a recreated view pages from 0 again and accepts cache data
        // until a network page arrives.
        since = 0;
        destroyed = false;
        networkLoaded = false;

        initRecyclerView();
        // Must come after initRecyclerView, because the cache callback writes into adapter.
        loadLocalNotis();

        getUserVisibleHint();

        // Added for each view and removed in onDestroyView, so adds and removes stay paired when
        // the view is recreated.
        ARouter.getInstance().navigation(IKKAccountOperation.class).addAccountChangeListener(accountListener);

        return v;
    }

    public boolean isContextVisible() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.message_fragment_msg_noti;
    }

    @Override
    public void onDestroyView() {
        // Set before the listener is removed, so a queued cache result or account event that
        // arrives afterwards returns early.
        destroyed = true;
        ARouter.getInstance().navigation(IKKAccountOperation.class).removeAccountChangeListener(accountListener);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initRecyclerView() {

        mRecyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        decoration = new DayViewDecoration();
        mRecyclerView.addItemDecoration(decoration);

        // Load-more from the adapter pages only with a positive cursor. At 0 (no page yet) or -1
        // (end) it does nothing.
        adapter = new MsgNotiAdapter(getActivity(), new MsgNotiAdapter.MsgOnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (since > 0) loadNotis(false);
            }
        }, decoration);
        mRecyclerView.setAdapter(adapter);

        // Pull-to-refresh is on and the layout's own pull-to-load-more is off, so paging comes
        // only from the adapter listener. Releasing the pull reloads from cursor 0.
        CommonRefreshHeaderKt.enablePullRefresh(mSwipeRefreshLayout, this.requireActivity()).enablePullLoadMore(false).onReleaseToRefresh(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                return onRefresh();
            }

            public Unit onRefresh() {
                loadNotis(true);
                return null;
            }
        });
    }

    public void loadNotis(final boolean refresh) {
        // Example: a refresh always asks from 0, and a load-more after a response with since 1500
        // asks from 1500. A cursor of -1 counts as the end: the spinner stops and no request is
        // sent.
        final long fromSince = refresh ? 0 : since;

        if (fromSince == -1) {
            if (mSwipeRefreshLayout != null) mSwipeRefreshLayout.stopRefreshing();
            return;
        }

        // The first recorded launch time is kept in preferences and sent with every request. When
        // none is stored (0 or less), the current time is stored and used.
        long appLaunchTime = PreferenceStorageUtil.getLongValue("key_app_launch_time");
        if (appLaunchTime <= 0) {
            appLaunchTime = System.currentTimeMillis();
            PreferenceStorageUtil.setValue("key_app_launch_time", appLaunchTime);
        }
        // Asks for 20 items from fromSince, with an empty final argument. The fragment is also
        // passed to enqueue along with the callback.
        ComicInterface.Companion.getInstance().getMessageNoti(appLaunchTime, fromSince, 20, "").enqueue(new UiCallBack<MessageNotiResponse>() {
            @Override
            public void onSuccessful(MessageNotiResponse response) {
                handleResponse(response);
            }

            @Override
            public void onFailure(NetException e) {
                if (loadingView != null) loadingView.dismiss();
                if (mSwipeRefreshLayout != null) mSwipeRefreshLayout.stopRefreshing();

                // The error state replaces the screen only when the list is empty; any items
                // already shown stay visible.
                if (adapter == null || !adapter.hasItems()) {
                    showLoadFailure();
                }
            }

            public void handleResponse(MessageNotiResponse response) {

                if (loadingView != null) loadingView.dismiss();
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setInnerSucceedTitle("刷新成功");
                    mSwipeRefreshLayout.stopRefreshing();
                }

                // The cursor and networkLoaded are set before the null check, so even a page with
                // no message list ends cache use and moves the cursor.
                since = response.getSince();
                networkLoaded = true;

                if (response.getMessages() == null) return;

                if (refresh) {
                    // A refresh replaces the whole list with the first page.
                    adapter.replaceMessages(response.getMessages(), true);

                    // Only a positive max_since is passed to the unread manager.
                    if (response.getMax_since() > 0) {
                        UnReadManager.getInstance().updateMaxSince(response.getMax_since());
                    }

                    // Unread state is cleared only on a refresh, when the newest page is the one
                    // on screen.
                    UnReadManager.getInstance().clearUnread(UnReadManager.Type.NOTI);
                    UnReadManager.getInstance().notifyUnreadChanged(UnReadManager.Type.NOTI);
                    // The server learns that the notices on screen are read.
                    ThreadPoolUtils.execute(MessageManager.INSTANCE::markAllRead);
                } else {
                    adapter.appendMessages(response.getMessages(), true);
                }

                // The screen state is chosen after merging, so an empty load-more page still shows
                // content when earlier items exist.
                if (adapter != null && adapter.hasItems()) {
                    showContent();
                } else {
                    showEmptyState();
                }

                // Each message is stored with this page's since and max_since. Null entries are
                // skipped, and NotiMessageModel.save also skips ids of 0 or less.
                for (MessageNoti messageNoti : response.getMessages()) {
                    if (messageNoti == null) continue;
                    NotiMessageModel messageModel = messageNoti.toNotiMessageModel();
                    messageModel.setSince(response.getSince());
                    messageModel.setMaxSince(response.getMax_since());
                    NotiMessageModel.save(messageModel);
                }
            }
        }, this);
    }
    
    public void loadLocalNotis() {
        DatabaseExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the database executor: the newest 10 rows by notify_at are converted to
                // MessageNoti and posted to the UI thread.
                List<NotiMessageModel> unReadModels = NotiMessageModel.queryRecent(10);
                if (unReadModels == null || unReadModels.size() <= 0) return;

                final List<MessageNoti> messages = new ArrayList<>();
                for (NotiMessageModel messageNoti : unReadModels) {
                    messages.add(new MessageNoti(messageNoti));
                }

                if (messages.size() <= 0) return;
                // The result is dropped when there is no activity or it is finishing.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (destroyed || networkLoaded) return;
                            // Cached data replaces the list only while no network page has
                            // arrived; a later network refresh replaces it again.
                            adapter.replaceMessages(messages, false);
                        }
                    });
                }
            }
        });
    }

    private void showEmptyState() {
        showCommonEmptyState(false, new KKVResultConfig.Builder().resultType(3).
                description(ResourcesUtils.getString(R.string.message_noti_fragment_empty)).build());
    }

    private void showLoadFailure() {
        showCommonEmptyState(false, new KKVResultConfig.Builder().resultType(2).
                description(ResourcesUtils.getString(R.string.common_load_failure_net)).build());
    }

    private void showContent() {
        showSuccessState(false);
    }

    /**
     * 表示监听登录状态改变广播
     */
    private KKAccountChangeListener accountListener = new KKAccountChangeListener() {
        @Override
        public void onChange(KKAccountAction action) {

            if (destroyed) return;

            // On login the adapter switches to logged-in mode and the list reloads from cursor 0.
            // On logout it only switches the mode and keeps the current items.
            if (KKAccountAction.ADD == action) {
                adapter.setLoggedIn(true);
                since = 0;
                loadNotis(true);
            } else if (KKAccountAction.REMOVE == action) {
                adapter.setLoggedIn(false);
            }
        }
    };
}
