/*
 * Shows the reader's topic history as a paged list, loading 50 rows at a time up to 200, and lets
 * the user delete one row, a selection or everything. DataLoader fills its own model list
 * (loadedItems), and the size of that list is the offset for the next page. onDataLoaded either
 * replaces or appends rows through the adapter, and updateState then chooses between the list, the
 * empty view and the login prompt. Deletes go to HistoryCache first, and only its callback updates
 * the adapter and notifies SyncTopicHistoryManager. EventBus events refresh read progress and,
 * after a delay, titles fetched from the server; a successful sync clears the lists and reloads
 * from offset 0.
 */
package com.cyvetec.comic.library.history;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dordero.asia.fareast.common.base.AbroadBaseMvpFragment;
import com.dordero.asia.fareast.common.event.ReadComicFinishEvent;
import com.dordero.asia.fareast.common.ext.BuildExtKt;
import com.dordero.asia.fareast.common.pulltolayout.CommonRefreshHeaderKt;
import com.cyvetec.android.arouter.launcher.ARouter;
import com.cyvetec.comic.library.comichistory.R;
import com.cyvetec.comic.library.comichistory.R2;
import com.cyvetec.comic.library.history.API.ComicTitleUpdateResponse;
import com.cyvetec.comic.library.history.account.AccountDataProvider;
import com.cyvetec.comic.library.history.db.HistoryCache;
import com.cyvetec.comic.library.history.db.model.TopicHistory;
import com.cyvetec.comic.library.history.db.table.TopicHistoryInfoModel;
import com.cyvetec.comic.library.history.event.ComicReadRateEvent;
import com.cyvetec.comic.library.history.impl.IHistoryActionService;
import com.cyvetec.comic.library.history.manager.SyncTopicHistoryManager;
import com.cyvetec.comic.library.history.net.ComicHistoryInterface;
import com.cyvetec.comic.library.history.tracker.HistoryTracker;
import com.cyvetec.comic.library.history.ui.BottomSelectedView;
import com.cyvetec.comic.library.history.ui.adapter.TopicHistoryAdapter;
import com.cyvetec.comic.library.history.util.BuildConfigServiceUtil;
import com.cyvetec.comic.library.history.util.ConfirmDialogUtil;
import com.cyvetec.library.account.api.IKKAccountOperation;
import com.cyvetec.library.account.launch.LaunchLogin;
import com.cyvetec.library.base.utils.CollectionUtils;
import com.cyvetec.library.base.utils.NoLeakRunnable;
import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.base.utils.ThreadPoolUtils;
import com.cyvetec.library.businessbase.ui.BaseFragment;
import com.cyvetec.library.businessbase.util.FragmentUtils;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.businessbase.util.Utility;
import com.cyvetec.library.businessbase.viewinterface.PriorityFragment;
import com.cyvetec.library.client.pageswitcher.config.KKVResultConfig;
import com.cyvetec.library.collector.exposure.RecyclerViewExposureHandler;
import com.cyvetec.library.db.NoLeakDaoCallback;
import com.cyvetec.library.db.OnFinish;
import com.cyvetec.library.db.UIDaoCallback;
import com.cyvetec.library.libraryrecycler.RecyclerViewUtils;
import com.cyvetec.library.libraryrecycler.view.WrapContentLinearLayoutManager;
import com.cyvetec.library.net.callback.UiCallBack;
import com.cyvetec.library.net.exception.NetException;
import com.cyvetec.library.tracker.annotation.ModelTrack;
import com.cyvetec.library.ui.view.KKPullToLoadLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ModelTrack(modelName = "TopicHistoryFragment")
public class TopicHistoryFragment extends AbroadBaseMvpFragment implements OnFinish {
    /**
     * Rows requested from DataLoader per page.
     */
    private static final int PAGE_COUNT = 50;
    /**
     * Upper bound on rows: onLoadMore stops once the adapter holds this many, and loadAsync limits
     * its query so that loaded plus queried rows stay within it.
     */
    private static final int MAX_COUNT = 200;
    private static final String INTENT_KEY_PARENT_INTENT = "parent_intent_extra";
    /**
     * Boolean extra read from the parent intent; when it is absent the adapter is selectable.
     */
    private static final String INTENT_KEY_HISTORY = "intent_key_history";

