/*
 * Shows a horizontal row of cards, one KKTopicVerticalViewHolder per item, each sized 150dp
 * square. Binding puts the card model at the position into the holder's cover, title and subtitle,
 * and registers tracking and exposure data. A tap logs an AppsFlyer click event, runs the card's
 * navigation action and records a content click.
 */
package com.cyvetec.comic.business.find.recmd2.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dordero.asia.fareast.common.appsflyer.AppsFlyerManager
import com.dordero.asia.fareast.common.appsflyer.EventValues
import com.dordero.asia.fareast.common.appsflyer.buildAfClickEvent
import com.dordero.asia.fareast.common.track.tracker.bindExposure
import com.dordero.asia.fareast.common.track.tracker.trackDefaultContentClick
import com.dordero.asia.fareast.common.ui.KKTopicVerticalViewHolder
import com.cyvetec.comic.business.find.recmd2.ICardViewModel
import com.cyvetec.comic.business.find.recmd2.model.CardChildViewModel
import com.cyvetec.comic.business.find.recmd2.model.CardViewModel
import com.cyvetec.comic.business.find.recmd2.model.bindTrackData
import com.cyvetec.comic.track.content.ComicContentTrackHelper
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.navaction.NavActionHandler
import com.cyvetec.navigation.model.AbstractNavActionModel

class HorizontalSubAdapter(private val items: List<ICardViewModel>?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent, viewType)
    }

    /**
     * viewType is ignored: every holder gets the same fixed size, 150dp converted to pixels for
     * both width and height.
     */
    fun createHolder(parent: ViewGroup, viewType: Int): KKTopicVerticalViewHolder {
        val cardWidth = 150
        val cardHeight = 150
        return KKTopicVerticalViewHolder.create(
            parent.context,
            ResourcesUtils.dp2px(cardWidth.toFloat()),
            ResourcesUtils.dp2px(cardHeight.toFloat())
        )
    }

    /**
     * onCreateViewHolder always returns a KKTopicVerticalViewHolder, so this cast holds.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindHolder(
            holder as KKTopicVerticalViewHolder,
            position
        )
    }

    fun bindHolder(
        holder: KKTopicVerticalViewHolder,
        position: Int
    ) {
        // A null list or a null card model at this position returns without binding anything.
        val data = items?.get(position)?.getCardModel() ?: return
        holder.bindData(
            coverUrl = data.image,
            title = data.title,
            subtitle = data.description
        ) {
            onItemClick(data, it)
        }
        // Track data receives the card only when it is a CardChildViewModel, otherwise null, along
        // with the position.
        holder.itemView.bindTrackData(if (data is CardChildViewModel) data else null, position)
        holder.itemView.bindExposure(data)
    }

    override fun getItemCount(): Int {
        // A null list counts as empty, so no items are shown.
        return items?.size ?: 0
    }

    private fun onItemClick(data: CardViewModel, view: View) {
        // The AppsFlyer event is logged only when the group title is non-null, and its name comes
        // from that title; navigation and click tracking below run either way.
        data.getGroupModel()?.title?.let {
            AppsFlyerManager.logEvent(
                buildAfClickEvent(it),
                EventValues(
                    "content_id",
                    ComicContentTrackHelper.resolveTargetId(data.getCardModel()?.actionViewModel as AbstractNavActionModel?)
                ),
                EventValues(
                    "content_type",
                    ComicContentTrackHelper.getActionTypeLabel(data.getCardModel()?.actionViewModel as AbstractNavActionModel?)
                ),
                EventValues(
                    "content_name",
                    data.getCardModel()?.title
                )
            )
        }
        NavActionHandler.Builder(view.context, data.getCardModel()?.actionViewModel)
            .execute()
        view.trackDefaultContentClick()
    }
}
