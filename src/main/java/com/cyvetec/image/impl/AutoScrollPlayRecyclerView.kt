/*
 * Provides a RecyclerView that releases video held by items after they are recycled. Each
 * constructor installs an AutoScrollRecyclerListener, which posts an AutoScrollRecyclerRunnable on
 * every recycle. That runnable uses itemAttachedToWindow and skips items that are still attached.
 * For a detached item it releases the holder if it is a CloseableVideo, and otherwise every
 * CloseableVideo that releaseVideoTraversal finds in the item's view tree. initScrollTag sets
 * scrollTag and videoScrollTag reads it, and subclasses may override the getter.
 */
package com.cyvetec.image.impl

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent

import androidx.recyclerview.widget.RecyclerView

open class AutoScrollPlayRecyclerView : RecyclerView {
    interface ItemDataFetcher {

    }

    /**
     * Implemented by holders or views. releaseVideoTraversal stops at the first CloseableVideo on
     * a branch, so its children are not searched.
     */
    interface CloseableVideo {
        fun release()
    }

    private var scrollTag: String? = null
    var dataFetcher: ItemDataFetcher? = null

    constructor(context: Context) : super(context) {
        setRecyclerListener(AutoScrollRecyclerListener(this))
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setRecyclerListener(AutoScrollRecyclerListener(this))
    }


    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setRecyclerListener(AutoScrollRecyclerListener(this))
    }

    open fun videoScrollTag(): String? {
        return scrollTag
    }

    fun initScrollTag(scrollTag: String) {
        this.scrollTag = scrollTag
    }

    fun itemAttachedToWindow(view: View): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // isAttachedToWindow needs API 19
            var window: ViewParent? = view.parent
            // Walks up the parent chain. Reaching this RecyclerView means the view still hangs in
            // it; reaching null means it was removed.
            while (window != this && window != null) {
                window = window.parent
            }
            return window == this
        } else {
            return view.isAttachedToWindow
        }
    }

    fun releaseVideoTraversal(view: View) {
        if (view is CloseableVideo) {
            view.release()
            return
        }
        if (view !is ViewGroup) {
            //no child
            return
        }
        for (i in 0 until view.childCount) {
            val child = view.getChildAt(i)
            releaseVideoTraversal(child)//遍历
        }
    }
}

// Releases the video of a recycled item once it is no longer attached
internal class AutoScrollRecyclerListener(
    private val recyclerView: AutoScrollPlayRecyclerView
) : RecyclerView.RecyclerListener {
    /**
     * Posting defers the check to a later main-thread message, so the attached state is read after
     * the recycle callback has returned.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        recyclerView.post(AutoScrollRecyclerRunnable(recyclerView, holder))
    }
}