    private WrapContentLinearLayoutManager layoutManager;

    @BindView(R2.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R2.id.view_bottom)
    FrameLayout bottomView;
    @BindView(R2.id.pullToLoadLayout)
    KKPullToLoadLayout pullToLoadLayout;

    private TopicHistoryAdapter adapter;
    private SyncTopicHistoryManager.OnSyncCallback syncCallback;
    private RecyclerViewExposureHandler exposureHandler;
    private BottomSelectedView bottomSelectedView;
    /**
     * Recomputed by every loadData call, so a response replaces the adapter data only when it was
     * requested while loadedItems was empty.
     */
    private boolean isInitialLoad = true;
    /**
     * Written on the main thread before the background query in loadMissingFromDb reads it.
     */
    private int missingOffset;
    /**
     * Field initializers run in textual order: historyCallback must exist before dataLoader is
     * built, and dataLoader before its model list is taken. Reordering these would pass null to
     * the constructor or call a method on null.
     */
    private final UIDaoCallback<List<TopicHistoryInfoModel>> historyCallback = histories -> onDataLoaded(histories);
    private final DataLoader<Activity> dataLoader = new DataLoader<>(this, historyCallback, true);
    /**
     * Sorted rows this fragment has handed to the adapter; deletes keep it in step with
     * loadedItems.
     */
    private final List<TopicHistoryInfoModel> historyItems = new ArrayList<>();
    /**
     * The list returned by dataLoader.getModels(). loadData uses its size as the next offset, so
     * deleted rows are removed from it to keep the offset matching the remaining rows.
     */
    private final List<TopicHistoryInfoModel> loadedItems = dataLoader.getModels();

    /**
     * Drops the result if the activity is gone or finishing, since the bound views may no longer
     * be usable. Otherwise it ends any pull indicator and replaces or appends the rows according
     * to isInitialLoad.
     */
    private void onDataLoaded(List<TopicHistoryInfoModel> histories) {
        Activity activity = getUiContext().activity();
        if (Utility.isActivityInvalid(activity) || isFinishing()) {
            return;
        }

        pullToLoadLayout.stopRefreshingAndLoading();
        if (isInitialLoad) {
            replaceHistories(histories);
        } else {
            appendHistories(histories);
        }
    }


