package com.cyvetec.library.ui.view.socialview

/**
 * A word to highlight (every occurrence, ignoring case) and the style to show it in.
 */
class HighlightText(val keyword: String?, val style: HighlightTextStyle)
