package com.cyvetec.fresco.scroll

import android.content.Context
import android.graphics.drawable.Animatable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.image.impl.AutoScrollPlayRecyclerView

/**
 * Plays the animated images (GIFs) of a bound list while it rests: when scrolling stops, those in
 * rows on screen start; while it scrolls they stop.
 */
class GifScrollPlayScheduler private constructor() {
    private val listeners = HashMap<AutoScrollPlayRecyclerView, RecyclerView.OnScrollListener>()

    fun bindScheduler(recyclerView: AutoScrollPlayRecyclerView) {
        if (listeners.containsKey(recyclerView)) return
        val listener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                val play = newState == RecyclerView.SCROLL_STATE_IDLE
                for (i in 0 until rv.childCount) {
                    animate(rv.getChildAt(i), play)
                }
            }
        }
        listeners[recyclerView] = listener
        recyclerView.addOnScrollListener(listener)
    }

    fun unBindScheduler(recyclerView: AutoScrollPlayRecyclerView) {
        listeners.remove(recyclerView)?.let { recyclerView.removeOnScrollListener(it) }
    }

    private fun animate(view: View, play: Boolean) {
        val drawable = (view as? ImageView)?.drawable
        if (drawable is Animatable) {
            if (play) drawable.start() else drawable.stop()
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) animate(view.getChildAt(i), play)
        }
    }

    companion object {
        private val scheduler = GifScrollPlayScheduler()

        @JvmStatic
        fun instance(context: Context): GifScrollPlayScheduler = scheduler
    }
}
