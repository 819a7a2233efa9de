package com.cyvetec.library.image.preload

import com.cyvetec.library.image.request.param.PlayPolicy

/**
 * One picture to show (or preload): its url, the static url shown where animation is off, the
 * width to request, the play policy of animated pictures and the source it is reported under.
 * Built by chaining: PictureModel.create(isDynamic).url(..).width(..)...
 */
class PictureModel private constructor(val isDynamic: Boolean) {

    var url: String? = null
        private set
    var staticUrl: String? = null
        private set
    var width: Int = 0
        private set
    var source: String? = null
        private set
    var playPolicy: PlayPolicy = PlayPolicy.Auto_Always
        private set
    var isPreload: Boolean = false
        private set
    var height: Int = 0
        private set
    var isLocalImage: Boolean = false
        private set
    var noBackground: Boolean = false
        private set

    fun url(url: String?) = apply { this.url = url }

    fun staticUrl(staticUrl: String?) = apply { this.staticUrl = staticUrl }

    fun width(width: Int) = apply { this.width = width }

    fun height(height: Int) = apply { this.height = height }

    /** The url is a path on this device. */
    fun localImage(local: Boolean) = apply { this.isLocalImage = local }

    /** Shown without the placeholder background. */
    fun noBackground(noBackground: Boolean) = apply { this.noBackground = noBackground }

    fun source(source: String?) = apply { this.source = source }

    fun playPolicy(playPolicy: PlayPolicy) = apply { this.playPolicy = playPolicy }

    /** Whether the picture is fetched into the cache before it is shown. */
    fun preload(preload: Boolean) = apply { this.isPreload = preload }

    companion object {
        @JvmStatic
        fun create(isDynamic: Boolean): PictureModel = PictureModel(isDynamic)
    }
}
