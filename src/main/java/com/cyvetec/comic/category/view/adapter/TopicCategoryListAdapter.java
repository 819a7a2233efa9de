/*
 * RecyclerView adapter for a vertical category topic list that switches between two modes. In mode
 * 1002 it shows one row per topic, and in mode 1003 it shows a single load-state row with the
 * empty text. replaceTopics switches back to the list mode and refills, showEmptyState clears the
 * list, and appendTopics adds a page. Each row's stats block depends on orderType and hotSortType.
 * A tap records a ReadTopicModel and opens the topic through the navigation service. Scrolling
 * code calls loadMoreIfNeeded, which asks the listener for the next page when the last visible row
 * is third from the end.
 */
package com.cyvetec.comic.category.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordero.asia.fareast.common.utils.CountFormatUtil;
import com.cyvetec.android.arouter.launcher.ARouter;
import com.cyvetec.comic.category.CategoryUtils;
import com.cyvetec.comic.comicdetails.model.SourceData;
import com.cyvetec.comic.librarybusinesscomicbase.tracker.ReadTopicModel;
import com.cyvetec.comic.manager.DataCategoryManager;
import com.cyvetec.comic.rest.model.Topic;
import com.cyvetec.comic.ui.view.TopicRecommendView;
import com.cyvetec.image.TreatedImageLoader;
import com.cyvetec.library.businessbase.expose.IViewImpListener;
import com.cyvetec.library.businessbase.expose.RecyclerViewImpHelper;
import com.cyvetec.library.businessbase.ui.view.LabelImageView;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.businessbase.util.Utility;
import com.cyvetec.library.client.homefind.R;
import com.cyvetec.library.client.homefind.R2;
import com.cyvetec.library.client.pageswitcher.config.KKVResultConfig;
import com.cyvetec.library.client.pageswitcher.holder.KKLoadViewHolder;
import com.cyvetec.library.client.pageswitcher.state.KKVResultState;
import com.cyvetec.library.ui.KKTextView;
import com.cyvetec.modularization.provider.IKKNavService;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect;

