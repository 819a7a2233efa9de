/*
 * Shows one Topic as a category card. A pre-created template layout is added as the only child,
 * and its subviews are cached in the constructor. Callers set the topic with updateModel and then
 * call bindData, which fills the texts and cover and shows or hides the rank badge, coupon badge,
 * corner label and recommendation strip. The steps in bindData depend on one another through
 * visibility: coupon placement reads the rank badge, and bindLabel reads both badges, so it runs
 * last.
 */
package com.cyvetec.comic.category.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.cyvetec.comic.business.find.recmd2.view.CoverBelowTxtContent
import com.cyvetec.comic.business.find.recmd2.view.CoverTopLabelView
import com.cyvetec.comic.business.find.recmd2.view.KKHFViewPreCreator
import com.cyvetec.comic.category.CategoryUtils
import com.cyvetec.comic.librarybusinesscomicbase.CoverLabelPosition
import com.cyvetec.comic.librarybusinesscomicbase.TopicCouponView
import com.cyvetec.comic.rest.model.API.topic.TopicCoupon
import com.cyvetec.comic.rest.model.Topic
import com.cyvetec.comic.ui.view.TopicRecommendView
import com.cyvetec.comic.util.BuildConfigServiceUtil
import com.cyvetec.comic.util.ImageBizTypeUtils
import com.cyvetec.fresco.FrescoImageHelper
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.businessbase.util.dpToPx
import com.cyvetec.library.client.homefind.R
import com.cyvetec.library.image.request.KKImageRequestBuilder
import com.cyvetec.library.image.request.param.ImageWidth
import com.cyvetec.library.ui.KKTextView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect

