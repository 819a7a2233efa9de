package com.cyvetec.comic.rest.model.API

/**
 * 顶部banner图片信息
 */
data class BannerImage(
    val height: Int,
    val key: String,
    val url: String,
    val width: Int
)
