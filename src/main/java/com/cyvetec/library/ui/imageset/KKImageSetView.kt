package com.cyvetec.library.ui.imageset

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.image.callback.KKImageLoadCallback
import com.cyvetec.library.image.preload.PictureModel
import com.cyvetec.library.image.request.KKImageRequestBuilder
import com.cyvetec.library.image.request.param.KKAnimationInformation
import com.cyvetec.library.image.request.param.KKImageInfo
import com.cyvetec.library.image.request.param.PlayPolicy
import com.cyvetec.library.ui.carousel.KKCarouselView
import com.cyvetec.library.ui.carousel.KKCarouselViewParams

/**
 * A carousel of pictures: each item is turned into a [PictureModel] by the picture model factory
 * and shown as an image page, unless an item view creator builds the pages. Set up with
 * configuration() before setting data.
 */
open class KKImageSetView<T> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : KKCarouselView<T>(context, attrs) {

    /** Callbacks of the image pages' loads; override the ones needed. */
    open class LoadImageCallbackAdapter {
        open fun onLoadFailed(position: Int, throwable: Throwable?) {
        }
    }

    private var pictureModelFactory: ((T) -> PictureModel)? = null
    private var imageParams: KKCarouselViewParams.ImageParams? = null

    fun configuration(): Configuration = Configuration()

    inner class Configuration {
        fun pageParams(params: KKCarouselViewParams.PageParams) = apply { pageParams = params }

        fun pageTransformer(transformer: (View, Int, Float) -> Unit) = apply { pageTransformer = transformer }

        fun pictureModelFactory(factory: (T) -> PictureModel) = apply { pictureModelFactory = factory }

        fun imageParams(params: KKCarouselViewParams.ImageParams) = apply { imageParams = params }

        fun scrollParams(params: KKCarouselViewParams.ScrollParams) = apply { scrollParams = params }

        fun indicatorParams(params: KKCarouselViewParams.PageIndicatorParams) = apply { indicatorParams = params }

        fun itemViewCreator(creator: (ViewGroup, T, Int) -> View) = apply { itemViewCreator = creator }

        fun onItemClick(click: (Int, T) -> Unit) = apply { itemClick = click }

        fun pageChangeListener(listener: KKCarouselView.OnPageChangeListener<T>) = apply { pageChangeListener = listener }

        fun onItemTouch(touch: (View, MotionEvent, Int, T) -> Boolean) = apply { itemTouch = touch }
    }

    override fun createItemView(parent: ViewGroup, item: T, position: Int): View {
        if (itemViewCreator != null) {
            return super.createItemView(parent, item, position)
        }
        val view = KKSimpleDraweeView(context)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val model = pictureModelFactory?.invoke(item) ?: return view
        requestOf(model).also { builder ->
            imageParams?.scaleType?.let { builder.scaleType(it) }
            builder.callback(object : KKImageLoadCallback {
                override fun onStart(fromCache: Boolean) {}
                override fun onImageSet(lastImage: Boolean, imageInfo: KKImageInfo, information: KKAnimationInformation) {}
                override fun onFailure(exception: Throwable) {
                    imageParams?.callback?.onLoadFailed(position, exception)
                }
                override fun onRelease() {}
                override fun onEnd(success: Boolean) {}
            })
            imageParams?.interceptor?.intercept(position, model, builder)
        }.into(view)
        return view
    }

    /** Pictures marked for preloading are fetched into the cache as soon as the items are set. */
    override fun onItemsChanged(items: List<T>) {
        val factory = pictureModelFactory ?: return
        for (item in items) {
            val model = factory(item)
            if (model.isPreload) {
                requestOf(model).fetch(null)
            }
        }
    }

    /** Animated pictures that may not play show their static url. */
    private fun requestOf(model: PictureModel): KKImageRequestBuilder {
        val url = if (model.isDynamic && model.playPolicy == PlayPolicy.Not_Auto && model.staticUrl != null) model.staticUrl else model.url
        val builder = KKImageRequestBuilder.create(model.isDynamic).url(url).playPolicy(model.playPolicy).scene(model.source)
        if (model.width > 0) {
            builder.resizeWidth(model.width)
        }
        return builder
    }
}
