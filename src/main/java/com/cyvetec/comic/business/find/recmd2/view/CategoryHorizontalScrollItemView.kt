/*
 * One cover card in a horizontal category row, with a cover image, bottom tip, title, subtitle and
 * recommend text. findViews looks up the children and then calls adjustLayout to size the cover
 * area and the text widths. Most setters dereference their view with !!, so they need findViews to
 * have found it. Card width and height are computed once in the companion object, from the screen
 * width, so that three cards and their gaps fit across the screen.
 */
package com.cyvetec.comic.business.find.recmd2.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cyvetec.comic.ui.view.TopicRecommendView
import com.cyvetec.comic.util.ImageBizTypeUtils
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.base.utils.ScreenUtils
import com.cyvetec.library.businessbase.util.dpToPx
import com.cyvetec.library.client.homefind.R
import com.cyvetec.library.image.proxy.IKKSimpleDraweeView
import com.cyvetec.library.image.request.KKImageRequestBuilder
import com.cyvetec.library.ui.KKTextView
import com.cyvetec.library.ui.view.BaseLinearLayout

class CategoryHorizontalScrollItemView : BaseLinearLayout {

    /**
     * Each view is null until findViews assigns it.
     */
    private var coverView: KKSimpleDraweeView? = null
    private var bottomTipView: TextView? = null
    private var bottomTipBg: View? = null
    private var titleView: TextView? = null
    private var subTitleView: KKTextView? = null
    private var rankView: KKTextView? = null
    private var recommendView: TopicRecommendView? = null
    private var iconView: KKSimpleDraweeView? = null
    private var coverLayout: ViewGroup? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun layoutId(): Int {
        return R.layout.category_horizontal_scroll_card_view
    }

    override fun findViews() {
        coverView = findViewById(R.id.topic_cover)
        bottomTipView = findViewById<TextView>(R.id.bottom_tip_view)
        bottomTipBg = findViewById(R.id.bottom_tip_bg)
        titleView = findViewById<TextView>(R.id.topic_title)
        subTitleView = findViewById<KKTextView>(R.id.topic_sub_title)
        recommendView = findViewById<TopicRecommendView>(R.id.recommendView)
        iconView = findViewById(R.id.icon)
        rankView = findViewById<KKTextView>(R.id.mTvRank)
        coverLayout = findViewById(R.id.cover_layout)
        adjustLayout()
    }

    override fun setAttrs(attrs: AttributeSet) {
        orientation = VERTICAL
    }

    /**
     * Sets the cover layout to cardWidth by cardHeight, and the title and subtitle to cardWidth. A
     * missing view or missing layout params is skipped without error. The title is bolded through
     * its paint and then postInvalidate is called so it redraws with the new flag.
     */
    fun adjustLayout() {
        if (coverLayout != null) {
            val layoutParams = coverLayout!!.layoutParams
            if (layoutParams != null) {
                layoutParams.height = cardHeight.toInt()
                layoutParams.width = cardWidth.toInt()
            }
        }

        if (titleView != null) {
            val layoutParams = this.titleView!!.layoutParams
            if (layoutParams != null) {
                layoutParams.width = cardWidth.toInt()
            }
        }

        if (subTitleView != null) {
            val layoutParams = this.subTitleView!!.layoutParams
            if (layoutParams != null) {
                layoutParams.width = cardWidth.toInt()
            }

        }
        titleView?.paint?.isFakeBoldText = true
        if (titleView != null) {
            titleView!!.postInvalidate()
        }


    }

    /**
     * Empty or null text hides the tip and its background with INVISIBLE rather than GONE, so they
     * keep their space in the card.
     */
    fun setBottomTipText(text: String?) {
        if (TextUtils.isEmpty(text)) {
            bottomTipView!!.visibility = View.INVISIBLE
            bottomTipBg?.visibility = View.INVISIBLE
        } else {
            bottomTipView!!.visibility = View.VISIBLE
            bottomTipBg?.visibility = View.VISIBLE
            bottomTipView!!.text = text
        }


    }


    /**
     * Like the other text setters, empty text makes the view INVISIBLE, so the card keeps the same
     * height whatever data it shows.
     */
    fun setTitle(text: String?) {
        if (TextUtils.isEmpty(text)) {
            titleView!!.visibility = View.INVISIBLE
        } else {
            titleView!!.visibility = View.VISIBLE
            titleView!!.text = text
        }

    }

    /**
     * Uses the same empty-to-INVISIBLE rule, applied to the recommend badge.
     */
    fun setRecommendText(text: String?) {
        if (TextUtils.isEmpty(text)) {
            recommendView!!.visibility = View.INVISIBLE
        } else {
            recommendView!!.visibility = View.VISIBLE
            recommendView!!.setText(text)
        }

    }

    /**
     * Uses the same rule for the subtitle; its color is set separately by setSubTitleColor.
     */
    fun setSubTitle(text: String?) {
        if (TextUtils.isEmpty(text)) {
            subTitleView!!.visibility = View.INVISIBLE
        } else {
            subTitleView!!.visibility = View.VISIBLE
            subTitleView!!.text = text
        }

    }

    fun setTitleColor(color: Int) {
        titleView!!.setTextColor(color)
    }

    fun setSubTitleColor(color: Int) {
        subTitleView!!.setTextColor(color)
    }

    /**
     * An empty URL hides the cover but keeps its space. Otherwise the image is requested at
     * cardWidth pixels wide, with a placeholder shown while it loads.
     */
    fun setCover(imageUrl: String?) {
        if (TextUtils.isEmpty(imageUrl)) {
            coverView!!.visibility = View.INVISIBLE
        } else {
            coverView!!.visibility = View.VISIBLE
            val builder = KKImageRequestBuilder.create()
                .bizType(ImageBizTypeUtils.buildImageBizType("recmd2", "category_horizontal_scroll_card",
                        "cover"))
                .placeHolder(R.drawable.ic_common_placeholder_f5f5f5)
                .url(imageUrl)
                .resizeWidth(cardWidth.toInt())
            builder.into(coverView!! as IKKSimpleDraweeView?)
        }

    }

    companion object {
        private val gapSmall = dpToPx(8)
        private val gapLarge = dpToPx(12)
        private val aspectRatio = 1.34f
        /**
         * Example with a 1080 px screen and density 3: the 8, 12 and 39 dp values become 24, 36
         * and 117 px, so the width is (1080 - 72 - 36 - 117) / 3 = 285 and the height is 285 ×
         * 1.34 = 381.9, or 381 after toInt. Both values are fixed when the companion object is
         * first used, so a later change in screen width does not resize the cards.
         */
        private val cardWidth = (ScreenUtils.getScreenWidth()-gapSmall*3-gapLarge-dpToPx(39))/3f
        private val cardHeight = cardWidth*aspectRatio
    }
}