public class TopicCategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<Topic> topics = new ArrayList<>();

    private final CategoryAdapterListener listener;

    /**
     * The mode drives both getItemViewType and getItemCount: 1002 lists the topics, and 1003 shows
     * one empty-state row.
     */
    private int listState = 1002;

    /**
     * Only read when orderType is 2 or 4. A value of 4 shows popularity figures, and any other
     * value shows the view count with an icon.
     */
    private int hotSortType = 2;
    /**
     * Selects which stats block a row shows. It is set by replaceTopics or setOrderType.
     */
    private int orderType;

    private boolean showCategory;

    /**
     * Used as the tracking category on click and as the source module passed to the navigation
     * service.
     */
    private String category = "全部";

    /**
     * Must be set before binding, since bindTopic calls registerImp on it without a null check.
     */
    RecyclerViewImpHelper impHelper;
    private String keyword;

    private String triggerPage;

    public void setTriggerPage(String triggerPage) {
        this.triggerPage = triggerPage;
    }

    public void setImpHelper(RecyclerViewImpHelper impHelper) {
        this.impHelper = impHelper;
    }

    public void setShowCategory(boolean showCategory) {
        this.showCategory = showCategory;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setHotSortType(int type) {
        hotSortType = type;
    }

    public boolean isEmpty() {
        return Utility.isEmpty(topics);
    }

    /**
     * A null list is ignored, leaving the topics and the mode as they were. Otherwise the mode is
     * reset to 1002 before refilling, so getItemCount counts topics again, and the append ends in
     * a full notifyDataSetChanged.
     */
    public void replaceTopics(List<Topic> newTopics, int orderType) {
        if (newTopics == null) {
            return;
        }

        this.orderType = orderType;

        listState = 1002;

        if (topics == null) {
            topics = new ArrayList<>();
        }

        topics.clear();

        appendTopics(newTopics, true);

    }

    /**
     * After this, getItemCount returns 1 and that single row is bound as a load holder with the
     * empty-content text.
     */
    public void showEmptyState() {

        if (topics != null) {
            topics.clear();
        }
        listState = 1003;
        notifyDataSetChanged();


    }

    /**
     * New topics go to the end of the list. For a partial notify, the inserted range comes from
     * the row counts before and after. For example, 20 topics plus 10 more notifies 10 rows
     * inserted at 20. In mode 1003 both counts are 1, so a partial notify reports zero rows.
     */
    public void appendTopics(List<Topic> newTopics, boolean notifyDataChanged) {
        int startCount = topics.size();
        int startItemCount = getItemCount();

        topics.addAll(startCount, newTopics);

        int endCount = getItemCount();

        if (notifyDataChanged) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(startItemCount, endCount - startItemCount);
        }
    }

    public TopicCategoryListAdapter(Context context, CategoryAdapterListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // Type 1002 inflates a topic row. Every other type gets a load holder.
        if (viewType == 1002) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.listitem_find_category, parent, false);
            viewHolder = new TopicHorizontalViewHolder(view);
        } else {
            viewHolder = new KKLoadViewHolder(parent);
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the mode, not on the position, so every row in one mode has the
        // same type.
        int type = 1002;
        if (listState == 1002) {
            type = 1002;
        } else if (listState == 1003) {
            type = 1003;
        }

        return type;
    }

    public class TopicHorizontalViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.mTitle)
        TextView mTitle;
        @BindView(R2.id.mDetail)
        TextView mDetail;
        @BindView(R2.id.mHotCount)
        TextView mHotCount;
        @BindView(R2.id.mTopicCommentCount)
        TextView mTopicCommentCount;
        @BindView(R2.id.mLabelImage)
        LabelImageView mLabelImage;
        @BindView(R2.id.mTopicLikeCount)
        TextView mTopicLikeCount;
        @BindView(R2.id.mHotTopicOrderLayout)
        LinearLayout mHotTopicOrderLayout;
        @BindView(R2.id.mNewTopicOrderLayout)
        LinearLayout mNewTopicOrderLayout;
        @BindView(R2.id.mNewComicTitle)
        TextView mNewComicTitle;
        @BindView(R2.id.mTopicLikeCommentLayout)
        LinearLayout mTopicLikeCommentLayout;
        @BindView(R2.id.line)
        View mLine;

        @BindView(R2.id.layout_recommend)
        TopicRecommendView layoutRecommend;

        @BindView(R2.id.rankNum)
        KKTextView rankNum;

        public TopicHorizontalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bindTopic(final int position) {
            final Topic topic = topics.get(position);

            // The impression listener body is empty, so registration is the only effect here.
            impHelper.registerImp(position, itemView, new IViewImpListener() {
                @Override
                public void onImp() {
                }
            });

            mTitle.setText(topic.getTitle());
            // With showCategory set, the row shows the topic's category string. Otherwise it shows
            // the author's nickname, and a missing user or value shows an empty string.
            String text = showCategory ? topic.categoryString()
                    : (topic.getUser() != null ? topic.getUser().getNickname() : null);
            mDetail.setText(text == null ? "" : text);

            //封面
            String defaultUrl = topic.getCover_image_url();
            String maleUrl = topic.getMaleCoverImageUrl();
            // The image loader chooses between the default and the male cover URL.
            String url = TreatedImageLoader.getInstance().chooseCoverUrl(defaultUrl, maleUrl);

            String specialOfferImageUrl = topic.getSpecialOfferImageUrl();
            // When there is a special-offer image, the recommendation animation is stopped and the
            // label image carries the offer image. Otherwise the cover is drawn without one, and
            // the recommendation text plays only when it is non-empty.
            if (!TextUtils.isEmpty(specialOfferImageUrl)) {
                layoutRecommend.stopAnimation();
                mLabelImage.bindImage(url, LabelImageView.LABEL_DEFAULT, specialOfferImageUrl);
            } else {
                mLabelImage.bindImage(url, LabelImageView.LABEL_DEFAULT, null);
                //推荐语
                String propelValue = topic.getStrategyRecommendation();
                if (TextUtils.isEmpty(propelValue)) {
                    layoutRecommend.stopAnimation();
                } else {
                    UIUtil.setVisibility(layoutRecommend, View.VISIBLE);
                    layoutRecommend.setText(propelValue);
                    layoutRecommend.playAnimation();
                }
            }

            // The listener captures the position and topic at bind time. The tracking trigger page
            // falls back to "CategoryPage" when empty, and author details are added only when the
            // topic has a user.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrackAspect.updateLastVisibleTrackContext(v);
                    ReadTopicModel rt = ReadTopicModel.create().triggerPage(TextUtils.isEmpty(triggerPage) ? "CategoryPage" : triggerPage)
                            .triggerOrderNumber(position)
                            .category(category)
                            .topicId(topic.getId())
                            .topicName(topic.getTitle());
                    if (topic.getUser() != null) {
                        rt.authorId(topic.getUser().getId()).nickName(topic.getUser().getNickname());
                    }
                    rt.genderType(DataCategoryManager.getInstance().getGenderType());
                    openTopic(position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    TrackAspect.trackViewClick(v);
                }
            });

            // Reset first so a recycled row does not keep a rank badge from an earlier position.
            rankNum.setVisibility(View.GONE);
            // Order type 1 shows comment and like counts, 2 or 4 shows the hot block, and 3 shows
            // the latest comic title. Any other value leaves the visibilities as the recycled row
            // had them.
            if (orderType == 1) {
                mTopicLikeCommentLayout.setVisibility(View.VISIBLE);
                mHotTopicOrderLayout.setVisibility(View.INVISIBLE);
                mNewTopicOrderLayout.setVisibility(View.INVISIBLE);
                mTopicCommentCount.setText(CountFormatUtil.formatCount(topic.getComments_count()));
                mTopicLikeCount.setText(CountFormatUtil.formatCount(topic.getLikes_count()));

            } else if (orderType == 2 || orderType == 4) {
                mTopicLikeCommentLayout.setVisibility(View.INVISIBLE);
                mHotTopicOrderLayout.setVisibility(View.VISIBLE);
                mNewTopicOrderLayout.setVisibility(View.INVISIBLE);

                String hotCountStr = CountFormatUtil.formatCount(hotSortType == 4 ? topic.getPopularityValue() : topic.getView_count());
                mHotCount.setText(hotCountStr);
                String prefixStr = null;
                // With hotSortType 4, a week popularity of zero hides the hot block and leaves
                // prefixStr null. For example, a week popularity of 1200 gives the popularity
                // label followed by the formatted 1200.
                if (hotSortType == 4) {
                    mHotCount.setCompoundDrawables(null, null, null, null);
                    if (topic.getWeekPopularity() != 0) {
                        prefixStr = UIUtil.getString(R.string.find_category_order_popularity) + CountFormatUtil.formatCount(topic.getWeekPopularity());
                    } else {
                        mHotTopicOrderLayout.setVisibility(View.INVISIBLE);
                    }
                } else {
                    Drawable viewCountDrawable = UIUtil.getDrawable(R.drawable.ic_category_popularity_normal);
                    mHotCount.setCompoundDrawablesWithIntrinsicBounds(viewCountDrawable, null, null, null);
                    prefixStr = CountFormatUtil.formatCount(topic.getView_count());
                }
                // This replaces the text set above, so the final label is prefixStr, which is null
                // in the hidden case.
                mHotCount.setText(prefixStr);

                // Positions 0 to 29 get a rank badge.
                if (position < 30) {
                    rankNum.setVisibility(View.VISIBLE);
                    CategoryUtils.bindRankBadge(rankNum, position);
                }

            } else if (orderType == 3) {
                mTopicLikeCommentLayout.setVisibility(View.INVISIBLE);
                mHotTopicOrderLayout.setVisibility(View.INVISIBLE);
                mNewTopicOrderLayout.setVisibility(View.VISIBLE);
                // A null or empty latest comic title shows an empty string.
                String newComicTitle = TextUtils.isEmpty(topic.getLatest_comic_title()) ? "" : topic.getLatest_comic_title();
                mNewComicTitle.setText(newComicTitle);
            }
        }
    }

    /**
     * The service is looked up through ARouter, and if none is found the tap does nothing. The
     * triggerPage passed here is the raw field, which may be null, unlike the defaulted value used
     * for tracking.
     */
    private void openTopic(int position) {

        Topic topic = topics.get(position);

        if (null == topic) return;

        SourceData sourceData = SourceData.create().sourceModule(category);

        IKKNavService comicNavService = ARouter.getInstance().navigation(IKKNavService.class);

        if (comicNavService != null) {
            comicNavService.launchComic(context, triggerPage, sourceData, topic.getId(), -1L);
        }
    }


    /**
     * Fires only when the last visible position is exactly itemCount - 3 and its type is 1002. For
     * example, with 20 topics it fires at 17. A scroll report that skips 17 requests nothing, and
     * an empty list never requests.
     */
    public void loadMoreIfNeeded(int firstPosition, int lastPosition) {
        if (topics == null || topics.size() == 0) {
            return;
        }
        if ((getItemViewType(lastPosition) == 1002) && lastPosition == getItemCount() - 3) {
            if (this.listener != null) {
                this.listener.onLoadMore();
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Type 1002 is cast to TopicHorizontalViewHolder. Otherwise a load holder shows the
        // empty-content text with type 3.
        if (getItemViewType(position) == 1002) {
            ((TopicHorizontalViewHolder) holder).bindTopic(position);
        } else {
            if (holder instanceof KKLoadViewHolder) {
                KKVResultConfig resultConfig = new KKVResultConfig.Builder().setType(3).setText("暂无内容").build();
                ((KKLoadViewHolder) holder).getViewStateBuilder().changeState(KKVResultState.class, false, resultConfig, null);
            }
        }
    }

    public interface CategoryAdapterListener {
        void onLoadMore();
    }

    @Override
    public int getItemCount() {
        // The empty mode always has exactly one row, whatever the list holds.
        return listState == 1002 ? topics.size() : 1;
    }

    /**
     * Changes the stats block without notifying, so rows change on their next bind.
     */
    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    /**
     * Clears without notifying and without changing the mode, so the adapter must be notified
     * separately for the rows to update.
     */
    public void clearTopics() {
        if (topics != null) {
            topics.clear();
        }
    }

}
