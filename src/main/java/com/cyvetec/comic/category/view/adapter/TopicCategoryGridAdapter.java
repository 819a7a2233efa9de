package com.cyvetec.comic.category.view.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dordero.asia.fareast.common.ext.BuildExtKt;
import com.cyvetec.comic.category.listenter.FilterFavouriteChangeCallback;
import com.cyvetec.comic.category.listenter.ICategoryAdapterController;
import com.cyvetec.comic.category.view.holder.BaseCategoryViewHolder;
import com.cyvetec.comic.category.view.holder.EnTopicCategoryViewHolder;
import com.cyvetec.comic.category.view.holder.TopicCategoryViewHolder;
import com.cyvetec.comic.ui.listener.ListRefreshListener;
import com.cyvetec.library.arch.rv.ViewItemData;
import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.businessbase.expose.IViewImpListener;
import com.cyvetec.library.businessbase.expose.RecyclerViewImpHelper;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.client.homefind.R;
import com.cyvetec.library.client.homefind.R2;
import com.cyvetec.library.client.pageswitcher.config.KKVResultConfig;
import com.cyvetec.library.client.pageswitcher.holder.KKLoadViewHolder;
import com.dordero.asia.fareast.common.pageswitcher.KKVResultState;
import com.cyvetec.library.libraryrecycler.adapter.BaseRecyclerAdapter;
import com.cyvetec.library.ui.holder.ViewHolderUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect;

/**
 * RecyclerView adapter for the category grid that chooses a holder from each item's view type.
 * Type 102 gives topic cards, whose layout depends on the release build. Type 101 gives a
 * favourite-toggle header, and anything else gives a load-state holder. Each bind registers the
 * row with the impression helper and, near the end of the list, asks the refresh listener for more
 * topics. The favourite flag lives in the adapter. The header holder reads it on bind, flips it on
 * click and reports the change through the callback.
 */
public class TopicCategoryGridAdapter extends BaseRecyclerAdapter<ViewItemData> {

    public static final String TAG = "TopicCategoryGridAdapter";


    private ListRefreshListener refreshListener;


    private FilterFavouriteChangeCallback favouriteChangeCallback;


    /**
     * One flag shared by every header holder. Only a header click changes it.
     */
    private boolean favouriteSelected = false;


    private ICategoryAdapterController controller;

    /**
     * Must be set before the first bind, because onBindViewHolder calls registerImp on it without
     * a null check.
     */
    private RecyclerViewImpHelper impHelper;

    public TopicCategoryGridAdapter(ICategoryAdapterController controller) {
        this.controller = controller;
    }

    public void setFavouriteChangeCallback(FilterFavouriteChangeCallback favouriteChangeCallback) {
        this.favouriteChangeCallback = favouriteChangeCallback;
    }


    public void setRefreshListener(ListRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 102 is a topic card. Release builds inflate the item_en_category_topic layout into
        // EnTopicCategoryViewHolder, and other builds use item_category_topic with
        // TopicCategoryViewHolder.
        if (viewType == 102) {
            if(BuildExtKt.isReleaseBuild()) {
                return new EnTopicCategoryViewHolder(ViewHolderUtils.inflate(parent, R.layout.item_en_category_topic), controller);
            }else {
                return new TopicCategoryViewHolder(ViewHolderUtils.inflate(parent, R.layout.item_category_topic), controller);
            }

        } else if (viewType == 101) {
            return new FavTopicSelectedViewHolder(ViewHolderUtils.inflate(parent, R.layout.item_category_selected), controller);
        } else {
            // Reached for type 103, which getItemViewType returns for a null item, and for any
            // unrecognised type.
            return new KKLoadViewHolder(parent);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewItemData item = getItem(position);
        // Category holders bind their item. A load holder ignores the item and always shows the
        // loading-error text with result type 3.
        if (holder instanceof BaseCategoryViewHolder) {
            ((BaseCategoryViewHolder) holder).bindData(item);
        }else if(holder instanceof KKLoadViewHolder){
            int resultTextId = com.dordero.asia.fareast.common.R.string.loading_error;
            KKVResultConfig resultConfig = new KKVResultConfig.Builder().resultType(3)
                    .description(ResourcesUtils.getString(resultTextId)).build();
            ((KKLoadViewHolder) holder).getPageStateSwitcher().show(KKVResultState.class, false, resultConfig, null);
        }

        // Every bound row is registered, including load rows whose item is null, so the listener
        // checks item before using it.
        impHelper.registerImp(position, holder.itemView, new IViewImpListener() {
            @Override
            public void onImp() {
                if (item == null) return;
                item.getViewType();
            }
        });

        //接近列表底部时通知加载更多
        if (item != null && item.getViewType() == 102 && refreshListener != null
                && position >= 12 && position >= getItemCount() - 6
                && (position % 3 == 0)) {
            refreshListener.onRefreshRequested(position);
        }
    }

    /**
     * Asks the page for the next page of topics, as a bind near the end of the list does.
     */
    public void loadMore() {
        if (refreshListener != null) {
            refreshListener.onRefreshRequested(getItemCount() - 1);
        }
    }

    public void setImpHelper(RecyclerViewImpHelper impHelper) {
        this.impHelper = impHelper;
    }

    public boolean isFavouriteSelected() {
        return favouriteSelected;
    }

    @Override
    public int getItemViewType(int position) {
        ViewItemData item = getItem(position);
        // A null item maps to 103, which onCreateViewHolder turns into a load holder.
        if (null == item) return 103;
        return item.getViewType();
    }

    /**
     * An inner, non-static class, so it reads and writes the adapter's favouriteSelected flag and
     * callback directly.
     */
    class FavTopicSelectedViewHolder extends BaseCategoryViewHolder implements View.OnClickListener {

        @BindView(R2.id.iv_update_selected)
        ImageView ivUpdateSelected;
        @BindView(R2.id.rl_update_selected)
        RelativeLayout rlUpdateSelected;

        FavTopicSelectedViewHolder(View itemView, ICategoryAdapterController controller) {
            super(itemView, controller);

            rlUpdateSelected.setOnClickListener(this);
            // A state drawable shows the selected icon while the view is in the selected state, so
            // toggling the selected state swaps the icon.
            Drawable drawable = UIUtil.getStateDrawable(R.drawable.ic_category_unselected, R.drawable.ic_category_selected, android.R.attr.state_selected);
            ivUpdateSelected.setImageDrawable(drawable);
        }

        @Override
        public void bindData(ViewItemData data) {
            // Re-applies the shared flag so a recycled or rebound header shows the current state.
            ivUpdateSelected.setSelected(favouriteSelected);
        }

        @Override
        public void onClick(View v) {
            TrackAspect.updateLastVisibleTrackContext(v);
            if (v.getId() == R.id.rl_update_selected) {
                // Only clicks accepted by UIUtil.isValidClick(800L) toggle the flag. Rejected
                // clicks leave the state and the callback untouched.
                if (UIUtil.isValidClick(800L)) {
                    favouriteSelected = !favouriteSelected;

                    v.setSelected(favouriteSelected);

                    if (null != favouriteChangeCallback) {
                        favouriteChangeCallback.onFavouriteChanged(favouriteSelected);
                    }
                }
            }
            // These tracking calls run for every click, including ones the click check rejected.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            TrackAspect.trackViewClick(v);
        }
    }

}
