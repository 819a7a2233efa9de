package com.minotia

/**
 * Which media library a picker request reads from.
 */
enum class MediaLibType {
    IMAGE, VIDEO, AUDIO
}
