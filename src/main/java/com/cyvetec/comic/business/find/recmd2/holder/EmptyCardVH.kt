/*
 * Holder for an empty list item that only supplies its layout; bind leaves the inflated view as it
 * is.
 */
package com.cyvetec.comic.business.find.recmd2.holder

import android.content.Context
import android.view.View
import com.cyvetec.comic.business.find.recmd2.IKCardContainer
import com.cyvetec.library.client.homefind.R

class EmptyCardVH constructor(
    container: IKCardContainer,
    context: Context,
    itemView: View
) : ICardVH(container, context, itemView) {

    companion object {
        var layoutId = R.layout.listitem_find2_empty
    }

    override fun bind() {
    }
}
