/*
 * Turns a card style code into this module's view type and builds the matching view holder.
 * getCardViewType maps style 2003 to AppointmentModuleVH.layoutRes and maps every other style to
 * -1. createCardViewHolder inflates that same layout when it receives that id, and returns null
 * for any other view type.
 */
package com.dordero.new_work_appointment.find_module

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.cyvetec.comic.business.find.recmd2.IKCardContainer
import com.cyvetec.comic.business.find.recmd2.holder.ICardVH
import com.cyvetec.library.client.homefind.api.provider.external.ICardVHListener

class AppointModuleICardVHListenerImp : ICardVHListener {

    override fun getCardViewType(integer: Int?): Int {
        //判断如果是带有这种style的 就返回这种View，否则返回-1
        return when (integer) {
            2003 -> {
                // The layout resource id also serves as the view type, so createViewHolder can
                // pass viewType straight to inflate.
                AppointmentModuleVH.layoutRes
            }
            else -> -1
        }
    }

    override fun createCardViewHolder(viewType: Int, parent: ViewGroup, cardContainer: IKCardContainer, context: Context): ICardVH? {
        return createViewHolder(viewType, parent, cardContainer, context)
    }

    fun createViewHolder(viewType: Int, parent: ViewGroup, cardContainer: IKCardContainer, context: Context?): AppointmentModuleVH? {
        return when (viewType) {
            AppointmentModuleVH.layoutRes -> {
                // The item is inflated with the parent's context and attachToRoot false, because
                // RecyclerView attaches the view itself.
                val iCardViewHolder = AppointmentModuleVH(
                    cardContainer,
                    parent.context,
                    LayoutInflater.from(parent.context)
                        .inflate(viewType, parent, false)
                )
                iCardViewHolder
            }

            else -> null
        }
    }
}
