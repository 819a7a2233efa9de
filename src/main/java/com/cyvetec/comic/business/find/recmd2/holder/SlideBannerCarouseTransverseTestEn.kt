/*
 * A full-width variant of SlideBannerCarouseVH with its own page indicator and two stacked
 * background images that cross-fade when the current banner changes. The base class drives it
 * through the overridden properties and callbacks. initialPosition sets up the indicator,
 * setCurrentPosition updates the indicator and background, and onPageScrolled fades imageSetView
 * while paging. bindBanners sizes the carousel and both backgrounds from the group aspect. Each
 * background view owns a fade-in and a fade-out animation that is created on first use and reset
 * and replayed after that. An EventBus subscriber sets the top view's alpha from event offsets.
 */
package com.cyvetec.comic.business.find.recmd2.holder

import android.content.Context
import android.view.View
import androidx.annotation.LayoutRes
import com.dordero.asia.fareast.common.event.ShowAndHideBannerTopViewEvent
import com.cyvetec.comic.business.find.recmd2.IKCardContainer
import com.cyvetec.comic.business.find.recmd2.model.CardViewModel
import com.cyvetec.comic.business.find.recmd2.view.SlideBannerCarouseTransverseIndicator
import com.cyvetec.comic.util.ImageBizTypeUtils
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.businessbase.util.dpToPx
import com.cyvetec.library.client.homefind.R
import com.cyvetec.library.image.request.KKImageRequestBuilder
import com.cyvetec.library.image.request.param.ImageWidth
import com.cyvetec.library.image.request.param.KKScaleType
import com.cyvetec.library.ui.carousel.KKCarouselViewParams.PageIndicatorParams
import com.cyvetec.library.ui.carousel.KKCarouselViewParams.PageParams
import com.cyvetec.library.ui.manager.IViewAnimStream
import com.cyvetec.library.ui.manager.ViewAnimStream
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SlideBannerCarouseTransverseTestEn(container: IKCardContainer, context: Context, itemView: View) : SlideBannerCarouseVH(container, context, itemView) {

    companion object {
        @LayoutRes
        private var layoutId = R.layout.slide_rotation_banner_nomal_test_en

        @JvmStatic
        @LayoutRes
        fun getLayoutId() = layoutId
    }

    private var mCurrentImageUrl: String? = null
    private val mScreenWidth = UIUtil.getScreenWidth(context).toFloat()
    /**
     * Page width equals the screen width; it is the base for the carousel height in
     * refreshCarousel.
     */
    private val mWidth = mScreenWidth
    private val mPageParams: PageParams
    private val mPageIndicatorParams = SlideBannerCarouseVH.createIndicatorParams().also { it.update(false) }

    private val bannerBg: KKSimpleDraweeView = itemView.findViewById(R.id.bannerBg)
    private val bannerBg2: KKSimpleDraweeView = itemView.findViewById(R.id.bannerBg2)
    private val topBgView: View = itemView.findViewById(R.id.mViewTopBg)
    private val indicator: SlideBannerCarouseTransverseIndicator = itemView.findViewById(R.id.indicator)

    private var bg1FadeOutStream: IViewAnimStream? = null
    private var bg1FadeInStream: IViewAnimStream? = null
    private var bg2FadeOutStream: IViewAnimStream? = null
    private var bg2FadeInStream: IViewAnimStream? = null

    init {
        val margin = 0f
        // The first argument, mWidth / mWidth, is 1f for any nonzero screen width, and the margin
        // is 0dp.
        mPageParams = PageParams(
            mWidth / mWidth, 0f,
            margin.dpToPx(), 0, 1.0f, 0, 0, 0, 0
        )
    }


    override val pageIndicatorParams: PageIndicatorParams
        get() = mPageIndicatorParams

    private fun updateIndicator(position: Int) {
        indicator.setCurrentIndicator(position)
    }

    override val imageRadius: Float
        get() = 1f

    override val pageParams: PageParams
        get() = mPageParams

    /**
     * Reading this has a side effect: each read resets the indicator to cardModels.size dots with
     * dot 0 selected, and the carousel always starts at page 0.
     */
    override val initialPosition: Int
        get() {
            indicator.setIndicatorCount(cardModels.size, 0)
            return 0
        }

    /**
     * Alpha dips toward the middle of a swipe and recovers toward its end. Offset 0.2 gives 0.8,
     * 0.5 gives 0.5, and 0.7 gives 0.7.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, data: CardViewModel) {
        super.onPageScrolled(position, positionOffset, data)

        var alphaPercent = positionOffset
        if (positionOffset <= 0.5f) {
            alphaPercent = 1 - positionOffset
        }
        imageSetView.alpha = alphaPercent
    }


    /**
     * Nothing to do here; the indicator and background are updated from setCurrentPosition.
     */
    override fun onPageChanged(position: Int, previousPosition: Int, data: CardViewModel) {

    }

    override fun bindBanners() {
        refreshCarousel()
    }

    /**
     * Delivered on the main thread; a null event is ignored and the offset is applied directly as
     * the top view's alpha.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun hideAndShowBannerTopView(event: ShowAndHideBannerTopViewEvent?) {
        if (event != null) {
            topBgView.alpha = event.offset
        }
    }


    override fun setCurrentPosition(position: Int) {
        super.setCurrentPosition(position)
        // Runs after the base call, so updateCurrentBanner reads currentCard and currentPos as the
        // base left them.
        updateCurrentBanner()
    }

    private fun updateCurrentBanner() {
        val banner: CardViewModel? = currentCard
        if (banner != null) {
            updateIndicator(currentPos)
            showBannerImage(banner.image)
        }
    }

    private fun loadBannerImage(imageView: KKSimpleDraweeView, imagePath: String?, bannerId: String?) {
        // A null path loads nothing, although the caller's fades still run. The biz type tags the
        // request with "recmd2", "vertical_slide_banner" and "bg1" or "bg2" for the target view.
        if (imagePath == null) return
        KKImageRequestBuilder.create()
            .bizType(ImageBizTypeUtils.buildImageBizType("recmd2", "vertical_slide_banner", bannerId ?: ""))
            .imageWidth(ImageWidth.FULL_SCREEN)
            .placeHolder(R.drawable.ic_common_placeholder_f5f5f5)
            .url(imagePath)
            .scaleType(KKScaleType.CENTER_CROP)
            .into(imageView)
    }

    private fun refreshCarousel() {
        val layoutParams = imageSetView.layoutParams
        listItem.groupViewModel.aspect
        // Without a positive aspect the views keep their current size. Otherwise height = width /
        // aspect, so a 1080px width with aspect 2.0 gives 540px.
        val aspect = listItem.groupViewModel.aspect.takeIf { it > 0 } ?: return
        layoutParams.width = mScreenWidth.toInt()
        layoutParams.height = (mWidth / aspect).toInt()
        imageSetView.layoutParams = layoutParams

        // Both backgrounds get the same LayoutParams object, so they always match the carousel's
        // size.
        bannerBg.layoutParams = layoutParams
        bannerBg2.layoutParams = layoutParams
    }

    /**
     * The first call builds a 500ms alpha 1→0 animation on bannerBg, and later calls reset that
     * same stream before starting it. The three methods below follow the same pattern for their
     * view and direction.
     */
    private fun fadeOutBg1() {
        if (bg1FadeOutStream != null) {
            bg1FadeOutStream!!.reset()
        } else {
            bg1FadeOutStream = ViewAnimStream.create(bannerBg).alpha(1F, 0F).duration(500L)
        }
        bg1FadeOutStream!!.start()
    }

    private fun fadeInBg1() {
        if (bg1FadeInStream != null) {
            bg1FadeInStream!!.reset()
        } else {
            bg1FadeInStream = ViewAnimStream.create(bannerBg).alpha(0F, 1F).duration(500L)
        }
        bg1FadeInStream!!.start()
    }

    private fun fadeOutBg2() {
        if (bg2FadeOutStream != null) {
            bg2FadeOutStream!!.reset()
        } else {
            bg2FadeOutStream = ViewAnimStream.create(bannerBg2).alpha(1F, 0F).duration(500L)
        }
        bg2FadeOutStream!!.start()
    }

    private fun fadeInBg2() {
        if (bg2FadeInStream != null) {
            bg2FadeInStream!!.reset()
        } else {
            bg2FadeInStream = ViewAnimStream.create(bannerBg2).alpha(0F, 1F).duration(500L)
        }
        bg2FadeInStream!!.start()
    }


    private fun showBannerImage(image: String?) {
        // A repeated URL does nothing, so moving to a banner with the same image neither reloads
        // nor fades. The URL is stored before loading, and a null image is stored too.
        if (mCurrentImageUrl != image) {
            mCurrentImageUrl = image
            //奇数：bg1上场，bg2下场
            if (currentPos % 2 != 0) {
                loadBannerImage(bannerBg, image, "bg1")
                fadeInBg1()
                fadeOutBg2()
            }
            //偶数：bg2上场，bg1下场
            else {
                loadBannerImage(bannerBg2, image, "bg2")
                fadeInBg2()
                fadeOutBg1()
            }
        }
    }



}
