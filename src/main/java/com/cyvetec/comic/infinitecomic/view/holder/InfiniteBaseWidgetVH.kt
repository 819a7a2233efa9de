/*
 * A list holder that renders a Widget item into a container and loads background and state images
 * for each comic widget. bind hands a Widget payload to renderWidget, which clears the container.
 * It then lays the comic widgets out as vertical rows or as one horizontal strip and calls the
 * open bindComicWidget for each. bindComicWidget loads a static or animated background into
 * mWidgetBg; the animated path stores its gif player, and an attach listener starts and stops that
 * player. loadImages shows the image for the current selection state and can prefetch the other
 * state, and clickComicWidget sends the widget's jump action with comic extras.
 */
package com.cyvetec.comic.infinitecomic.view.holder

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.cyvetec.client.library.comic.infinite.R
import com.cyvetec.comic.infinitecomic.callback.IInfiniteAdapterController
import com.cyvetec.comic.infinitecomic.model.ViewItemData
import com.cyvetec.comic.rest.model.Widget
import com.cyvetec.comic.util.ImageBizTypeUtils
import com.cyvetec.fresco.FrescoImageHelper
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.image.callback.KKImageLoadCallbackAdapter
import com.cyvetec.library.image.proxy.IKKGifPlayer
import com.cyvetec.library.image.request.KKImageRequestBuilder
import com.cyvetec.library.image.request.param.ImageWidth
import com.cyvetec.library.image.request.param.KKAnimationInformation
import com.cyvetec.library.image.request.param.KKImageInfo
import com.cyvetec.library.image.request.param.KKRequestLevel
import com.cyvetec.library.image.request.param.KKScaleType
import com.cyvetec.library.image.request.param.PlayPolicy
import com.cyvetec.library.navaction.NavActionHandler
import com.cyvetec.library.navaction.callback.NavActionSimpleCallback
import com.cyvetec.navigation.comic.ComicActionUtils

/**
 * ComicWidget view holder
 */
open class InfiniteBaseWidgetVH constructor(view: View?, adapterController: IInfiniteAdapterController?) : BaseComicInfiniteHolder(view, adapterController) {
    /**
     * Found in init only when a view is given; every use goes through a safe call, so a null
     * container simply draws nothing.
     */
    private var widgetContainer: LinearLayout? = null
    /**
     * Holds the player returned by the last animated background load and is cleared at the start
     * of each bindComicWidget, so a static background leaves no old player for the attach listener
     * to drive.
     */
    private var mGifPlayer: IKKGifPlayer? = null


    fun getGifPlayer(): IKKGifPlayer? {
        return mGifPlayer
    }

    companion object {
        @JvmStatic
        private var layoutId = R.layout.listitem_comic_detail_widget

        fun getLayoutId(): Int {
            return layoutId
        }
    }

    init {
        view?.let {
            widgetContainer = view.findViewById(R.id.widget_container)
        }
    }

    /**
     * Only a Widget payload is rendered; any other payload leaves the previous content in place.
     */
    override fun bind(data: ViewItemData<*>) {
        if (data.data is Widget) {
            val widget = data.data as Widget
            renderWidget(widget, data.isLoaded)
        }
    }

    private fun renderWidget(widget: Widget?, isLoaded: Boolean) {
        // Clears rows from an earlier bind so a rebind does not pile new rows onto old ones.
        widgetContainer?.removeAllViews()
        val context = widgetContainer?.context
        // A null widget or an empty list leaves the container empty after the clear.
        if (widget?.comicWidgets != null && widget.comicWidgets.size > 0) {
            val size = widget.comicWidgets.size
            // With 3 comic widgets the container becomes vertical and gets 3 full-width horizontal
            // rows, one per widget; with exactly 1, the container itself is made horizontal and
            // bound directly, with no extra row.
            if (size > 1) {
                widgetContainer?.orientation = LinearLayout.VERTICAL
                val widgets = widget.comicWidgets
                for (comicWidget in widgets) {
                    val layout = LinearLayout(context)
                    layout.orientation = LinearLayout.HORIZONTAL
                    bindComicWidget(layout, comicWidget, isLoaded, context)
                    layout.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    widgetContainer?.addView(layout)
                }
            } else {
                widgetContainer?.orientation = LinearLayout.HORIZONTAL
                bindComicWidget(widgetContainer, widget.comicWidgets[0], isLoaded, context)
            }
        }
    }

