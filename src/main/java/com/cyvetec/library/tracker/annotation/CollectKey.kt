package com.cyvetec.library.tracker.annotation

/**
 * 标记埋点模型中需要从 TrackContext 收集的字段
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class CollectKey(
    val key: String,
    val findPageLevel: Boolean = false,
    val findFromParent: Boolean = true
)
