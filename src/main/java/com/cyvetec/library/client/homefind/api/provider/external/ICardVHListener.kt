/*
 * Contract for mapping a card type (possibly null) to a view type and creating the matching card
 * view holder, which may be null.
 */
package com.cyvetec.library.client.homefind.api.provider.external

import android.content.Context
import android.view.ViewGroup

import com.cyvetec.comic.business.find.recmd2.IKCardContainer
import com.cyvetec.comic.business.find.recmd2.holder.ICardVH

interface ICardVHListener {
	fun getCardViewType(cardType: Int?): Int
	fun createCardViewHolder(cardType: Int, parent: ViewGroup, recyclerView: IKCardContainer, context: Context): ICardVH?
}
