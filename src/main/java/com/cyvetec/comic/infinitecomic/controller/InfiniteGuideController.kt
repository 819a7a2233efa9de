/*
 * Shows a first-time guide overlay in guideContainer. In release builds, a three-step English
 * guide starts in onCreate, and each tap on the container moves to the next step until the last
 * step marks the guide as shown. In other builds, a scroll callback waits until the first visible
 * item is a comic image and the last is not. It then marks the guide as shown and plays one
 * animation, which is dismissed when it ends or fails. Both paths check the isInfiniteGuideShown
 * preference first, and onPause stops whichever animation is playing.
 */
package com.cyvetec.comic.infinitecomic.controller

import android.content.Context
import android.view.View
import android.widget.FrameLayout

import com.dordero.asia.fareast.common.ext.isReleaseBuild
import com.cyvetec.client.library.comic.infinite.R
import com.cyvetec.comic.infinitecomic.ComicUtil
import com.cyvetec.comic.infinitecomic.scroll.InfiniteScrollCallBackImpl
import com.cyvetec.comic.infinitecomic.scroll.ScrollInfo
import com.cyvetec.comic.infinitecomic.widget.InfiniteComicEnGuideView
import com.cyvetec.comic.infinitecomic.widget.InfiniteComicGuideView
import com.cyvetec.image.impl.KKGifPlayer
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.image.proxy.IKKGifPlayer
import com.cyvetec.track.entity.NewGuideArouseModel
import com.cyvetec.track.entity.NewGuideSucceedModel
import com.cyvetec.utils.BizPreferenceUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 无限流新手帮助
 *
 */
class InfiniteGuideController(context: Context) : BaseComicDetailController(context) {
    private var guideContainer: FrameLayout? = null
    private var guideView: InfiniteComicGuideView? = null
    private var enGuideView: InfiniteComicEnGuideView? = null
    private var disabled: Boolean = false

    private val scrollCallback: InfiniteScrollCallBackImpl = object : InfiniteScrollCallBackImpl() {
        override fun onScrolled(info: ScrollInfo) {
            super.onScrolled(info)
            // When ComicUtil.isPageOrderOne is true for the current data, scrolling never shows
            // the guide.
            if (ComicUtil.isPageOrderOne(dataProvider)) {
                return
            }
            showSlideUpGuide()
        }
    }

    /**
     * Index into enGuides; it starts at 0 and is advanced by taps on the container.
     */
    private var stepIndex = 0

    /**
     * Steps run in list order, and each supplies an animation asset and a title.
     */
    private val enGuides = arrayListOf<EnGuide>(
        EnGuide("asset:///en_anim_slides_up_guide_slide.webp", "Scroll up to read"),
        EnGuide("asset:///en_anim_slides_up_guide_click.webp", "Tap to see \nthe function area"),
        EnGuide("asset:///en_anim_slides_up_guide_large.webp", "Pinch out to zoom")
    )

    data class EnGuide(
        val loadUrl: String,
        val title: String
    )

    override fun onCreate() {
        super.onCreate()
        // Both guide paths draw into this container, so it must be found before either one starts.
        guideContainer = viewAccess.findViewById(R.id.slide_comments_container);
        //英文版，显示News Guide
        if (isReleaseBuild()) {
            showEnGuide()
        } else {
            featureAccess.findController(VerticalController::class.java).registerScrollListener(scrollCallback)
        }
    }

    override fun onPause() {
        super.onPause()
        guideView?.stopGif()
        enGuideView?.stopGif()
    }

