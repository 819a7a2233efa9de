package org.jetbrains.cyvetec.anko.constraint.layout

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import org.jetbrains.cyvetec.anko.wrapContent

/**
 * Open, with only the Context constructor, so callers can subclass it.
 */
open class _ConstraintLayout(ctx: Context) : ConstraintLayout(ctx) {

    /**
     * Gives a child its layout params; the constraints are checked once init has set them.
     */
    inline fun <T : View> T.lparams(
        width: Int = wrapContent,
        height: Int = wrapContent,
        init: ConstraintLayout.LayoutParams.() -> Unit = {}
    ): T {
        val layoutParams = ConstraintLayout.LayoutParams(width, height)
        layoutParams.init()
        layoutParams.validate()
        this.layoutParams = layoutParams
        return this
    }
}
