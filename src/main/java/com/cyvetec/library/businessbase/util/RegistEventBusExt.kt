/*
 * Ties EventBus registration to a view's window attachment. Each helper adds a listener that
 * registers a subscriber on attach and unregisters it on detach. Nothing is registered until the
 * view is attached, and a null receiver does nothing. The helpers differ only in what they
 * subscribe: the view itself, a given owner, or the ViewHolder.
 */
package com.cyvetec.library.businessbase.util

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.EventBus

/**
 * 在attach和detach时register和unregister eventBus
 */

fun View?.registerEventBus() {
    this?.let {
        it.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
                // The callback's view is this same view, so its class must declare the @Subscribe
                // methods.
                EventBus.getDefault().register(view)
            }

            override fun onViewDetachedFromWindow(view: View) {
                EventBus.getDefault().unregister(view)
            }
        })
    }
}

fun View.registerEventBus(owner: Any) {
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            // The owner receives events only while this view is attached.
            EventBus.getDefault().register(owner)
        }

        override fun onViewDetachedFromWindow(v: View) {
            EventBus.getDefault().unregister(owner)
        }
    })
}

fun RecyclerView.ViewHolder?.registerEventBus() {
    this?.itemView?.let { itemView ->
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // This subscribes the ViewHolder rather than its item view, so a recycled holder
                // registers again on each reattach.
                EventBus.getDefault().register(this@registerEventBus)
            }

            override fun onViewDetachedFromWindow(v: View) {
                EventBus.getDefault().unregister(this@registerEventBus)
            }
        })
    }
}
