/*
 * Wraps an item view in a RecyclerView holder with no binding logic.
 */
package com.cyvetec.user.bookshelf.adapter.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class BookShelfEmptyVH(
    itemView: View
) : RecyclerView.ViewHolder(itemView)
