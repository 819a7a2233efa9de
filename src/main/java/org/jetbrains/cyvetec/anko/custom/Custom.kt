package org.jetbrains.cyvetec.anko.custom

import android.content.Context
import android.view.View
import android.view.ViewManager
import org.jetbrains.cyvetec.anko.internals.AnkoInternals

/**
 * Builds a view of any class with the factory, runs init on it and adds it to this parent.
 */
inline fun <T : View> ViewManager.ankoView(factory: (ctx: Context) -> T, theme: Int, init: T.() -> Unit): T {
    val ctx = AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), theme)
    val view = factory(ctx)
    view.init()
    AnkoInternals.addView(this, view)
    return view
}
