package com.cyvetec.modularization

/**
 * Where an image is shown; ImageQualityManager picks the image quality by it.
 */
enum class FROM {
    COMIC_BRIEF_H5,
    OFFICAL_EVENT,
    PROFILE_AVATAR,
    RECOMMEND,
    TOPIC_ITEM_BANNER
}