    /**
     * Stores the hosting screen's intent as an argument so that getBooleanFromIntent can read its
     * extras later.
     */
    public static TopicHistoryFragment newInstance(Intent intent) {
        Bundle args = new Bundle();
        args.putParcelable(INTENT_KEY_PARENT_INTENT, intent);
        TopicHistoryFragment fragment = new TopicHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Runs on the main thread; events that arrive before the first page has built the adapter are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void readComicFinishEvent(ReadComicFinishEvent readComicFinishEvent) {
        if (adapter == null) return;
        adapter.updateTopicProgress(readComicFinishEvent.getTopicId(), readComicFinishEvent.getReadRate(), readComicFinishEvent.getComicCoverImage());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The bound views are used right after this call, so super.onCreateView must already have
        // inflated and bound the layout.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so events stop once the view is gone.
        EventBus.getDefault().register(this);

        mRecyclerView.setHasFixedSize(true);//使RecyclerView保持固定的大小
        layoutManager = new WrapContentLinearLayoutManager(getUiContext().activity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        //设置上拉加载的控件
        CommonRefreshHeaderKt.enablePullRefresh(pullToLoadLayout, requireActivity(), false).enablePullLoadMore(true)
                .onReleaseToLoadMore(() -> onLoadMore());
        RecyclerViewUtils.setupRecyclerView(mRecyclerView);

        // On a successful sync the lists are emptied first, so loadData sees an empty loadedItems,
        // sets isInitialLoad and reloads from offset 0, replacing the adapter contents.
        syncCallback = new SyncTopicHistoryManager.OnSyncCallback() {
            @Override
            public void onSyncSuccess(int historyCount) {
                if (Utility.isActivityInvalid(getUiContext().activity())) {
                    return;
                }

                LogUtil.log("syncCallback refresh notifyDataSetChanged onSuccess " + historyCount);
                if (LogUtil.debugEnabled) {
                    LogUtil.log("History", "load all data in OnSyncCallback");
                }
                clearLists();
                loadData();

            }

            @Override
            public void onSyncFailed(int flag) {
                if (Utility.isActivityInvalid(getUiContext().activity())) {
                    return;
                }
                // Only flag 1 gets a toast; other failure flags are silent.
                if (flag == 1) {
                    // 合并从服务器同步失败
                    UIUtil.showToast(getUiContext().activity(), R.string.sync_topic_history_merge_failed);
                }
            }
        };

        // Removed in onDestroyView, because the callback touches views and must not outlive them.
        SyncTopicHistoryManager.getInstance().addSyncCallback(syncCallback);
        return view;
    }


    /**
     * Returns null as Unit for the Kotlin pull-to-load callback. Example: after four pages the
     * adapter holds 200 rows, so a further pull only stops the indicator.
     */
    private Unit onLoadMore() {
        if (adapter == null || adapter.getItemCount() >= MAX_COUNT) {
            pullToLoadLayout.stopRefreshingAndLoading();
        } else {
            loadData();
        }
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.topic_history_fragment;
    }

    @Override
    public PriorityFragment.Priority getPriority() {
        return PriorityFragment.Priority.LOW;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First page request; loadedItems is still empty, so it starts at offset 0.
        loadData();
    }

    private Intent getParentIntent() {
        if (getArguments() == null) {
            return null;
        }
        return getArguments().getParcelable(INTENT_KEY_PARENT_INTENT);
    }

    /**
     * Falls back to defaultValue when there are no arguments or no parent intent.
     */
    private boolean getBooleanFromIntent(String key, boolean defaultValue) {
        if (getParentIntent() == null) {
            return defaultValue;
        }
        return getParentIntent().getBooleanExtra(key, defaultValue);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        SyncTopicHistoryManager.getInstance().removeSyncCallback(syncCallback);
    }

    /**
     * Builds the adapter lazily on the first non-null data, so until then adapter stays null and
     * updateState shows the empty view. A null list skips the adapter changes but still refreshes
     * the state.
     */
    private void updateAdapter(boolean replace, List<TopicHistoryInfoModel> histories) {
        if (histories != null) {
            if (adapter == null) {
                initAdapter();
                boolean isHistory = getBooleanFromIntent(INTENT_KEY_HISTORY, true);
                adapter.setSelectable(isHistory);

                exposureHandler = new RecyclerViewExposureHandler(mRecyclerView);
                adapter.setExposureHandler(exposureHandler);
            }

            if (replace) {
                adapter.replaceData(histories);
            } else {
                adapter.appendData(histories);
            }
        }

        updateState();
    }

    /**
     * Rows open the delete confirmation on a long press, not on a tap.
     */
    private void initAdapter() {
        adapter = new TopicHistoryAdapter(getUiContext().activity());
        mRecyclerView.setAdapter(adapter);
        adapter.setLongClickListener(position -> onItemClick(position));
    }


    /**
     * The model is looked up at press time; if the position yields null, nothing happens.
     */
    private void onItemClick(int pos) {
        TopicHistoryInfoModel model = adapter.getModelAt(pos);
        if (model == null) return;
        showConfirmDialog(view -> trackAndDelete(model, pos, view));
    }

    private void trackAndDelete(TopicHistoryInfoModel model, int pos, View view) {
        removeItem(model, pos);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The empty flag defaults to true, so a screen with no adapter yet shows the empty view.
     */
    private void updateState() {
        boolean isEmpty = true;
        if (adapter != null) {
            adapter.setLoginHidden(AccountDataProvider.Companion.isLoggedIn());
            isEmpty = adapter.isEmpty();
        }
        FragmentActivity activity = getActivity();
        if (activity instanceof ReadHistoryActivity) {
            ((ReadHistoryActivity) activity).updateToolbarForCount(adapter.getItemCount()); //更新数量
        }
        if (isEmpty) {
            showEmptyState();
        } else {
            showSuccessState(false);
        }
    }

    /**
     * Ignored while no rows are shown or while this page is not the visible one. Adapter rows
     * change only if HistoryCache reports true.
     */
    public void clearAllHistory() {
        if (RecyclerViewUtils.isEmpty(adapter)
                || !getUserVisibleHint()) { // 如果不在被选择
            return;
        }

        HistoryCache.Companion.clearAllHistory(new NoLeakDaoCallback(this) {
            @Override
            public void onCallback(Object obj) {
                Boolean result = (Boolean) obj;
                if (result != null && result) {
                    adapter.clearAll();
                    adapter.removeSelectedModels();
                    dismissBottomView();
                    showEmptyState();
                    updateState();
                    SyncTopicHistoryManager.getInstance().syncClearAll();
                }
            }
        });
    }

    /**
     * Tracking of the dialog depends on the build config service; the Kotlin callback returns null
     * as its Unit.
     */
    private void showConfirmDialog(View.OnClickListener listener) {
        if (BuildConfigServiceUtil.isBuildConfigEnabled()) {
            BuildConfigServiceUtil.getAbroadTrackService().trackDeleteDialog(mRecyclerView);
        }
        ConfirmDialogUtil.INSTANCE.show(getContext(), view -> {
            listener.onClick(view);
            return null;
        });
    }

    /**
     * The model leaves both lists at once, before the database delete finishes, so a page load
     * started in the meantime uses the smaller offset. The adapter row is removed by the captured
     * position only in the callback.
     */
    private void removeItem(TopicHistoryInfoModel model, final int position) {
        final long topicId = model.getTopicId();
        historyItems.remove(model);
        loadedItems.remove(model);

        HistoryCache.Companion.deleteHistory(topicId, new NoLeakDaoCallback(this) {
            @Override
            public void onCallback(Object obj) {
                removeAt(position);
                SyncTopicHistoryManager.getInstance().syncDeleteTopic(topicId);
            }
        });
    }

    private void removeAt(final int position) {
        if (adapter == null) return;
        adapter.removeItemAt(position);

        updateState();
    }

    /**
     * Edit mode 1 shows selection, and notifyDataSetChanged redraws every row in it.
     */
    public void enterEditMode() {
        if (RecyclerViewUtils.isEmpty(adapter)
                || !getUserVisibleHint()) { // 如果不在被选择
            return;
        }
        adapter.setEditMode(1);
        adapter.notifyDataSetChanged();
        showBottomSelectedView();
    }

    /**
     * Action 1 clears everything, 2 deletes the selection plus unloaded rows, anything else
     * deletes the selection. Tracking runs immediately, before the asynchronous deletes finish;
     * cancelSelection runs immediately except for action 2, where it follows deleteSelected.
     */
    private void handleBatchAction(int action) {
        if (action == 1) {
            clearAllHistory();
        } else if (action == 2) {
            loadAsync();
        } else {
            deleteSelected(null);
        }

        HistoryTracker.trackClickButton(getUiContext().activity(), UIUtil.getString(R.string.kk_delete));
        if (action != 2) {
            cancelSelection();
        }
    }

    /**
     * Builds a new BottomSelectedView on each call and attaches it to bottomView.
     */
    private void showBottomSelectedView() {
        if (Utility.isActivityInvalid(getUiContext().activity()) || bottomView == null) {
            return;
        }

        bottomSelectedView = new BottomSelectedView(getUiContext().activity());
        bottomSelectedView.setBottomSelectedListener(new BottomSelectedView.BottomSelectedListener() {
            @Override
            public void onDelete(int action) {
                BuildConfigServiceUtil.getAbroadTrackService().trackDeleteClick(bottomSelectedView);
                // Every action, clear-all included, needs at least one selected row; with none,
                // the tap is tracked and nothing else happens.
                if (adapter.getSelectedModels() == null || adapter.getSelectedModels().size() == 0) {
                    return;
                }

                showConfirmDialog(view -> onDeleteClick(action, view));
            }

            private void onDeleteClick(int action, View view) {
                handleBatchAction(action);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

            @Override
            public void onSelectAllChanged(boolean isSelected) {
                if (isSelected) {
                    BuildConfigServiceUtil.getAbroadTrackService().trackSelectAllClick(mRecyclerView);
                    HistoryTracker.trackClickButton(getUiContext().activity(), ResourcesUtils.getString(R.string.selected_all));
                    adapter.selectAll();
                } else {
                    adapter.clearSelection();
                    HistoryTracker.trackClickButton(getUiContext().activity(), ResourcesUtils.getString(R.string.cancel_selected_all));
                }
            }
        });
        bottomSelectedView.show(bottomView);
    }


    /**
     * Mode 0 leaves selection mode; the selection is cleared before the bar is hidden.
     */
    public void exitEditMode() {
        if (RecyclerViewUtils.isEmpty(adapter)
                || !getUserVisibleHint()) { // 如果不在被选择
            return;
        }
        adapter.setEditMode(0);
        adapter.clearSelection();
        dismissBottomView();
    }

    /**
     * Hides the bar only while it is attached, but calls openHistory on IHistoryActionService for
     * the current activity every time.
     */
    private void dismissBottomView() {
        if (bottomSelectedView != null && bottomSelectedView.getParent() != null) {
            bottomSelectedView.hide();
        }
        Activity activity = getUiContext().activity();
        ARouter.getInstance().navigation(IHistoryActionService.class).openHistory(activity);
    }

    private void clearLists() {
        loadedItems.clear();
        historyItems.clear();
    }

    /**
     * Sorts a copy by the model's natural order and passes historyItems itself to the adapter as
     * the full data set. A null input becomes an empty list, which still replaces the adapter
     * data.
     */
    private void replaceHistories(List<TopicHistoryInfoModel> histories) {
        if (histories == null) {
            histories = new ArrayList<>();
        }

        historyItems.clear();

        List<TopicHistoryInfoModel> sortedItems = new ArrayList<>(histories);
        Collections.sort(sortedItems);
        historyItems.addAll(sortedItems);

        updateAdapter(true, historyItems);
    }

    /**
     * Only the new page is sorted, so order across pages follows the loader's order. An empty page
     * returns before updateState.
     */
    private void appendHistories(List<TopicHistoryInfoModel> histories) {
        if (Utility.getSize(histories) <= 0) {
            return;
        }

        List<TopicHistoryInfoModel> sortedItems = new ArrayList<>(histories);
        Collections.sort(sortedItems);
        historyItems.addAll(sortedItems);
        updateAdapter(false, sortedItems);
    }


    /**
     * Example: with 50 rows loaded, the request is offset 50, count 50, and the result is
     * appended; with none loaded, it starts at 0 and replaces.
     */
    private void loadData() {
        isInitialLoad = loadedItems.isEmpty();
        dataLoader.loadPage(loadedItems.size(), PAGE_COUNT);
    }

    public boolean isPullEnabled() {
        return true;
    }

    /**
     * 若ids为null：从批量删除点击中触发
     * 若ids不为null：从全部删除时查出的未加载记录触发
     */
    private void deleteSelected(Long[] ids) {
        if (RecyclerViewUtils.isEmpty(adapter)) {
            return;
        }

        List<TopicHistoryInfoModel> selectedModels = adapter.getSelectedModels();
        int n = Utility.getSize(selectedModels);
        List<Long> selectedIds = new ArrayList<>();
        if (n > 0) {
            // Each selected row is removed from both lists so that later page offsets skip rows
            // about to be deleted.
            for (TopicHistoryInfoModel model : selectedModels) {
                if (model == null) {
                    continue;
                }
                historyItems.remove(model);
                selectedIds.add(model.getTopicId());
                loadedItems.remove(model);
            }
        }

        deleteTopics(ids, selectedIds);
    }

    /**
     * Combines the selected ids with the extra ids through Utility.mergeArrays. With nothing to
     * delete it returns without touching the adapter.
     */
    private void deleteTopics(Long[] ids, List<Long> selectedIds) {
        final Long[] merged = (Utility.getSize(selectedIds) <= 0) ? null
                : selectedIds.toArray(new Long[0]);

        final Long[] finalIds = Utility.mergeArrays(merged, ids);
        if (Utility.isEmpty(finalIds)) {
            return;
        }

        if (finalIds.length == 0) {
            afterDelete(ids);
        }

        HistoryCache.Companion.deleteHistories(finalIds, new NoLeakDaoCallback(this) {
            @Override
            public void onCallback(Object obj) {
                // Runs after HistoryCache finishes; the sync manager receives the same ids that
                // were deleted locally.
                afterDelete(ids);
                SyncTopicHistoryManager.getInstance().syncDeleteTopics(finalIds);
            }
        });
    }

    /**
     * Example: 50 rows loaded, 47 selected and deleted; 3 remain, which is below 5, so loadData
     * requests offset 3 and appends the result. Deletes that pass ids, as the action-2 path does,
     * skip this reload.
     */
    private void afterDelete(Long[] ids) {
        adapter.removeSelectedModels();
        dismissBottomView();

        // 如果剩余数据不足5条，尝试加载一页
        if (ids == null && adapter != null && adapter.getItemCount() < 5) {
            loadData();
        }
    }

    /**
     * 在后台查出尚未加载的记录（总数不超过200），与选中项一起删除
     */
    private void loadAsync() {
        if (RecyclerViewUtils.isEmpty(adapter)) {
            return;
        }

        // Example: with 120 rows loaded, the query asks for up to 80 ids from offset 120, keeping
        // the total within 200.
        missingOffset = loadedItems.size();
        ThreadPoolUtils.execute(() -> loadMissingFromDb());
    }

    private void loadMissingFromDb() {
        // Runs on a worker thread. Ids are read for the signed-in user, or for the tourist id when
        // signed out.
        List<Long> topicIds = HistoryCache.Companion.getReadMoreTopicIds(AccountDataProvider.Companion.isLoggedIn() ? AccountDataProvider.Companion.getUserId() : AccountDataProvider.Companion.getTouristUserId(), missingOffset, MAX_COUNT - missingOffset);
        ThreadPoolUtils.runOnMainThread(() -> {
            // An empty result passes an empty array rather than null, so afterDelete treats it as
            // the action-2 path and does not reload a page.
            if (CollectionUtils.isEmpty(topicIds)) {
                deleteSelected(new Long[0]);
            } else {
                deleteSelected(topicIds.toArray(new Long[0]));
            }
            cancelSelection();
        });
    }

    /**
     * Signed-out users in release builds get the login prompt instead; in release builds the text
     * moves from the description to the title.
     */
    private void showEmptyState() {
        if (!AccountDataProvider.Companion.isLoggedIn() && BuildExtKt.isReleaseBuild()) { //没有登录
            showLoginPrompt();
            return;
        }
        KKVResultConfig params = new KKVResultConfig.Builder()
                .resultType(3)
                .description(ResourcesUtils.getString(R.string.empty_history_comic))
                .build();

        if (BuildExtKt.isReleaseBuild()) {
            params.setDescription("");
            params.setTitle(ResourcesUtils.getString(R.string.empty_history_comic));
        }

        showCommonEmptyState(false, params);
    }

    /**
     * The button starts login through the account service, finishing on success and recording this
     * page as the trigger.
     */
    private void showLoginPrompt() {
        showCommonEmptyState(false, new KKVResultConfig.Builder()
                .resultType(3)
                .title("No recent records")
                .description("Sign in to get your records")
                .buttonText("Login")
                .buttonAction(new Function0() {
                    @Override
                    public Object invoke() {
                        return launchLogin();
                    }

                    public Unit launchLogin() {
                        ARouter.getInstance().navigation(IKKAccountOperation.class).startLogin(getContext(), LaunchLogin.create(true).setFinishOnSuccess(true).setFullScreen(true).setTriggerPage(getPageName()).setShowDialog(false).setAnimated(false).setRequestCode(-1));
                        return null;
                    }
                }).build());
    }

    public void cancelSelection() {
        if (adapter != null) {
            adapter.setAllSelected(false);
        }
    }

    public boolean isAdapterEmpty() {
        return RecyclerViewUtils.isEmpty(adapter);
    }

    /**
     * Only read progress above 20 updates titles. The values are copied before the one-second
     * delay, and the runnable gives up if the fragment is no longer valid by then.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePostDataChange(ComicReadRateEvent postDataChangeEvent) {
        if (isFinishing()) {
            return;
        }

        if (postDataChangeEvent == null) {
            return;
        }

        TopicHistoryInfoModel model = postDataChangeEvent.getModel();
        if (model != null && model.getTopicId() > 0) {
            // 阅读进度超过20才更新标题
            if (model.getComicReadRate() <= 20) {
                return;
            }

            final long topicId = model.getTopicId();
            final long comicId = model.getComicId();
            final String comicTitle = model.getComicTitle();
            final String comicCoverImageUrl = model.getComicCoverImageUrl();

            ThreadPoolUtils.postDelayed(new NoLeakRunnable<BaseFragment>(this) {
                @Override
                public void run() {
                    if (FragmentUtils.isFragmentInvalid(getHost())) {
                        return;
                    }
                    fetchTitleUpdate(topicId, comicId, comicTitle, comicCoverImageUrl);
                }
            }, 1000L);
        }
    }

    /**
     * When a local title exists, the first server entry for this topic is overwritten with the
     * local comic id, title and cover. All entries are then saved to HistoryCache and applied to
     * the adapter; failures are ignored.
     */
    private void fetchTitleUpdate(final long topicId, long comicId, final String comicTitle, final String comicCoverImageUrl) {
        ComicHistoryInterface.Companion.getInstance().getTopicComicTitleUpdateInfo(topicId + "").enqueue(new UiCallBack<ComicTitleUpdateResponse>() {

            @Override
            public void onSuccessful(ComicTitleUpdateResponse response) {
                List<TopicHistory> topicHistories = response.getInfo();
                if (CollectionUtils.isEmpty(topicHistories)) {
                    return;
                }

                if (!TextUtils.isEmpty(comicTitle)) {
                    for (TopicHistory h : topicHistories) {
                        if (h != null && h.topicId == topicId) {
                            h.comicId = comicId;
                            h.comicTitle = comicTitle;
                            h.setCurComicCoverImageUrl(comicCoverImageUrl);
                            break;
                        }
                    }
                }

                HistoryCache.Companion.updateTopicHistories(topicHistories);
                if (!RecyclerViewUtils.isEmpty(adapter)) {
                    adapter.updateHistories(topicHistories);
                }
            }

            @Override
            public void onFailure(NetException exception) {
            }
        }, this);
    }
    
    /**
     * Page close is tracked only when the activity itself is finishing, not on every pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (requireActivity().isFinishing() && BuildConfigServiceUtil.isBuildConfigEnabled()) {
            BuildConfigServiceUtil.getAbroadTrackService().trackPageClose(trackContext);
        }
    }

}