    open fun bindComicWidget(layout: LinearLayout?, widget: Widget.ComicWidget?, isLoaded: Boolean, context: Context?) {
        // Every call loads into the same mWidgetBg. In the multi-row loop, the last widget's
        // background and player are the ones that remain.
        mGifPlayer = null
        var hasImage = false
        val backgroundImage = widget?.backgroundImage
        // Only imageType 2 takes the static path; any other type, or a missing backgroundImage,
        // goes to the animated path, which returns early on a null url.
        if (backgroundImage != null && backgroundImage.imageType == 2) {
            hasImage = true
        }
        if (hasImage) {
            loadBackground(widget?.backgroundImage?.image)
        } else {
            loadDynamicBackground(widget?.backgroundImage?.image)
        }
    }

    /**
     * index picks the jump target from jumpFields and must be within its range. The follow flag is
     * the opposite of the current selection, e.g. images.selected false sends nav_action_follow
     * true. The comic and topic extras are added only when a current detail exists and the banner
     * is a comic action.
     */
    fun clickComicWidget(view: KKSimpleDraweeView?, widget: Widget.ComicWidget, images: Widget.ComicWidget.Images, index: Int, isLoaded: Boolean) {
        val detail = controller.dataProvider.currentComicDetail
        val banner = widget.jumpFields[index]
        val isSelected = !images.selected
        NavActionHandler.Builder(context, banner)
                .putExtra("nav_action_triggerPage", "ComicPage")
                .putExtra("nav_action_follow", isSelected)
                .putExtra("nav_action_entrance", "\u56fe\u7247\u8df3\u8f6c")
                .apply {
                    if (detail != null && ComicActionUtils.isComicAction(banner)) {
                        putExtra("nav_action_comicName", detail.comicName)
                                .putExtra("nav_action_topicName", detail.topicName)
                                .putExtra("nav_action_topicId", detail.topicId)
                                .putExtra("nav_action_comicId", detail.comicId)
                    }
                }
                .callback(object : NavActionSimpleCallback() {
                    override fun <T> onSuccess(type: Int, t: T) {
                        super.onSuccess(type, t)
                    }

                    override fun onFailure(type: Int) {
                        if (detail != null) {
                        }
                    }
                })
                .execute()
    }

