/*
 * Backs a RecyclerView of reading-history rows, with an optional login row at position 0 that
 * shows while login is enabled, not hidden, and the user is logged out. toDataIndex and
 * toAdapterPosition map adapter positions to historyList indices by subtracting or adding one for
 * the login row. Lookups, removals and change notices go through these two methods. Selection
 * state lives in selectedModels, keyed by topic id, and notifySelectionChanged broadcasts each
 * change. The nested HistoryComicViewHolderUS binds each row, reads the adapter's edit mode and
 * selection, and routes clicks back into the adapter.
 */
package com.cyvetec.comic.library.history.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordero.asia.fareast.common.ext.ViewExtKt;
import com.cyvetec.android.arouter.launcher.ARouter;
import com.cyvetec.comic.launch.LaunchComicDetail;
import com.cyvetec.comic.library.comichistory.R;
import com.cyvetec.comic.library.history.account.AccountDataProvider;
import com.cyvetec.comic.library.history.db.model.TopicHistory;
import com.cyvetec.comic.library.history.db.table.TopicHistoryInfoModel;
import com.cyvetec.comic.library.history.event.HistorySelectEvent;
import com.cyvetec.comic.library.history.impl.IHistoryActionService;
import com.cyvetec.comic.library.history.login.viewholder.LoginViewHolderUS;
import com.cyvetec.comic.library.history.manager.ComicHistoryExtKt;
import com.cyvetec.comic.library.history.observer.HistorySelectedObserver;
import com.cyvetec.comic.library.history.tracker.HistoryTracker;
import com.cyvetec.comic.library.history.util.BuildConfigServiceUtil;
import com.cyvetec.comic.library.history.util.HistoryConstants;
import com.cyvetec.comic.librarytopicdetailapi.ITopicDetailDataProvider;
import com.cyvetec.comic.ui.listener.OnItemLongClickListener;
import com.cyvetec.image.impl.KKSimpleDraweeView;
import com.cyvetec.library.base.utils.CollectionUtils;
import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.base.utils.ScreenUtils;
import com.cyvetec.library.businessbase.util.Utility;
import com.cyvetec.library.collector.exposure.RecyclerViewExposureHandler;
import com.cyvetec.library.image.request.KKImageRequestBuilder;
import com.cyvetec.library.image.request.param.ImageWidth;
import com.cyvetec.library.ui.KKTextView;
import com.cyvetec.library.ui.holder.ViewHolderUtils;
import com.cyvetec.library.ui.view.SnapeView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect;

import org.greenrobot.eventbus.EventBus;

