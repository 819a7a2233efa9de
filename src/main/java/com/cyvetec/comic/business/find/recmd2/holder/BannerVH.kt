/*
 * Fills one page of a cycling pager from a CardViewModel. The page shows an image, a title, an
 * optional subtitle, one genre tag, a popularity count and a coupon badge. bind stores the model,
 * then refreshViews fills the image and text rows and sets their visibility and end margins. After
 * that, showCoupon builds the badge, but only when the model is non-null. An attach listener on
 * the image starts its animation when the view enters the window and stops it when the view
 * leaves.
 */
package com.cyvetec.comic.business.find.recmd2.holder

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.LinearLayout
import android.widget.TextView

import com.dordero.asia.fareast.common.ext.setReadCountText
import com.dordero.asia.fareast.common.ui.view.GenresListView
import com.cyvetec.comic.business.find.recmd2.model.CardViewModel
import com.cyvetec.comic.librarybusinesscomicbase.TopicCouponView
import com.cyvetec.comic.rest.model.API.topic.TopicCoupon
import com.cyvetec.comic.ui.view.BannerImageView
import com.cyvetec.comic.ui.viewpager.BaseCyclePagerVH
import com.cyvetec.fresco.FrescoImageHelper
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.base.utils.gone
import com.cyvetec.library.base.utils.visible
import com.cyvetec.library.businessbase.util.Utility
import com.cyvetec.library.businessbase.util.dpToPx
import com.cyvetec.library.client.homefind.R
import com.cyvetec.library.image.request.KKImageRequestBuilder
import com.cyvetec.library.image.request.param.ImageWidth
import com.cyvetec.library.image.request.param.KKScaleType

/**
 * baseMargin is added to the indicator dimension to form the end margin of whichever bottom text
 * row receives it.
 */