    /**
     * Ties playback of the background animation to attachment: it starts the stored player on
     * attach and stops it on detach, and the isPlaying checks avoid repeated play or stop calls.
     */
    private val mAttachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            if (v is KKSimpleDraweeView) {
                getGifPlayer()?.let {
                    if (!it.isPlaying()) getGifPlayer()?.play()
                }
            }
        }

        override fun onViewDetachedFromWindow(v: View) {
            if (v is KKSimpleDraweeView) {
                getGifPlayer()?.let {
                    if (it.isPlaying()) getGifPlayer()?.stop()
                }
            }
        }
    }

    /**
     * The selected flag swaps the key and url pairs. With selected true, selectedUrl is shown and
     * url is the one prefetched; with false, url is shown and selectedUrl is prefetched.
     */
    fun loadImages(widget: Widget.ComicWidget, isLoaded: Boolean, context: Context?, widgetImages: Widget.ComicWidget.Images, view: KKSimpleDraweeView?, needReloadImage: Boolean) {
        var selectKey = if (widgetImages.selected) widgetImages.selectedKey else widgetImages.key
        var selectUrl = if (widgetImages.selected) widgetImages.selectedUrl else widgetImages.url
        var unSelectKey = if (widgetImages.selected) widgetImages.key else widgetImages.selectedKey
        var unSelectUrl = if (widgetImages.selected) widgetImages.url else widgetImages.selectedUrl

        if (!TextUtils.isEmpty(selectKey)) {
            FrescoImageHelper.getHighComicDetailImageCacheKey(selectKey)
        }
        // This is the cache key for the other state, or null when its key is empty; below it
        // serves only as a gate for the prefetch.
        var unSelectCacheKey = if (!TextUtils.isEmpty(unSelectKey)) {
            FrescoImageHelper.getHighComicDetailImageCacheKey(unSelectKey)
        } else {
            null
        }
        // The request is animated when isAnimatedType holds for the current image type.
        var builder = KKImageRequestBuilder.create(isAnimatedType(widgetImages.mImageType))
                .bizType(ImageBizTypeUtils.buildImageBizType("comic_detail_infinite", "widget"))
                .imageWidth(ImageWidth.FULL_SCREEN)

                .url(selectUrl)

        // When the item is already loaded, the request level is set to KKRequestLevel.DISK_CACHE;
        // the prefetch below does the same.
        if (isLoaded) {
            builder.requestLevel(KKRequestLevel.DISK_CACHE)
        }

        // Animated images are centre-cropped, play on the Auto_Always policy, repeat with
        // repeatCount 0, and use the same url as their animation source.
        if (isAnimatedType(widgetImages.mImageType)) {
            builder.scaleType(KKScaleType.CENTER_CROP)
                    .playPolicy(PlayPolicy.Auto_Always)
                    .repeat(true)
                    .repeatCount(0)
                    .animationUrl(selectUrl)
        }

        builder.callback(object : KKImageLoadCallbackAdapter() {

            override fun onImageSet(isFromMemory: Boolean, imageInfo: KKImageInfo, animationInformation: KKAnimationInformation) {
                super.onImageSet(isFromMemory, imageInfo, animationInformation)
                // The first image set records the widget id as shown; the check keeps it from
                // being marked again on later loads.
                if (!controller.dataProvider.isWidgetShown(widget.id)) {
                    controller.dataProvider.markWidgetShown(widget.id)
                }
            }
        }).let { result ->
            view?.let {
                if (isAnimatedType(widgetImages.mImageType)) {
                    builder.intoAnimated(view)
                } else {
                    builder.into(view)
                }
            }
        }

        // preload the image of the other selection state
        if (needReloadImage && !TextUtils.isEmpty(unSelectUrl) && !TextUtils.isEmpty(unSelectCacheKey)) {
            builder = KKImageRequestBuilder.create(isAnimatedType(widgetImages.mSelectedImageType))
                    .bizType(ImageBizTypeUtils.buildImageBizType(ImageBizTypeUtils.buildImageBizType("comic_detail_infinite", "widget")))
                    .imageWidth(ImageWidth.FULL_SCREEN)
                    .url(unSelectUrl)
            if (isLoaded) {
                builder.requestLevel(KKRequestLevel.DISK_CACHE)
            }
            // The prefetch runs only when needReloadImage is set and both the other url and its
            // cache key are non-empty; fetchDisk gets a null callback, so nothing observes the
            // result.
            builder.fetchDisk(null)
        }
    }

    /**
     * Image types 1 and 3 count as animated; every other value, e.g. 2, is treated as static.
     */
    private fun isAnimatedType(type: Int) = type == 1 || type == 3

    /**
     * A static load with a placeholder into mWidgetBg; it sets no player, so mGifPlayer stays null
     * from bindComicWidget.
     */
    private fun loadBackground(url: String?) {
        if (url == null) return
        KKImageRequestBuilder.create()
                .bizType(ImageBizTypeUtils.buildImageBizType("comic_detail_infinite", "widget"))
                .imageWidth(ImageWidth.FULL_SCREEN)
                .placeHolder(R.drawable.ic_common_placeholder_192)

                .url(url)
                .into(itemView.findViewById<KKSimpleDraweeView>(R.id.mWidgetBg))
    }

    /**
     * Uses the Not_Auto play policy, so the animation does not start from the load itself; the
     * attach listener or another caller of the stored player starts it.
     */
    private fun loadDynamicBackground(url: String?) {
        if (url == null) return
        KKImageRequestBuilder.create(true)
                .bizType(ImageBizTypeUtils.buildImageBizType("comic_detail_infinite", "widget", "bg", "dynamic"))
                .imageWidth(ImageWidth.FULL_SCREEN)
                .scaleType(KKScaleType.CENTER_CROP)
                .playPolicy(PlayPolicy.Not_Auto)
                .repeat(true)
                .repeatCount(0)

                .animationUrl(url)
                .url(url).let {
                    mGifPlayer = it.intoAnimated(itemView.findViewById<KKSimpleDraweeView>(R.id.mWidgetBg))
                    // Removing before adding keeps a single registration of the listener on
                    // mWidgetBg across repeated binds.
                    itemView.findViewById<KKSimpleDraweeView>(R.id.mWidgetBg).removeOnAttachStateChangeListener(mAttachListener)
                    itemView.findViewById<KKSimpleDraweeView>(R.id.mWidgetBg).addOnAttachStateChangeListener(mAttachListener)
                }
    }

}
