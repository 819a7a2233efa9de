/*
 * Shows the comics of one paid topic in a nested list, one row per Comic on the
 * listitem_payed_topic_comic_us layout. The owning topic holder passes the list in through
 * setData. Each bind hands the comic at that position to a PayedTopicDetailViewHolderUS before the
 * base adapter's own bind runs.
 */
package com.cyvetec.comic.ui.viewholder;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvetec.client.library.pay.R;
import com.cyvetec.comic.rest.model.Comic;
import com.cyvetec.library.libraryrecycler.adapter.BaseRecyclerAdapter;
import com.cyvetec.library.ui.holder.ViewHolderUtils;

import java.util.List;

class PayedTopicViewHolderAdapterUS extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    /**
     * Set only through setData and held by reference, so it stays null until the first call.
     */
    List<Comic> comics;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PayedTopicDetailViewHolderUS(ViewHolderUtils.inflate(parent,
                R.layout.listitem_payed_topic_comic_us));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only holders of this type receive a comic; any other holder goes straight to the base
        // bind.
        if (holder instanceof PayedTopicDetailViewHolderUS) {
            ((PayedTopicDetailViewHolderUS) holder).setComic(comics.get(position));
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // Zero rows while no list is set, including after setData(null) for a closed topic.
        return comics != null ? comics.size() : 0;
    }

    @Override
    public void setData(List list) {
        this.comics = list;
    }


}
