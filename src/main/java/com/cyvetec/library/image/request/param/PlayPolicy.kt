package com.cyvetec.library.image.request.param

/**
 * 动图播放策略
 */
enum class PlayPolicy {
    Auto_Always,
    Not_Auto
}
