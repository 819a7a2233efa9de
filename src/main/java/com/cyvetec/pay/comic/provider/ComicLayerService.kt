/*
 * Comic layer provider with a no-op init and a check for whether a layer is showing.
 */
package com.cyvetec.pay.comic.provider

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.cyvetec.pay.comic.api.IComicLayer
import com.cyvetec.pay.comic.api.IComicLayerProvider

class ComicLayerService : IComicLayerProvider {
    override fun init(context: Context) {

    }

    override fun isLayerShowing(activity: Activity?): Boolean {
        val contentView = activity?.let {
            activity.findViewById<View>(android.R.id.content) as? ViewGroup
        }
        // The tag search covers the whole content subtree, and a null activity, a missing content
        // view or an untagged view all give false.
        return contentView?.findViewWithTag<View>("BaseLayer") is IComicLayer
    }
}
