package com.cyvetec.library.tracker.annotation

/**
 * 标记页面的埋点模型名
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class ModelTrack(val modelName: String = "")
