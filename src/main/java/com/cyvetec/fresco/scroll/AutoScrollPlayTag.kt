package com.cyvetec.fresco.scroll

/**
 * The lists whose GIFs GifScrollPlayScheduler plays; a list's scroll tag joins its page with one of these.
 */
enum class AutoScrollPlayTag {
    ComicComment
}
