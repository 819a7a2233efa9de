/*
 * Provides the create factory that inflates the English catalog bottom item layout and returns a
 * RecyclerView holder for it.
 */
package com.cyvetec.comic.infinitecomic.catalog

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.client.library.comic.infinite.R
import com.cyvetec.library.ui.holder.ViewHolderUtils

/**
 * The constructor is protected, so holders are obtained through create.
 */
class EnCatalogBottomVH protected constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        fun create(parent: ViewGroup): RecyclerView.ViewHolder {
            val view = ViewHolderUtils.inflate(parent, R.layout.list_item_brief_catalog_comic_bottom_en)
            return EnCatalogHeaderVH(view)
        }
    }
}
