/*
 * Shows a pay badge made of an optional icon and optional text on a bordered background. The
 * constructor reads layoutStyle from XML attributes and inflates the small or large layout into
 * itself. It also records the icon width used to size image requests. bindPayInfo hides everything
 * first and makes the view visible again only when there is text or an icon URL. Rebinding with
 * empty or null data therefore leaves the badge hidden.
 */
package com.cyvetec.comic.business.home.fav.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.cyvetec.comic.librarybusinesscomicbase.ColorUtils
import com.cyvetec.comic.rest.model.API.topic.IconImage
import com.cyvetec.comic.rest.model.API.topic.PayIconInfo
import com.cyvetec.comic.util.ImageBizTypeUtils
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.businessbase.R
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.businessbase.util.dpToPx
import com.cyvetec.library.image.request.KKImageRequestBuilder
import com.cyvetec.library.image.request.param.PlayPolicy
import com.cyvetec.library.ui.view.BorderView

class TopicLeftTopPayInfoView : BorderView {
    private val STYLE_SMALL = 0 // 小号样式，默认

    private val STYLE_LARGE = 1 // 大号样式

    private var layoutStyle = STYLE_SMALL
    private val smallIconWidth: Int = dpToPx(16)

    private val largeIconWidth: Int = dpToPx(20)

    private var iconWidth: Int = 0

    private lateinit var titleView: TextView

    private lateinit var iconView: KKSimpleDraweeView

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        attrs?.run {
            val typeArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.TopicLeftTopPayInfoView
            )
            layoutStyle = typeArray.getInt(R.styleable.TopicLeftTopPayInfoView_layoutStyle, STYLE_SMALL)
            typeArray.recycle()
        }

        // Any layoutStyle other than 1 falls back to the small layout, with a 16dp icon width.
        if (layoutStyle == STYLE_SMALL) {
            inflateSmallLayout()
        } else if (layoutStyle == STYLE_LARGE) {
            inflateLargeLayout()
        }else {
            inflateSmallLayout()
        }

        iconView = findViewById(R.id.iconView)
        titleView = findViewById(R.id.titleView)
        // During construction the view has not been laid out, so its width is 0 and the style's
        // preset icon width is kept.
        if (iconView.width > 0) {
            iconWidth = iconView.width
        }
    }


    private fun inflateSmallLayout() {
        View.inflate(context, R.layout.topic_left_top_pay_info_small, this)
        iconWidth = smallIconWidth
    }

    private fun inflateLargeLayout() {
        View.inflate(context, R.layout.topic_left_top_pay_info, this)
        iconWidth = largeIconWidth
    }

    fun bindPayInfo(info: PayIconInfo?) {
        // Resetting all three visibilities first stops a reused view from keeping a previous
        // item's text or icon on screen.
        titleView.visibility = View.GONE
        iconView.visibility = View.GONE
        visibility = View.GONE

        // A coupon takes precedence. When one is present, nothing is shown, even if text or an
        // icon is also set.
        if (info?.coupon != null) {
            return
        }
        info?.text?.let {
            titleView.text = it
            titleView.visibility = View.VISIBLE
            visibility = View.VISIBLE
        }
        // The text and background colors are applied even without text. They only show once the
        // text or the icon makes the view visible.
        info?.textColor?.let {
            titleView.setTextColor(ColorUtils.parseColor(it, UIUtil.getColor(R.color.color_FFE120)))
        }
        info?.backgroundColor?.let {
            setMBackgroundColor(ColorUtils.parseColor(it, UIUtil.getColor(R.color.color_60_alpha_black)))
        }
        // Only the icon URL decides icon visibility. An IconImage with a null URL leaves the icon
        // hidden.
        info?.iconImage?.let {
            bindIconImage(it)
        }
    }

    private fun bindIconImage(image: IconImage?){
        image ?: return
        image.url?.let {
            iconView.visibility = View.VISIBLE
            visibility = View.VISIBLE
            val builder = KKImageRequestBuilder.create(image.isDynamic)
            // Dynamic images get PlayPolicy.Auto_Always and reuse the same URL as their animation
            // URL.
            if (image.isDynamic) {
                builder.playPolicy(PlayPolicy.Auto_Always)
                    .animationUrl(it)
            }
            builder
                .bizType(ImageBizTypeUtils.buildImageBizType("home_topic_fav", "icon"))
                .resizeWidth(iconWidth)
                .url(it)
                .into(iconView)
        }
    }

}
