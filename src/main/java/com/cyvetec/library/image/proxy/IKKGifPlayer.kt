package com.cyvetec.library.image.proxy

/**
 * 一次动图播放的控制
 */
interface IKKGifPlayer {
    fun play()

    fun stop()

    fun isPlaying(): Boolean
}
