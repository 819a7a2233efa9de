/*
 * Adapter for the secondary list's topic rows. Its data list lives in BaseRecyclerAdapter and is
 * filled by the activity. Every position uses SecondaryListVH, so viewType is ignored.
 */
package com.cyvetec.comic.business.find.recmd2.secondary

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.comic.rest.model.API.find.tab.ModuleListMoreTopic
import com.cyvetec.library.libraryrecycler.adapter.BaseRecyclerAdapter

class SecondaryListAdapter : BaseRecyclerAdapter<ModuleListMoreTopic>() {
    override fun onCreateViewHolder(
        group: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return createItemViewHolder(group, viewType)
    }

    fun createItemViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SecondaryListVH {
        return SecondaryListVH.create(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SecondaryListVH).bind(data[position])
    }

    override fun getItemCount(): Int {
        // Null data counts as zero rows.
        return data?.size ?: 0
    }
}
