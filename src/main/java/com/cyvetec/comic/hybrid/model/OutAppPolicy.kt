package com.cyvetec.comic.hybrid.model

/**
 * How a web page may leave the app for another app (a store link, a deep link of another app).
 */
enum class OutAppPolicy {
    /** Ask before opening another app. */
    DEFAULT
}
