/*
 * Gives view holders a delegate that finds a child of itemView by id, and keeps the result after
 * the first read.
 */
package com.cyvetec.library.libraryrecycler.ext

import android.view.View
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerViewHolder拓展查找指定viewId的view
 * 扩展lazy模式，首次调用时才会执行findViewById逻辑。
 */
fun <T : View> RecyclerView.ViewHolder.bindView(@IdRes id: Int): Lazy<T> =
    lazy {
        itemView.findViewById<T>(id)
    }
