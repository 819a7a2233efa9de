/*
 * Holds the options for loading one comic image. The chainable setters return this, and most
 * properties have private setters, so they are changed only through those methods. scale and
 * isEnabled are the exceptions: they are written directly and cannot be chained. Equality, hashing
 * and toString use only url, so two instances with the same url but different options count as
 * equal in sets, maps or comparisons.
 */
package com.cyvetec.comic.comicdetails.model

import android.graphics.drawable.Drawable
import com.cyvetec.comic.rest.model.ComicDetailImageInfo
import com.cyvetec.library.image.callback.KKImageLoadCallback
import com.cyvetec.library.image.request.param.RetryLoadParam

class ComicImageLoadParams(val url: String?) {

    /**
     * Starts at 0 until a caller assigns a real scale.
     */
    var scale: Float = 0.toFloat()
    var imageInfo: ComicDetailImageInfo? = null
        private set
    var isBlurred = false
        private set
    /**
     * Defaults to true and, unlike the flags below, has a public setter.
     */
    var isEnabled = true
    var placeholderResId: Int = 0
        private set
    var retryLoadParam: RetryLoadParam? = null
        private set
    var isPreview: Boolean = false
        private set
    var placeholder: Drawable? = null
        private set
    var loadCallback: KKImageLoadCallback? = null
        private set
    var isProgressive: Boolean = false
        private set

    fun setImageInfo(imageInfo: ComicDetailImageInfo?): ComicImageLoadParams {
        this.imageInfo = imageInfo
        return this
    }

    fun setBlurred(blurred: Boolean): ComicImageLoadParams {
        isBlurred = blurred
        return this
    }

    fun setPlaceholderResId(placeholderResId: Int): ComicImageLoadParams {
        this.placeholderResId = placeholderResId
        return this
    }

    fun setRetryLoadParam(retryLoadParam: RetryLoadParam?): ComicImageLoadParams {
        this.retryLoadParam = retryLoadParam
        return this
    }

    fun setPreview(preview: Boolean): ComicImageLoadParams {
        isPreview = preview
        return this
    }

    fun setPlaceholder(placeholder: Drawable?): ComicImageLoadParams {
        this.placeholder = placeholder
        return this
    }

    fun setLoadCallback(loadCallback: KKImageLoadCallback?): ComicImageLoadParams {
        this.loadCallback = loadCallback
        return this
    }

    fun setProgressive(progressive: Boolean): ComicImageLoadParams {
        isProgressive = progressive
        return this
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ComicImageLoadParams) return false

        // A null url equals only another null url; a non-null url needs a matching value.
        if (if (url != null) url != other.url else other.url != null) return false

        return true
    }

    override fun hashCode(): Int {
        // A null url hashes to 0, consistent with equals.
        return url?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ComicImageLoadParams(url=$url)"
    }

    companion object {

        @JvmStatic
        fun create(url: String?): ComicImageLoadParams {
            return ComicImageLoadParams(url)
        }
    }

}
