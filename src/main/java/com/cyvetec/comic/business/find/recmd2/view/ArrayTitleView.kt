package com.cyvetec.comic.business.find.recmd2.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Row of page titles over a paged card (the rank card).
 */
class ArrayTitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * Marks a holder that follows the title row's page changes.
     */
    interface OnPageChangeListener
}
