package com.dordero.asia.fareast.common.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.LayoutRes

/**
 * A dialog window whose content is the given layout.
 */
class KKDialogWindow(@LayoutRes private val layoutRes: Int) : AKKDialogWindow() {

    private var contentView: View? = null

    override fun onCreateContent(inflater: LayoutInflater?, rootView: ViewGroup?, content: LinearLayout?) {
        inflater ?: return
        contentView = inflater.inflate(layoutRes, content, false)
        content?.addView(contentView)
    }

    override fun onSetupView(view: View?, uiOverlayShown: Boolean) {
    }

    override fun getContentView(): View? = contentView

    @Suppress("UNCHECKED_CAST")
    override fun <T> findView(id: Int): T? = contentView?.findViewById<View>(id) as? T
}
