package com.cyvetec.image.impl

import android.content.Context
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.cyvetec.library.image.callback.KKImageLoadCallbackAdapter
import com.cyvetec.library.image.proxy.IKKGifPlayer
import com.cyvetec.library.image.proxy.IKKSimpleDraweeView
import com.cyvetec.library.image.request.KKImageRequestBuilder
import com.cyvetec.library.image.request.param.ImageCornerTagType
import com.cyvetec.library.image.request.param.KKAnimationInformation
import com.cyvetec.library.image.request.param.KKImageInfo
import com.cyvetec.library.image.request.param.KKScaleType
import com.cyvetec.library.image.request.param.PlayPolicy

/**
 * 动图播放：KKGifPlayer.with(context).load(url).playPolicy(..).into(view)。
 * 图片由 KKImageRequestBuilder 加载；框架解码得到的是首帧，播放状态按 loopCount 与最长时长结束。
 */
class KKGifPlayer private constructor(
    private val view: IKKSimpleDraweeView,
    private val callback: Callback?,
    private val maxPlayDuration: Long
) : IKKGifPlayer {

    /** The picture this player loaded. */
    var uri: Uri? = null
        private set

    private val handler = Handler(Looper.getMainLooper())
    private var playing = false

    private val endTask = Runnable { finish(true) }

    override fun play() {
        if (playing) {
            return
        }
        playing = true
        ((view as? android.widget.ImageView)?.drawable as? Animatable)?.start()
        if (maxPlayDuration > 0) {
            handler.postDelayed(endTask, maxPlayDuration)
        }
    }

    override fun stop() {
        if (!playing) {
            return
        }
        handler.removeCallbacks(endTask)
        ((view as? android.widget.ImageView)?.drawable as? Animatable)?.stop()
        playing = false
    }

    override fun isPlaying(): Boolean = playing

    private fun finish(renderStatus: Boolean) {
        stop()
        callback?.onEnd(renderStatus, this)
        callback?.onNoLeakEnd(renderStatus, this)
    }

    /**
     * 播放回调
     */
    interface Callback {
        fun onImageSet(player: IKKGifPlayer?) {}

        /** The first frame is set: its size (uuid: the request's, none here). */
        fun onImageSet(success: Boolean, imageInfo: KKImageInfo?, animationInformation: KKAnimationInformation?, uuid: String?) {}

        fun onEnd(renderStatus: Boolean, player: IKKGifPlayer?) {}

        fun onNoLeakEnd(renderStatus: Boolean, player: IKKGifPlayer?) {}

        fun onFailure(player: IKKGifPlayer?, e: Throwable?) {}
    }

    open class CallbackAdapter : Callback

    class Builder internal constructor(private val context: Context?) {
        private var uri: Uri? = null
        private var secondaryUri: Uri? = null
        private var scaleType: KKScaleType? = null
        private var playPolicy = PlayPolicy.Auto_Always
        private var loopCount = 0
        private var maxPlayDuration = 0L
        private var callback: Callback? = null

        fun load(url: String?): Builder {
            uri = if (url.isNullOrEmpty()) null else Uri.parse(url)
            return this
        }

        fun load(uri: Uri?): Builder {
            this.uri = uri
            return this
        }

        /** 主地址加载失败时改用的地址 */
        fun secondaryUri(uri: Uri?): Builder {
            secondaryUri = uri
            return this
        }

        /** Where the GIF corner tag goes; this image layer draws no tags, so it is kept only. */
        fun cornerTagType(type: ImageCornerTagType?): Builder {
            cornerTagType = type
            return this
        }

        private var cornerTagType: ImageCornerTagType? = null

        fun scaleType(scaleType: KKScaleType?): Builder {
            this.scaleType = scaleType
            return this
        }

        fun playPolicy(policy: PlayPolicy): Builder {
            playPolicy = policy
            return this
        }

        /** 播放次数，0 表示一直循环 */
        fun loopCount(count: Int): Builder {
            loopCount = count
            return this
        }

        fun maxPlayDuration(duration: Long): Builder {
            maxPlayDuration = duration
            return this
        }

        fun callback(callback: Callback?): Builder {
            this.callback = callback
            return this
        }

        fun into(view: IKKSimpleDraweeView?): IKKGifPlayer? {
            view ?: return null
            val player = KKGifPlayer(view, callback, maxPlayDuration)
            player.uri = uri
            load(view, player, uri, true)
            return player
        }

        private fun load(view: IKKSimpleDraweeView, player: KKGifPlayer, target: Uri?, primary: Boolean) {
            KKImageRequestBuilder.create(true)
                .uri(target)
                .scaleType(scaleType)
                .playPolicy(playPolicy)
                .repeatCount(loopCount)
                .callback(object : KKImageLoadCallbackAdapter() {
                    override fun onImageSet(lastImage: Boolean, imageInfo: KKImageInfo, information: KKAnimationInformation) {
                        player.callback?.onImageSet(player)
                        player.callback?.onImageSet(lastImage, imageInfo, information, null)
                        if (playPolicy == PlayPolicy.Auto_Always) {
                            player.play()
                        }
                    }

                    override fun onFailure(exception: Throwable) {
                        val fallback = secondaryUri
                        if (primary && fallback != null) {
                            load(view, player, fallback, false)
                        } else {
                            player.callback?.onFailure(player, exception)
                        }
                    }
                })
                .into(view)
        }
    }

    companion object {
        @JvmStatic
        fun with(context: Context?): Builder = Builder(context)
    }
}
