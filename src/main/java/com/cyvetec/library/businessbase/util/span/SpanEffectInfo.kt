package com.cyvetec.library.businessbase.util.span

/**
 * Where a span item applies: the regex of its text, or a [start, end) range of the shown text.
 */
data class SpanEffectInfo(
    var pattern: String? = null,
    var start: Int = 0,
    var end: Int = 0
)