public class TopicHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns these row types; onCreateViewHolder treats any type other than
     * VIEW_LOGIN as a history row.
     */
    private static final int VIEW_NORMAL = 1;
    private static final int VIEW_LOGIN = 2;

    /**
     * When true, no login row is shown: position 0 is the first history row, and the row count and
     * index mapping leave out the login slot.
     */
    private boolean loginHidden; // 是否隐藏登录布局

    /**
     * Updates every row whose topic id matches, not just the first one, then redraws the whole
     * list because the affected positions are not tracked.
     */
    public void updateTopicProgress(long topicId,int rate, String imageUrl) {
        for (int i = 0; i < historyList.size(); i++) {
            TopicHistoryInfoModel model = historyList.get(i);
            if ((model.getTopicId() == topicId)) {
                model.setComicReadRate(rate);
                model.setComicCoverImageUrl(imageUrl);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Backing data in display order; index i appears at adapter position i, or at i + 1 while the
     * login row shows.
     */
    private List<TopicHistoryInfoModel> historyList = new ArrayList<>();

    private OnItemLongClickListener longClickListener;
    private RecyclerViewExposureHandler exposureHandler;
    /**
     * The context argument is not kept; each holder takes its context from its own view.
     */
    public TopicHistoryAdapter (Context context) {
    }

    public void setLongClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setExposureHandler(RecyclerViewExposureHandler exposureHandler) {
        this.exposureHandler = exposureHandler;
    }

    /**
     * The view holders read this directly while binding and handling clicks; changing it does not
     * refresh any rows by itself.
     */
    private int editMode = EditMode.NORMAL_MODE;
    /**
     * While true, replaceData and appendData add incoming rows to the selection instead of doing a
     * plain refresh.
     */
    private boolean allSelected = false;
    private boolean selectable;
    /**
     * Set when a history row is opened from its main view in normal mode.
     */
    private TopicHistoryInfoModel lastClickedModel;
    /**
     * Selected rows keyed by topic id, so two rows with the same topic id count as one selection.
     */
    private HashMap<Long, TopicHistoryInfoModel> selectedModels = new HashMap<>();
    private boolean loginEnabled = true; // 是否启用登录布局
    /**
     * 是否展示登录布局
     * 启用了登录功能、未隐藏登录布局并且未登录
     *
     * @return
     */

    private boolean shouldShowLogin() {
        // The login state is checked again on every call, so logging in or out moves every
        // position mapping by one.
        return loginEnabled && !loginHidden && !AccountDataProvider.isLoggedIn();
    }

    public void setEditMode(int mode) {
        editMode = mode;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every type other than VIEW_LOGIN inflates a history row and passes this adapter, so the
        // holder can read edit mode and selection.
        if (viewType != VIEW_LOGIN) {
            return new HistoryComicViewHolderUS(ViewHolderUtils.inflate(parent, R.layout.comic_history_list_content_item_us), this);
        }
        // The login row's listener calls clearHistory on the history action service, which is
        // found through ARouter.
        LoginViewHolderUS loginViewHolder = LoginViewHolderUS.create(parent);
        loginViewHolder.loginView.setOnListener(TopicHistoryAdapter::navigateToHistoryAction);
        loginViewHolder.loginView.setTriggerPage("ReadHistoryPage");
        return loginViewHolder;
    }

    private static void navigateToHistoryAction() {
        ARouter.getInstance()
                .navigation(IHistoryActionService.class)
                .clearHistory();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Login rows need no per-position data, so only history rows are bound here.
        if (getItemViewType(position) == VIEW_NORMAL
                && holder instanceof HistoryComicViewHolderUS) {
            ((HistoryComicViewHolderUS) holder).bindModel(getModelAt(position));
            return;
        }

    }

    /**
     * Converts an adapter position to a data index and fetches through Utility.getOrNull; callers
     * such as onClick and bindLayout check the result for null.
     */
    public TopicHistoryInfoModel getModelAt(int pos) {
        final int index = toDataIndex(pos);
        return Utility.getOrNull(this.historyList, index);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the login row; every other position, and position 0 when login is
        // not shown, is a history row.
        if (position == 0 && !loginHidden && shouldShowLogin()) {
            return VIEW_LOGIN;
        }
        return VIEW_NORMAL;
    }



    /**
     * 将绝对位置映射到数据列表中的位置
     * @param position
     * @return
     */
    private int toDataIndex(int position) {
        // Example: with the login row shown, adapter position 3 is data index 2, and position 0
        // gives -1.
        return shouldShowLogin() ? position - 1 : position;
    }


    /**
     * 将数据列表中的位置映射到在 Adapter 中的绝对位置
     * @param index
     * @return
     */
    private int toAdapterPosition(int index) {
        // Inverse of toDataIndex: index 2 becomes position 3 while the login row shows, and stays
        // 2 otherwise.
        return shouldShowLogin() ? index + 1 : index;
    }


    @Override
    public int getItemCount() {
        int displayCount = shouldShowLogin() ? 1 : 0;
        int historyCount = Utility.getSize(this.historyList);
        // With no history the count is 0, so an empty list never shows the login row, even when
        // shouldShowLogin is true.
        if (historyCount <= 0) {
            return historyCount;
        }
        // Example: with the login row shown, 4 histories give 5 rows.
        return displayCount + historyCount;
    }

    public void removeModel(TopicHistoryInfoModel model) {
        if (historyList == null) {
            return;
        }
        // indexOf relies on the model's equals; a model not in the list gives -1 and nothing is
        // removed.
        final int index = historyList.indexOf(model);
        if (index >= 0) {
            removeItemAt(toAdapterPosition(index));
        }
    }

    /**
     * Takes an adapter position, not a data index. The range change rebinds rows after the gap so
     * their positions refresh. Removing the last history removes the login row too.
     */
    public void removeItemAt(int position) {
        // The position is converted to a data index for the removal, but RecyclerView is told the
        // unconverted adapter position.
        Utility.removeAt(this.historyList, toDataIndex(position));
        notifyItemRemoved(position);
        // Once the last history is gone getItemCount drops to 0, so the login row at position 0 is
        // reported as removed too.
        if (isEmpty() && shouldShowLogin()) {
            notifyItemRemoved(0);
        }
        notifyItemRangeChanged(position, getItemCount());
    }

    public void updateHistories(List<TopicHistory> newDatas) {
        // Only merges into rows already loaded; an empty current list or empty input does nothing.
        if (CollectionUtils.isEmpty(this.historyList) || CollectionUtils.isEmpty(newDatas)) {
            return;
        }
        int itemCount = newDatas.size();
        // Holds the matched data index for each input entry; the loop after this one uses it to
        // refresh just those rows.
        int[] indexs = new int[itemCount];

        for (int i = 0; i < itemCount; i++) {
            TopicHistory history = newDatas.get(i);
            int index = indexOfTopic(history.topicId);
            if (index >= 0) {
                TopicHistoryInfoModel infoModel = historyList.get(index);
                infoModel.setNew(history.isNew);
                infoModel.setUnreadCount(history.unReadCount);
                infoModel.setFavourite(history.isFavourite);
                infoModel.setCoupon(history.getCoupon());
                infoModel.setActivity(history.getActivity());
                infoModel.setUpdateTag(history.updateTag);

                // The comic title, and with it the comic ids, change only when the incoming title
                // is non-empty; the ids also need to be positive.
                if (!TextUtils.isEmpty(history.comicTitle)) {
                    infoModel.setComicTitle(history.comicTitle);
                    if (history.comicId > 0) {
                        infoModel.setContinueReadComicId(history.comicId);
                        infoModel.setComicId(history.comicId);
                    }
                }

                infoModel.setComicCoverImageUrl(history.getCurComicCoverImageUrl());
                infoModel.setUpdateComicTitle(history.updateComicTitle);
                indexs[i] = index;
            }
        }

        for (int j = 0; j < itemCount; j++) {
            // Each index goes through toAdapterPosition so the login row offset is applied.
            notifyItemChanged(toAdapterPosition(indexs[j]));
        }
    }

    private int indexOfTopic(Long topicId) {
        // Linear scan that returns the first matching index, or -1 when there is none.
        for (int i = 0; i < historyList.size(); i++) {
            TopicHistoryInfoModel model = historyList.get(i);
            if (model.getTopicId() == topicId) {
                return i;
            }
        }
        return -1;
    }

    public void clearAll () {
        // Leaves edit mode as well as emptying the list, so rows bound afterwards use the normal
        // layout.
        setEditMode(EditMode.NORMAL_MODE);
        if (historyList != null) {
            this.historyList.clear();
            notifyDataSetChanged();
        }
    }

    public void replaceData(List<? extends TopicHistoryInfoModel> list) {
        if (this.historyList == null) {
            this.historyList = new ArrayList<>();
        }
        // An empty or null list keeps the current rows instead of clearing them; clearAll is what
        // empties the adapter.
        if (!Utility.isEmpty(list)) {
            this.historyList.clear();
            this.historyList.addAll(list);
        }

        // In select-all mode, selectModels both selects the new rows and refreshes the list, so
        // this path skips the exposure reset below.
        if (allSelected) {
            selectModels(list);
            return;
        }
        if (exposureHandler != null) {
            exposureHandler.clearSection();
        }
        notifyDataSetChanged();
    }

    public void appendData(List<? extends TopicHistoryInfoModel> list) {
        if (this.historyList == null) {
            this.historyList = new ArrayList<>();
        }
        if (!Utility.isEmpty(list)) {
            this.historyList.addAll(list);
        }
        // Appended rows join the selection while select-all is on, so every row stays selected.
        if (allSelected) {
            selectModels(list);
            return;
        }
        notifyDataSetChanged();
    }

    public void setLoginHidden(boolean hidden) {
        // Toggling the flag shifts every row by one position, so the exposure sections are reset
        // and the whole list is redrawn.
        if (loginHidden == hidden) {
            return;
        }
        this.loginHidden = hidden;
        if (this.exposureHandler != null) {
            exposureHandler.clearSection();
        }
        notifyDataSetChanged();
    }


    public boolean isEmpty() {
        return Utility.isEmpty(historyList);
    }


    /**
     * 切换条目的选中状态
     *
     * @param model
     */
    public void toggleSelection(TopicHistoryInfoModel model) {
        // Only updates the map; callers such as toggleItemSelected follow up with
        // notifySelectionChanged to publish the new count.
        if (selectedModels == null || model == null) {
            return;
        }
        if (selectedModels.containsKey(model.getTopicId())) {
            selectedModels.remove(model.getTopicId());
        } else {
            selectedModels.put(model.getTopicId(), model);
        }
    }


    /**
     * Only sets the flag; no rows are selected or redrawn until replaceData or appendData sees it.
     */
    public void setAllSelected(boolean isAllSelected) {
        allSelected = isAllSelected;
    }

    private void selectModels(List<? extends TopicHistoryInfoModel> datas) {
        if (!Utility.isEmpty(datas)) {
            for (TopicHistoryInfoModel model : datas) {
                // Adds to the existing selection instead of replacing it.
                selectedModels.put(model.getTopicId(), model);
            }
        }
        allSelected = true;
        notifyDataSetChanged();
        notifySelectionChanged();
    }

    /**
     * select all items
     */
    public void selectAll() {
        if (!CollectionUtils.isEmpty(historyList)) {
            for (TopicHistoryInfoModel model : historyList) {
                selectedModels.put(model.getTopicId(), model);
            }
        }
        allSelected = true;
        notifyDataSetChanged();
        notifySelectionChanged();
    }

    public void clearSelection() {
        if (selectedModels != null) {
            selectedModels.clear();
        }
        // Redraws the rows so every checkbox reflects the cleared map.
        allSelected = false;
        notifyDataSetChanged();
        notifySelectionChanged();
    }

    public void notifySelectionChanged() {
        if (selectedModels == null) {
            return;
        }
        // This local value shadows the field; the field itself is not changed here.
        boolean allSelected;
        int size = selectedModels.size();
        // True only when every row is selected and there is at least one row: 3 of 3 gives true,
        // while 2 of 3 or 0 of 0 gives false.
        allSelected = size == Utility.getSize(historyList) && size != 0;
        // The change is published twice: to the singleton observer and as a HistorySelectEvent
        // tagged as topic history.
        HistorySelectedObserver.getInstance().notifySelectedChanged(size, allSelected);
        EventBus.getDefault().post(new HistorySelectEvent(HistoryConstants.HISTORY_TYPE_TOPIC, size, allSelected));
    }

    public void removeSelectedModels() {
        if (selectedModels == null || selectedModels.size() == 0) {
            return;
        }
        List<Map.Entry<Long, TopicHistoryInfoModel>> list = new ArrayList<>(selectedModels.entrySet());
        // Orders the selections by getActPos from highest to lowest, so values 5, 2 and 9 are
        // removed as 9, 5 and 2.
        Collections.sort(list, new Comparator<Map.Entry<Long, TopicHistoryInfoModel>>() {
            @Override
            public int compare(Map.Entry<Long, TopicHistoryInfoModel> lhs, Map.Entry<Long, TopicHistoryInfoModel> rhs) {
                return rhs.getValue().getActPos() - lhs.getValue().getActPos();
            }
        });

        for (Map.Entry<Long, TopicHistoryInfoModel> pair : list) {
            // Each removal looks the model up again with indexOf and sends its own removal notice.
            removeModel(pair.getValue());
        }
        selectedModels.clear();
        setEditMode(EditMode.NORMAL_MODE);
        // After the per-row notices, a full refresh redraws every row in normal mode.
        notifyDataSetChanged();
    }

    public List<TopicHistoryInfoModel> getSelectedModels() {
        // Returns null, not an empty list, when nothing is selected; otherwise returns a new list
        // of the selected models in no set order.
        if (selectedModels != null && selectedModels.size() != 0) {
            return new ArrayList<>(selectedModels.values());
        }
        return null;
    }

    /**
     * Values stored in editMode; EDIT_MODE turns row clicks into selection toggles and blocks long
     * clicks.
     */
    public interface EditMode {
        int NORMAL_MODE = 0;
        int EDIT_MODE = 1;
    }

    /**
     * Row holder for one history entry. The listeners are attached once in the constructor, so
     * each click looks up the current model by position.
     */
    public static class HistoryComicViewHolderUS extends RecyclerView.ViewHolder implements
            View.OnClickListener, View.OnLongClickListener {
        @BindView(R.id.comic_title)
        TextView title;
        @BindView(R.id.comic_cover)
        KKSimpleDraweeView cover;
        @BindView(R.id.comic_current)
        TextView comicCurrent;
        @BindView(R.id.iv_selected)
        ImageView ivSelected;
        @BindView(R.id.shelf_logo)
        View mShelfView;
        @BindView(R.id.snape_view)
        SnapeView snapeView;
        @BindView(R.id.mIVProgressBar)
        ProgressBar mIVProgressBar;
        @BindView(R.id.layout_container)
        View mTopicItem;
        @BindView(R.id.tv_unread_comic)
        KKTextView tvUnread;

        public TopicHistoryAdapter adapter;
        public Context context;

        public HistoryComicViewHolderUS(View view, TopicHistoryAdapter adapter) {
            super(view);
            // Must run before the listener calls below, because it assigns the view fields they
            // use.
            ButterKnife.bind(this, view);
            this.adapter = adapter;
            this.context = view.getContext();
            cover.setOnClickListener(this);
            snapeView.setOnClickListener(this);
            ivSelected.setOnClickListener(this);
            // Only the main row view handles long clicks; the cover and the checkbox do not.
            snapeView.setOnLongClickListener(this);
        }

        private void bindModel(TopicHistoryInfoModel model) {
            // Skips binding when the position has no model, which leaves the row's previous
            // content in place.
            if (model == null || adapter == null || context == null) {
                return;
            }

            /*
             * track start
             */
            if (BuildConfigServiceUtil.isBuildConfigEnabled()) {
                BuildConfigServiceUtil.getAbroadTrackService().trackHistoryItemExposure(itemView, model, getAdapterPosition());
            }

            // Content is bound before layout; bindLayout may fill in a missing read time and
            // timeline text on the model.
            bindContent(model);
            bindLayout(model);
        }

        protected void bindLayout(TopicHistoryInfoModel model) {
            snapeView.setParentTranslationX(adapter.editMode);
            int normalMargin = ResourcesUtils.dpToPx(12f);

            final ViewGroup.LayoutParams mTopicItemLayoutParams = mTopicItem.getLayoutParams();
            mTopicItemLayoutParams.width = ScreenUtils.getScreenWidth();
            final int checkPadding;
            // Edit mode narrows the row by the checkbox width and drops the left padding; for
            // example, a 1080 px screen with a 120 px checkbox gives a 960 px row.
            if (adapter.editMode == EditMode.EDIT_MODE) {
                mTopicItemLayoutParams.width = ScreenUtils.getScreenWidth() - ivSelected.getLayoutParams().width;
                checkPadding = 0;
            } else {
                checkPadding = normalMargin;
            }
            mTopicItem.setLayoutParams(mTopicItemLayoutParams);
            mTopicItem.setPadding(checkPadding, normalMargin, normalMargin, normalMargin);

            // The checkbox state is read from the adapter's map on every bind, so a reused view
            // shows the selection of its new row.
            ivSelected.setSelected(adapter.selectedModels.containsKey(model.getTopicId()));

            mIVProgressBar.setProgress(model.getComicReadRate());

            // The label uses the read time as stored before the corrections below.
            tvUnread.setText(ViewExtKt.formatDate(model.getReadTime()));
            if (TextUtils.isEmpty(model.getTimeLineStr())) {
                // A read time in the future is clamped to now before the timeline text is built.
                if (model.getReadTime() > System.currentTimeMillis()) {
                    model.setReadTime(System.currentTimeMillis());
                }
                model.setTimeLineStr(ViewExtKt.formatDate(model.getReadTime()));
            }
            int actPos = getAdapterPosition();

            // The model of the row above supplies a missing read time; when there is no such
            // model, the current time is used instead.
            TopicHistoryInfoModel preModel = adapter.getModelAt(actPos - 1);
            if (model.getReadTime() == 0) {
                if (preModel != null) {
                    model.setReadTime(preModel.getReadTime());
                    model.setTimeLineStr(preModel.getTimeLineStr());
                } else {
                    model.setReadTime(System.currentTimeMillis());
                    model.setTimeLineStr(ViewExtKt.formatDate(model.getReadTime()));
                }
            }
        }

        private void bindContent(TopicHistoryInfoModel model) {
            // The cover loads at one-third of the screen width with 6 dp rounded corners.
            KKImageRequestBuilder.create(true).imageWidth(ImageWidth.ONE_THIRD_SCREEN).cornerRadius(
                    (float)ResourcesUtils.dpToPx(6f)
            ).url(model.getComicCoverImageUrl()).into(cover);
            BuildConfigServiceUtil.isBuildConfigEnabled();

            title.setText(model.getTopicTitle());
            // A null update title is replaced with an empty string on the model itself.
            if (model.getUpdateComicTitle() == null) {
                model.setUpdateComicTitle("");
            }
            if (TextUtils.isEmpty(model.getComicTitle())){
                // INVISIBLE rather than GONE, so the row keeps its height when there is no current
                // comic title.
                comicCurrent.setVisibility(View.INVISIBLE);
            } else {
                comicCurrent.setText(model.getComicTitle());
                comicCurrent.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            // Every exit path below calls trackViewOnClick and trackViewClick, paired with
            // updateLastVisibleTrackContext.
            TrackAspect.updateLastVisibleTrackContext(v);
            // The position is read at click time, because the listeners are set once and the
            // holder is reused for other rows.
            int actPos = getAdapterPosition();
            if (actPos == RecyclerView.NO_POSITION) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                TrackAspect.trackViewClick(v);
                return;
            }
            if (adapter == null || context == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                TrackAspect.trackViewClick(v);
                return;
            }
            TopicHistoryInfoModel model = adapter.getModelAt(actPos);
            if (model == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                TrackAspect.trackViewClick(v);
                return;
            }
            // The tracking in openTopic receives this data index, which leaves out the login row.
            final int position = adapter.toDataIndex(actPos);
            int i = v.getId();
            if (i == R.id.snape_view) {
                if (adapter.editMode == EditMode.EDIT_MODE) {
                    toggleItemSelected(v, model);
                } else {
                    adapter.lastClickedModel = model;
                    // A pending entry, or one without a positive comic id, opens the topic page;
                    // otherwise the comic itself opens.
                    if (ComicHistoryExtKt.isPending(model) || model.getComicId() <= 0) {
                        openTopic(model, position);
                    } else {
                        if (BuildConfigServiceUtil.isBuildConfigEnabled()) {
                            BuildConfigServiceUtil.getAbroadTrackService().trackHistoryItemClick(v, model, getAdapterPosition());
                        }
                        LaunchComicDetail
                                .create(model.getComicId())
                                .topicId(model.getTopicId())
                                .title(model.getComicTitle())
                                .startActivity(context);
                    }
                }
            } else if (i == R.id.comic_cover) {
                if (adapter.editMode == EditMode.EDIT_MODE) {
                    toggleItemSelected(v, model);
                } else {
                    openTopic(model, position);
                }
            } else {
                // The checkbox toggles the selection in either mode.
                if (i == R.id.iv_selected) {
                    toggleItemSelected(v, model);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            TrackAspect.trackViewClick(v);
        }

        /**
         * 打开专题详情页
         *
         * @param model
         * @param position
         */
        private void openTopic(TopicHistoryInfoModel model, int position) {
            // Read-history click tracking is skipped for out-site topics.
            if (!model.isOutSite()) {
                HistoryTracker.trackReadHistoryClick(model, position);
            }
            ITopicDetailDataProvider topicProvider = ARouter.getInstance().navigation(ITopicDetailDataProvider.class);
            // If no topic detail provider is registered, nothing opens.
            if (topicProvider == null) {
                return;
            }
            if (BuildConfigServiceUtil.isBuildConfigEnabled()) {
                BuildConfigServiceUtil.getAbroadTrackService().trackHistoryItemClick(itemView, model, getAdapterPosition());
            }

            int from = 16;
            topicProvider.openTopicDetailWithFlag(context, model.getTopicId(), from, model.isOutSite());
        }

        private void toggleItemSelected(View view, TopicHistoryInfoModel model) {
            // The delete event is tracked only when the row goes from unselected to selected; the
            // state is read before the flip below.
            if (BuildConfigServiceUtil.isBuildConfigEnabled() && !ivSelected.isSelected()) {
                BuildConfigServiceUtil.getAbroadTrackService().trackHistoryItemDelete(view, model, getAdapterPosition());
            }
            // Flips the checkbox directly instead of rebinding the row, then updates the map and
            // publishes the new count.
            ivSelected.setSelected(!ivSelected.isSelected());
            adapter.toggleSelection(model);
            adapter.notifySelectionChanged();
        }

        @Override
        public boolean onLongClick(View v) {
            int pos = getAdapterPosition();
            // Long clicks are ignored in edit mode and when the holder has no adapter position.
            if (pos == RecyclerView.NO_POSITION || adapter == null || adapter.editMode == EditMode.EDIT_MODE) {
                return false;
            }
            if (adapter.longClickListener != null) {
                // The listener gets the adapter position, not a data index, so the value includes
                // the login row offset.
                adapter.longClickListener.onLongClick(pos);
                return true;
            }
            return false;
        }
    }
}
