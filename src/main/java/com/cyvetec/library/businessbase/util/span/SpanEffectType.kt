package com.cyvetec.library.businessbase.util.span

/**
 * How a span item finds its text: by a pattern (PATTERN, SPLIT) or by a start/end range (RANGE).
 */
enum class SpanEffectType {
    PATTERN,
    SPLIT,
    RANGE
}
