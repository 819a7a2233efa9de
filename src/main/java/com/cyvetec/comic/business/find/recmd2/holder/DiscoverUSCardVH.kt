/*
 * Shows a discovery card whose explore button posts a category-switch event on the default
 * EventBus and records a named click. The button is wired once in init, and bind only registers
 * exposure for the whole holder.
 */
package com.cyvetec.comic.business.find.recmd2.holder

import android.content.Context
import android.view.View
import com.dordero.asia.fareast.common.track.model.ClickModel
import com.cyvetec.comic.business.find.recmd2.IKCardContainer
import com.cyvetec.comic.business.find.recmd2.event.ChangeToCategoryEvent
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.client.homefind.R
import com.cyvetec.library.collector.exposure.Section
import com.cyvetec.library.ui.view.KKLayoutButton
import org.greenrobot.eventbus.EventBus

class DiscoverUSCardVH constructor(
    container: IKCardContainer,
    context: Context,
    itemView: View
) : ICardVH(container, context, itemView) {

    companion object {
        var layoutId = R.layout.listitem_find2_discovery_us
    }

    init {
        // The safe calls skip both the listener and the stroke colors when the layout has no
        // explore_btn; all four states get the same translucent black stroke.
        itemView.findViewById<KKLayoutButton>(R.id.explore_btn)?.apply {
            setOnClickListener {
                EventBus.getDefault().post(ChangeToCategoryEvent())
                ClickModel("ExploreMoreClick", "ExploreMore", "跳转页面").with(
                    itemView
                ).track()
            }
        }?.setStateStrokeColor(
            ResourcesUtils.getColor(R.color.color_30_alpha_black),
            ResourcesUtils.getColor(R.color.color_30_alpha_black),
            ResourcesUtils.getColor(R.color.color_30_alpha_black),
            ResourcesUtils.getColor(R.color.color_30_alpha_black)
        )
    }

    override fun bind() {
        // -1 means there is no section position, in which case no exposure is registered for this
        // holder.
        getSectionPosition().takeIf { it != -1 }?.let {
            exposureHandler?.register(
                Section.create(adapterPosition).addView(itemView).isTotalHolder(true),
                true,
                it
            )
        }

    }
}
