package com.cyvetec.library.ui.view.performance

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup

/**
 * A placeholder for a view built only when first needed (like ViewStub, for views made in code):
 * it takes no space and draws nothing; inflate() builds the view with createView and puts it in
 * the placeholder's place in the parent, with the placeholder's id and layout params.
 */
@SuppressLint("ViewConstructor")
class AnkoViewStub<T : View>(
    context: Context,
    var createView: ((ViewGroup) -> T)? = null
) : View(context) {

    private var inflated: T? = null

    init {
        visibility = GONE
        setWillNotDraw(true)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(0, 0)
    }

    @SuppressLint("MissingSuperCall")
    override fun draw(canvas: Canvas) {
    }

    /**
     * Builds the view (once) and swaps it in; later calls return the same view.
     */
    fun inflate(): T {
        inflated?.let { return it }
        val parent = parent as? ViewGroup
            ?: throw IllegalStateException("AnkoViewStub must have a parent ViewGroup to inflate")
        val factory = createView
            ?: throw IllegalStateException("AnkoViewStub has no createView")
        val view = factory(parent)
        val index = parent.indexOfChild(this)
        parent.removeViewInLayout(this)
        if (id != NO_ID) {
            view.id = id
        }
        val params = layoutParams
        if (params != null) {
            parent.addView(view, index, params)
        } else {
            parent.addView(view, index)
        }
        inflated = view
        return view
    }
}
