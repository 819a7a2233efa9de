/*
 * Provides the create factory that inflates the English catalog header layout and wraps it in this
 * holder.
 */
package com.cyvetec.comic.infinitecomic.catalog

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.client.library.comic.infinite.R
import com.cyvetec.library.ui.holder.ViewHolderUtils

class EnCatalogHeaderVH(itemVH: View) : RecyclerView.ViewHolder(itemVH) {


    companion object {
        fun create(parent: ViewGroup): RecyclerView.ViewHolder {
            val view = ViewHolderUtils.inflate(parent, R.layout.list_item_brief_catalog_comic_header_en)
            return EnCatalogHeaderVH(view)
        }
    }
}
