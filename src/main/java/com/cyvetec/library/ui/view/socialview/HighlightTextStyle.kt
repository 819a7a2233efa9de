package com.cyvetec.library.ui.view.socialview

import android.graphics.Color
import android.graphics.Typeface

/**
 * How highlighted text looks: its colour and, when given, its typeface style (bold...).
 */
class HighlightTextStyle(val color: Int, val typeface: Typeface? = null) {

    constructor(color: String) : this(Color.parseColor(color))
}
