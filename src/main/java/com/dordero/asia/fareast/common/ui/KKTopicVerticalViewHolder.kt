/*
 * Wraps a KKTopicVertical built in code as a RecyclerView item. create gives the item match-parent
 * width and wrap-content height, with margins converted from dp, then applies any width and height
 * through resize. bindData and resize only pass through to the view.
 */
package com.dordero.asia.fareast.common.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.library.businessbase.util.dpToPx

class KKTopicVerticalViewHolder private constructor(private val topicView: KKTopicVertical) :
    RecyclerView.ViewHolder(topicView), IKKTopicVertical {
    override fun bindData(
        coverUrl: String?,
        title: String?,
        subtitle: String?,
        genres: List<String>?,
        width: Int,
        ratio: Float,
        listener: View.OnClickListener?
    ) {
        topicView.bindData(coverUrl, title, subtitle, genres, width, ratio, listener)
    }

    fun resize(width: Int, height: Int) {
        topicView.resize(width, height)
    }

    companion object {
        fun create(
            context: Context,
            width: Int = -1,
            height: Int = -1,
            marginLeft: Int = 4,
            marginTop: Int = 0,
            marginRight: Int = 4,
            marginBottom: Int = 0
        ): KKTopicVerticalViewHolder {
            // The layout params are set before resize, so a positive width then replaces the
            // match-parent width in these same params; the default -1 values change nothing.
            return KKTopicVerticalViewHolder(KKTopicVertical(context)).apply {
                itemView.run {
                    layoutParams = ViewGroup.MarginLayoutParams(-1, -2).also {
                        it.setMargins(
                            dpToPx(marginLeft),
                            dpToPx(marginTop),
                            dpToPx(marginRight),
                            dpToPx(marginBottom)
                        )
                    }
                }
                resize(width, height)
            }
        }
    }
}
