/*
 * Renders the bookshelf's recommendation block: a title, a close button and a three-column grid of
 * recommended items fed through BookShelfRecommendAdapter. The grid and its adapter are created
 * once in init, and each bind call only swaps the title and the adapter's data. Closing posts
 * ACTION_CLOSE_RECOMMEND to the event processor and then runs the owner-supplied closeCallback.
 */
package com.cyvetec.user.bookshelf.adapter.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.comic.bookshelf.R
import com.cyvetec.library.arch.event.BaseEventProcessor
import com.cyvetec.library.libraryrecycler.ext.bindView
import com.cyvetec.user.bookshelf.adapter.BookShelfRecommendAdapter
import com.cyvetec.user.bookshelf.event.BookShelfEvent
import com.cyvetec.user.bookshelf.model.BookShelfModel
import com.cyvetec.user.bookshelf.provider.BookShelfProvider
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class BookShelfRecommendVH(
    itemView: View,
    private val provider: BookShelfProvider?,
    private val eventProcessor: BaseEventProcessor?
) : RecyclerView.ViewHolder(itemView) {
    /**
     * Set by whoever owns this holder; it runs after the close event is posted, and nothing runs
     * when it is null.
     */
    var closeCallback: (() -> Unit)? = null
    private var adapter: BookShelfRecommendAdapter? = null

    private val titleView by bindView<TextView>(R.id.tv_title)

    private val closeView by bindView<ImageView>(R.id.iv_close)

    private val recommendList by bindView<RecyclerView>(R.id.rv_recommend)

    init {
        closeView.setOnClickListener {
            onCloseClick(it)
        }
        initRecommendList()
    }




    /**
     * An absent title becomes an empty string, but a null recommends list leaves the adapter
     * holding whatever an earlier bind gave it.
     */
    fun bind(model: BookShelfModel?) {
        titleView.text = model?.recommendResponse?.title ?: ""
        model?.recommendResponse?.recommends?.let {
            adapter?.setData(it)
        }
        reportExposure(model)
    }

    private fun reportExposure(model: BookShelfModel?) {
        provider?.run {
            getCategoryName()
        }
        provider?.run {
            getSortName()
        }
        provider?.run {
            getPriceName()
        }
        provider?.run {
            getStatusName()
        }
    }

    private fun initRecommendList() {
        // The adapter shares this holder's provider and is built only once per holder, so later
        // binds only feed it data.
        adapter = BookShelfRecommendAdapter(provider)
        recommendList.layoutManager = GridLayoutManager(itemView.context, 3)
        recommendList.adapter = adapter
        recommendList.isFocusableInTouchMode = false
        recommendList.requestFocus()
    }


    /**
     * The event is posted before the callback runs, so event listeners see the close before the
     * owner reacts to it.
     */
    private fun onCloseClick(view: View) {
        eventProcessor?.post(BookShelfEvent.ACTION_CLOSE_RECOMMEND, 1)
        closeCallback?.invoke()
        // 神策埋点
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
