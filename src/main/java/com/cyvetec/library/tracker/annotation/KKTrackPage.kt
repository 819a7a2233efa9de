package com.cyvetec.library.tracker.annotation

import com.cyvetec.library.tracker.route.Level

/**
 * 标记一个页面（Activity / Fragment）参与页面埋点
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class KKTrackPage(
    val level: Level = Level.NORMAL,
    val page: String = "",
    val note: String = "",
    val isWrapper: Boolean = false
)
