package com.cyvetec.library.ui.tips

import android.content.Context
import android.util.AttributeSet
import android.widget.ViewSwitcher

/**
 * The app's view switcher: two child views, one shown; its factory makes them.
 */
open class KKViewSwitcher : ViewSwitcher {

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    interface ViewFactory : ViewSwitcher.ViewFactory
}
