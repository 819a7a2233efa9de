/*
 * Keeps two pre-creation templates, keyed by the class names of the card view and the category
 * view. acquire takes a ready view from the shared GeneralViewPreCreator, or builds one on the
 * calling thread through the template's creator.
 */
package com.cyvetec.comic.business.find.recmd2.view

import android.content.Context
import android.view.View
import com.cyvetec.comic.category.widget.CategoryView
import com.cyvetec.library.base.view.GeneralViewPreCreator
import com.cyvetec.library.base.view.GeneralViewPreCreator.PreCreateTemplate

object KKHFViewPreCreator {
    val kkCardTemplate = PreCreateTemplate(KKCardView::class.java.name, 5) { KKCardView.inflateCardLayout(it) }
    val categoryTemplate = PreCreateTemplate(CategoryView::class.java.name, 5) {CategoryView.inflateView(it)}

    /**
     * Returns a pre-created view for the template, or creates a new one when none is available.
     */
    @Throws(InterruptedException::class)
    fun <T : View> acquire(context: Context, template: PreCreateTemplate): T {
        val view = GeneralViewPreCreator.acquire(context, template)
        // The cast to T is unchecked. A T that does not match the template's view type only fails
        // where the caller uses the result.
        return (view ?: template.creator.invoke(context)) as T
    }
}