    /**
     * 展示英文版新手引导
     */
    private fun showEnGuide() {
        // The shown flag is set only after the last step, so leaving partway through lets the
        // guide start again next time.
        if (!isGuideEnabled() || BizPreferenceUtils.isInfiniteGuideShown()) {
            return
        }

        // Tracked each time the English guide starts.
        NewGuideArouseModel().with(context).track()

        guideContainer?.visibility = View.VISIBLE

        guideContainer?.setOnClickListener {
            // 点击进入下一步
            if (++stepIndex < enGuides.size) {
                showEnGuideStep()
            } else {
                BizPreferenceUtils.setInfiniteGuideShown()
                dismissEnGuide()
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        showEnGuideStep()
    }


    private fun showEnGuideStep() {
        // Clears the previous step's view before the next step is added.
        guideContainer?.removeAllViews()
        enGuideView = InfiniteComicEnGuideView.show(guideContainer, enGuides[stepIndex].title)
        enGuideView?.loadGif(enGuides[stepIndex].loadUrl, object : KKGifPlayer.CallbackAdapter() {
            override fun onEnd(renderStatus: Boolean, player: IKKGifPlayer?) {
                super.onEnd(renderStatus, player)
            }

            override fun onNoLeakEnd(renderStatus: Boolean, player: IKKGifPlayer?) {
                super.onNoLeakEnd(renderStatus, player)
            }

            override fun onFailure(player: IKKGifPlayer?, e: Throwable?) {
                super.onFailure(player, e)
                // A failed load ends the guide without setting the shown flag. In release builds,
                // dismissGuide passes this on to dismissEnGuide.
                dismissGuide()
            }
        })

    }


    private fun showSlideUpGuide() {
        // Runs on every scroll, but returns at once after the flag is set.
        if (!isGuideEnabled() || BizPreferenceUtils.isInfiniteGuideShown()) {
            return
        }

        val verticalController = featureAccess.findController(VerticalController::class.java)
        // Both the last and first visible items must exist and have positive positions before the
        // layout is checked.
        val curLastPos = verticalController.findLastVisibleItemData()?.position ?: return
        if (curLastPos <= 0) {
            return
        }
        val curFisrtPos = verticalController.findFirstVisibleItemData()?.position ?: return
        if (curFisrtPos <= 0) {
            return
        }

        //第一个可见项是漫画图片，最后一个可见项不是漫画图片
        if (curFisrtPos == 101 && curLastPos != 101) {
            // The flag is set before the animation plays, so later scrolls return early and the
            // guide is shown only once.
            BizPreferenceUtils.setInfiniteGuideShown()
            guideContainer?.removeAllViews()
            guideContainer?.visibility = View.VISIBLE

            guideView = InfiniteComicGuideView.show(guideContainer, UIUtil.getString(R.string.slide_to_up_read))
            guideView?.loadGif("asset:///anim_slides_up_guide.webp", object : KKGifPlayer.CallbackAdapter() {
                override fun onEnd(
                    renderStatus: Boolean,
                    player: IKKGifPlayer?
                ) {
                    super.onEnd(renderStatus, player)
                    dismissGuide()
                }

                override fun onNoLeakEnd(
                    renderStatus: Boolean,
                    player: IKKGifPlayer?
                ) {
                    super.onNoLeakEnd(renderStatus, player)
                    dismissGuide()
                }

                override fun onFailure(player: IKKGifPlayer?, error: Throwable?) {
                    super.onFailure(player, error)
                    dismissGuide()
                }

            })
        }

    }

    private fun dismissEnGuide() {
        // A null parent means the view was already removed or never added, so the success event is
        // tracked only once.
        if (enGuideView?.parent == null) {
            return
        }

        NewGuideSucceedModel().with(context).track()

        // The removal is posted to the container's message queue, so it runs after the current
        // callback returns.
        guideContainer?.post {
            guideContainer?.removeView(enGuideView)
            guideContainer?.visibility = View.GONE
            enGuideView = null
        }
    }

    private fun dismissGuide() {
        // Release builds show the English view, so dismissal goes to the English path.
        if (isReleaseBuild()) {
            dismissEnGuide()
            return
        }

        if (guideView?.parent == null) {
            return
        }

        guideContainer?.post {
            guideContainer?.removeView(guideView)
            guideContainer?.visibility = View.GONE
            guideView = null
        }
    }

    private fun isGuideEnabled(): Boolean {
        return !disabled
    }

    companion object {
        private val TAG = "InfiniteGuideController"
    }

}
