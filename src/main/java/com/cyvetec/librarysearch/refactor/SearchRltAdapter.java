/*
 * RecyclerView adapter for search result rows of ViewData, whose type field is the view type used
 * to pick a holder from SearchFactory. Binding a row also registers it with the controller's
 * exposure helper; on exposure, the tracking controller found by name records the row's type name.
 * setData resets that helper and turns tracking off. Helper methods find, remove or update rows by
 * type.
 */
package com.cyvetec.librarysearch.refactor;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvetec.comic.rest.model.API.search.SearchIPTopicModel;
import com.cyvetec.library.base.utils.CollectionUtils;
import com.cyvetec.library.businessbase.expose.IViewImpListener;
import com.cyvetec.library.libraryrecycler.adapter.BaseRecyclerAdapter;
import com.cyvetec.librarysearch.refactor.controller.ISearchAdapterController;
import com.cyvetec.librarysearch.refactor.controller.SearchTrackController;
import com.cyvetec.librarysearch.refactor.factory.SearchFactory;
import com.cyvetec.librarysearch.refactor.holder.SearchBaseViewHolder;
import com.cyvetec.librarysearch.view.ViewData;

import java.util.List;

public class SearchRltAdapter extends BaseRecyclerAdapter<ViewData> {
    private ISearchAdapterController controller;

    public SearchRltAdapter(ISearchAdapterController controller) {
        this.controller = controller;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return SearchFactory.createViewHolder(controller.getDelegate().getActivity(), parent, controller, viewType);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewData item = getItem(position);
        // Only SearchBaseViewHolder rows are bound and tracked; other holders are left as created.
        if (holder instanceof SearchBaseViewHolder) {
            ((SearchBaseViewHolder) holder).bind(getItem(position));
            trackExposure(item, holder);
        }
    }

    private void trackExposure(final ViewData item, final RecyclerView.ViewHolder holder) {
        if (item == null || holder == null) return;
        // The key is the item's hash code as text, together with the holder's adapter position at
        // bind time.
        controller.getImpHelper().registerImp(holder.getAdapterPosition(), String.valueOf(item.hashCode()),
                holder.itemView, new IViewImpListener() {
                    @Override
                    public void onImp() {
                        SearchTrackController trackController = (SearchTrackController)
                                controller.getDelegate().findController("SearchTrackController");
                        if (trackController != null) {
                            // The item is looked up again at exposure time, so a row that moved
                            // since binding reports its current item.
                            ViewData data = SearchRltAdapter.this.getItem(holder.getAdapterPosition());
                            if (data != null) trackController.trackSearch(ViewData.getTypeName(data.type));
                        }
                    }
                });
    }

    @Override
    public int getItemViewType(int position) {
        // A null item gives view type -1.
        ViewData item = getItem(position);
        if (item != null) {
            return item.type;
        }
        return -1;
    }

    /**
     * Returns the index of the first row of that type, or -1 when there is none or the list is
     * empty.
     */
    public int findPositionByViewType(int viewType) {
        if (CollectionUtils.isEmpty(getData())) {
            return -1;
        }
        for (int i = 0; i < getData().size(); i++) {
            ViewData data = getData().get(i);
            if (data.type == viewType) {
                return i;
            }
        }
        return -1;
    }

    public void removeItemByViewType(int viewType) {
        if (getData() != null) {
            // Only the first row of the given type is removed and animated out.
            int pos = findPositionByViewType(viewType);
            if (pos >= 0) {
                getData().remove(pos);
                notifyItemRemoved(pos);
            }
        }
    }

    public void updateFavourite(long topicId, boolean isFav) {
        int itemCount = getData() == null ? 0 : getData().size();
        for (int i = 0; i < itemCount; i++) {
            ViewData item = getData().get(i);
            if (item == null) continue;
            // Only type 6 rows holding a SearchIPTopicModel are checked; every row with a matching
            // id is updated and redrawn.
            if (item.type != 6 ||
                    !(item.data instanceof SearchIPTopicModel)) continue;
            SearchIPTopicModel ipTopicModel = (SearchIPTopicModel) item.data;
            if (topicId == ipTopicModel.getId()) {
                ipTopicModel.setFav(isFav);
                if (!isFav) {
                    // Unfavouriting lowers the shown count by one, so 42 becomes 41.
                    ipTopicModel.setFavouriteCount(ipTopicModel.getFavouriteCount() - 1);
                } else {
                    // Favouriting raises the shown count by one.
                    ipTopicModel.setFavouriteCount(ipTopicModel.getFavouriteCount() + 1);
                }
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public void setData(List<ViewData> list) {
        super.setData(list);
        // Exposure records are cleared so rows of the new list can be reported again, and tracking
        // is switched off.
        controller.getImpHelper().reset();
        SearchTrackController trackController = (SearchTrackController)
                controller.getDelegate().findController("SearchTrackController");
        if (trackController != null) trackController.setTracking(false);
    }
}