class BannerVH(context: Context, container: ViewGroup, private val baseMargin: Int) :
    BaseCyclePagerVH(context, container) {
    private var position = 0
    /**
     * Readable outside the class but set only by bind; a null model leaves the views' previous
     * content in place.
     */
    var cardModel: CardViewModel? = null
        private set
    private var loopListener: EnableBannerLoopListener? = null
    /**
     * Each view is looked up once, on first access, and reused across later binds.
     */
    private val bannerImage by lazy { findView<BannerImageView>(R.id.pager_image_item) }


    val couponView by lazy { findView<TopicCouponView>(R.id.coupon_view) }

    val bottomLayout by lazy { findView<LinearLayout>(R.id.mLLBottom) }
    val titleView by lazy { findView<TextView>(R.id.mTVTitle) }
    val subTitleView by lazy { findView<TextView>(R.id.mTVSubTitle) }
    val hotView by lazy { findView<TextView>(R.id.mTVHot) }
    val genresListView by lazy { findView<GenresListView>(R.id.mGenresListView) }
    val genresAndHotLayout by lazy { findView<View>(R.id.genres_and_hot_layout) }

    /**
     * Only KKSimpleDraweeView images are animated, so other view types are ignored in both
     * callbacks.
     */
    private val mAttachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            if (v is KKSimpleDraweeView) {
                FrescoImageHelper.startAnimatable(v)
            }
        }

        override fun onViewDetachedFromWindow(v: View) {
            if (v is KKSimpleDraweeView) {
                FrescoImageHelper.stopAnimatable(v)
            }
        }
    }

    /**
     * Returns this so a caller can bind and use the holder in one expression.
     */
    fun bind(cardModel: CardViewModel?, position: Int): BannerVH {
        this.cardModel = cardModel
        this.position = position
        refreshViews()
        cardModel?.let {
            showCoupon()
        }

        Utility.isTrue(cardModel?.isExposed())


        return this
    }

    fun setLoopListener(listener: EnableBannerLoopListener?) {
        loopListener = listener
    }

    override val layoutId: Int
        get() = R.layout.view_pager_item_banner_with_corner

    /**
     * With a null model only the bottom layout is made visible; every other view keeps whatever
     * the last bind set.
     */
    private fun refreshViews() {
        bottomLayout.visible()
        cardModel?.let {
            // The page's picture, with the url the carousel's picture model picks (and preloads).
            val url = if (it.displayEffectType == 1 || it.isSpecialImageType()) it.dynamicUrl
                else if (it.isAnimatedImageType()) it.lastImage else it.image
            KKImageRequestBuilder.create(it.isSpecialImageType())
                .imageWidth(ImageWidth.FULL_SCREEN)
                .scaleType(KKScaleType.CENTER_CROP)
                .placeHolder(R.drawable.ic_common_placeholder_f5f5f5)
                .url(url)
                .into(bannerImage)
            // Removing the listener before adding it keeps repeated binds from registering it twice.
            bannerImage.removeOnAttachStateChangeListener(mAttachListener)
            bannerImage.addOnAttachStateChangeListener(mAttachListener)
            // The title is set even when it is null or empty, unlike the subtitle, which is hidden
            // in that case.
            titleView.text = cardModel?.title

            val subTitle = cardModel?.subTitle
            // A null or empty subtitle hides its row, so it takes no margin and leaves the title
            // eligible for the indicator margin below.
            if (!subTitle.isNullOrEmpty()) {
                subTitleView.visible()
                subTitleView.text = cardModel?.subTitle
                (subTitleView.layoutParams as? MarginLayoutParams)?.marginEnd =
                    baseMargin + ResourcesUtils.getDimensionPixelSize(R.dimen.carouse_indicator_margin_end)
            } else {
                subTitleView.gone()
            }

            // Only the first category is shown. For example, ["action","comedy"] becomes
            // ["action"]. The emptiness check stops subList(0, 1) from throwing on an empty list.
            if (it.category.isNotEmpty()) {
                genresListView.visible()
                genresListView.setTags(
                    it.category.subList(0, 1),
                    textColor = Color.parseColor("#BFFFFFFF"), strokeColor = Color.parseColor("#80FFFFFF")
                )
            } else {
                genresListView.gone()
            }

            // A popularity of zero or less hides the count.
            if (it.popularityValue > 0L) {
                hotView.visible()
                setReadCountText(it.popularityValue, hotView)
            } else
                hotView.gone()

            // The shared row is hidden only when both of its children are gone.
            genresAndHotLayout.visibility =
                if (genresListView.visibility == View.VISIBLE || hotView.visibility == View.VISIBLE)
                    View.VISIBLE
                else
                    View.GONE

            // The title only takes the indicator margin when it is the sole row at the bottom
            (titleView.layoutParams as? MarginLayoutParams)?.marginEnd =
                if (subTitleView.visibility != View.VISIBLE && genresAndHotLayout.visibility != View.VISIBLE) {
                    baseMargin + ResourcesUtils.getDimensionPixelSize(R.dimen.carouse_indicator_margin_end)
                } else {
                    // When the subtitle is shown, it carries the indicator margin. When only the
                    // genre or popularity row is shown, no text row gets it here.
                    0
                }
        }
    }

    /**
     * A null labelDetail or an empty colour string falls back to the defaults. For example, with
     * no detail the coupon text is "" in #FFFFFF on #ffe120, and both icons are "".
     */
    private fun showCoupon() {
        val padding: Int = 6.dpToPx()
        val largeSize = 26.dpToPx()
        val smallSize = 31.dpToPx()

        val detail = cardModel?.labelDetail
        val fontColor = detail?.leftTopfontColor?.ifEmpty { "#FFFFFF" } ?: "#FFFFFF"
        val backgroundColor = detail?.leftTopBackgroundColor?.ifEmpty { "#ffe120" } ?: "#ffe120"

        val coupon = TopicCoupon(
            detail?.leftTop ?: "",
            fontColor,
            backgroundColor,
            detail?.leftTopIcon ?: "",
            detail?.leftTopBigIcon ?: ""
        )


        // The two sizes are passed in this order, 26dp first and then 31dp, before the coupon is
        // bound with 6dp padding.
        couponView.setupSize(coupon, largeSize, smallSize)
        couponView.bindCoupon(coupon, padding, true, true)
    }
}
