package com.cyvetec.library.businessbase.util.span

/**
 * The look of one span and the range it covers; -1 / null leave the text's own value.
 */
data class SpanDrawItemData(
    var textColor: Int = -1,
    var fontSize: Int = -1,
    var deleteLine: Boolean = false,
    var bold: Boolean? = null,
    var start: Int = 0,
    var end: Int = 0
)
