/*
 * Adapts a fixed list of ranking children into RankUSViewHolder rows, all of which share one
 * action listener supplied by the owner. Each bind stores the model and position in the holder
 * before asking it to draw, then attaches tracking and exposure data to the row view.
 */
package com.cyvetec.comic.business.find.recmd2.holder

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dordero.asia.fareast.common.track.tracker.bindExposure
import com.cyvetec.comic.business.find.recmd2.IKCardActionListener
import com.cyvetec.comic.business.find.recmd2.OnBindViewHolderListener
import com.cyvetec.comic.business.find.recmd2.model.CardChildViewModel
import com.cyvetec.comic.business.find.recmd2.model.bindTrackData
import com.cyvetec.library.client.homefind.R
import com.cyvetec.library.ui.holder.ViewHolderUtils

class RankUSAdapter(
    private val context: Context,
    bannerChildren: List<CardChildViewModel>,
    cardActionListener: IKCardActionListener<CardChildViewModel>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items: List<CardChildViewModel> = bannerChildren
    private val actionListener: IKCardActionListener<CardChildViewModel>
    private var bindListener: OnBindViewHolderListener? = null

    init {
        actionListener = cardActionListener
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Every view type inflates the same row layout, so the RankUSViewHolder branch in
     * onBindViewHolder always matches holders made here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = ViewHolderUtils.inflate(parent, R.layout.listitem_rank_card_item_view_us)
        return RankUSViewHolder(actionListener, view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is RankUSViewHolder -> {
                val model = items[position]
                // isEdge is true for the first and last positions, and a one-item list makes
                // position 0 both. bind must run before bindContent, which reads the stored model.
                holder.bind(model, position, position == 0 || position == items.size - 1)
                bindListener?.onBindViewHolder(holder.itemView, model, position)
                holder.bindContent()
                holder.itemView.bindTrackData(model, position)
                holder.itemView?.run { bindExposure(model) }
            }
        }
    }
}