class CategoryView : FrameLayout, View.OnClickListener {
    val cover: KKSimpleDraweeView
    private val recommendView: TopicRecommendView
    private val coverTopLabel: CoverTopLabelView
    /**
     * Nullable because it is looked up by id. getCoverBelowTxtContentInner makes it visible
     * whenever it exists.
     */
    private var coverBelowTxtContent: CoverBelowTxtContent? = null
    private val rankNumber: KKTextView
    /**
     * Only stored by updateModel, so the view changes only when bindData is called afterwards.
     */
    var model: Topic? = null
    private val couponView: TopicCouponView

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, deftStyle: Int) : super(
        context,
        attrs,
        deftStyle
    ) {
        // The template is acquired by categoryTemplate, and the constructor relies on it
        // containing every id looked up below.
        val layout =
            KKHFViewPreCreator
                .acquire<LinearLayout>(context, KKHFViewPreCreator.categoryTemplate)
        addView(layout)
        cover = layout.findViewById(R.id.image)

        recommendView = layout.findViewById(R.id.layout_recommend)
        coverTopLabel = layout.findViewById(R.id.cover_top_label)
        coverBelowTxtContent = layout.findViewById(R.id.card_below_txt)
        rankNumber = layout.findViewById(R.id.topic_rank_number)
        couponView = layout.findViewById(R.id.coupon_view)
    }

    private fun getCoverBelowTxtContentInner(): CoverBelowTxtContent? {
        // Sets the view to VISIBLE whenever it exists and is not already visible. The result is
        // null only when the template lacks card_below_txt.
        if (coverBelowTxtContent == null || coverBelowTxtContent!!.visibility != View.VISIBLE) {
            coverBelowTxtContent?.visibility = VISIBLE
        }
        return coverBelowTxtContent
    }

    fun getCoverBelowTxtContent(): CoverBelowTxtContent {
        // The non-null assertion throws NullPointerException if the template has no card_below_txt
        // view.
        return getCoverBelowTxtContentInner()!!
    }

    fun updateModel(topic: Topic?) {
        model = topic
    }

    override fun onClick(v: View) {
        // Updates the last visible track context from v first, then reports the click to both
        // click trackers.
        TrackAspect.updateLastVisibleTrackContext(v)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
        TrackAspect.trackViewClick(v)
    }

    /**
     * Starts the cover's Fresco animation when the cover is attached to a window and stops it when
     * the cover is detached, so animated covers run only while on screen.
     */
    private val attachListener: View.OnAttachStateChangeListener =
        object : View.OnAttachStateChangeListener {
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
     * 绑定数据
     */
    fun bindData(type: Int) {
        // INVISIBLE keeps the card's space in the layout. Returning early leaves every child as
        // the previous bind set it.
        if (model == null) {
            this.visibility = INVISIBLE
            return
        }

        this.visibility = VISIBLE
        //绑定后置文案
        getCoverBelowTxtContent().let {
            it.setTexts(model?.title, model?.subTitle)
            if (isRankStyle(type)) {
                // In rank style the subtitle shows only for positive weekPopularity, so 0 hides
                // it. Every other type always shows it.
                if (model!!.weekPopularity > 0) {
                    it.getSubTitle()?.visibility = VISIBLE
                } else {
                    it.getSubTitle()?.visibility = INVISIBLE
                }
            } else {
                it.getSubTitle()?.visibility = VISIBLE
            }
        }

        //绑定封面图
        val build = KKImageRequestBuilder.create()
            .bizType(ImageBizTypeUtils.buildImageBizType("label_image_view_label_vertical"))
            .resizeWidth(ImageWidth.ONE_THIRD_SCREEN.width)
            .cornerRadius(6.dpToPx().toFloat())
            .placeHolder(R.drawable.ic_common_placeholder_f5f5f5)
        // The image is resized to one third of the screen width, with 6dp corners and a
        // placeholder while loading.
        build.url(model?.vertical_image_url).into(cover)
        // Removing before adding keeps a single registration when the same card is bound
        // repeatedly.
        cover.removeOnAttachStateChangeListener(attachListener)
        cover.addOnAttachStateChangeListener(attachListener)

        //绑定角标
        if (isRankStyle(type)) {
            // Any rankNum below 30, including 0, shows the badge. For example, 29 shows it and 30
            // hides it.
            if (model!!.rankNum < 30) {
                rankNumber.visibility = View.VISIBLE
                CategoryUtils.bindRankBadge(rankNumber, model!!.rankNum)
            } else {
                rankNumber.visibility = View.INVISIBLE
            }
        } else {
            rankNumber.visibility = View.INVISIBLE
        }
        //绑定忠粉角标
        if (model?.coupon == null) {
            // GONE, so the layout keeps no space for a missing coupon.
            couponView.visibility = View.GONE
        } else {
            val loyalLocationParams =
                couponView.getLayoutParams() as RelativeLayout.LayoutParams
            // With a visible rank badge the coupon moves to the right edge with a 6.5dp right
            // margin, and otherwise to the left edge with a 6.5dp left margin. The opposite rule
            // is removed so that a rebind never leaves both alignments set.
            val isShowRank = rankNumber.visibility == View.VISIBLE
            loyalLocationParams.leftMargin = if (isShowRank) 0 else 6.5f.dpToPx()
            loyalLocationParams.rightMargin = if (isShowRank) 6.5f.dpToPx() else 0
            loyalLocationParams.removeRule(if (isShowRank) RelativeLayout.ALIGN_PARENT_LEFT else RelativeLayout.ALIGN_PARENT_RIGHT)
            loyalLocationParams.addRule(if (isShowRank) RelativeLayout.ALIGN_PARENT_RIGHT else RelativeLayout.ALIGN_PARENT_LEFT)
            loyalLocationParams.width = 23f.dpToPx()
            loyalLocationParams.height = 27f.dpToPx()
            loyalLocationParams.topMargin = 6.5f.dpToPx()
            couponView.setLayoutParams(loyalLocationParams)
            bindCoupon()
        }
        bindLabel()
    }

    private fun bindCoupon() {
        // Missing colours fall back to white text on a transparent background, and a missing icon
        // becomes an empty URL.
        val textColor =
            if (model?.coupon?.textColor.isNullOrEmpty()) "#FFFFFF" else model?.coupon?.textColor
        val backgroundColor =
            if (model?.coupon?.backgroundColor.isNullOrEmpty()) "#00000000" else model?.coupon?.backgroundColor
        val iconUrl = model?.coupon?.icon ?: ""
        val coupon = TopicCoupon("", textColor, backgroundColor, "", iconUrl)
        couponView.bindCoupon(
            coupon,
            6.dpToPx(),
            true,
            false
        )
    }

    private fun bindLabel() {
        // Clearing first stops a previous topic's label from staying. Corner text shows only when
        // it is non-empty and the build config service is not enabled.
        coverTopLabel.hideAll()
        if (!TextUtils.isEmpty(model?.cornerText) && !BuildConfigServiceUtil.isServiceEnabled()) {
            coverTopLabel.showText(model?.cornerText, CoverLabelPosition.RIGHT_BOTTOM)
        }

        // Stops any animation from the previous bind before deciding whether to show the strip
        // again.
        recommendView.stopAnimation()
        val strategyRecommendation: CharSequence? = model?.strategyRecommendation
        // The recommendation strip stays hidden when the rank badge and the coupon are both
        // visible, even if there is text.
        if (!TextUtils.isEmpty(strategyRecommendation) && !isRankAndCouponShown()) {
            UIUtil.setVisibility(recommendView, View.VISIBLE)
            recommendView.setText(strategyRecommendation)
            recommendView.playAnimation()
        } else {
            UIUtil.setVisibility(
                recommendView,
                View.INVISIBLE
            )
        }
    }

    private fun isRankAndCouponShown(): Boolean {
        return rankNumber.visibility == View.VISIBLE && couponView.visibility == View.VISIBLE
    }

    /**
     * Only type 4 counts as rank style, and every other value takes the non-rank branches.
     */
    private fun isRankStyle(type: Int): Boolean {
        return type == 4
    }

    companion object {

        fun inflateView(context: Context): LinearLayout {
            // Inflating with a null root means the root's layout_ attributes from XML are not
            // applied, and the result is cast to LinearLayout.
            return LayoutInflater.from(context).inflate(R.layout.view_category, null) as LinearLayout
        }
    }
}
