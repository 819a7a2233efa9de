/*
 * Base row holder for a pay type: it wires the row's click to the holder and fills the shared
 * views from a PayType. bind stores the pay type and then sets the icon, name, activity badge and
 * description, hiding a view when its text or URL is empty. Once the shared views are set, it
 * calls bindExtra, where subclasses add their own views. Subclasses must supply onClick, and can
 * read the bound pay type through the payType property.
 */
package com.cyvetec.pay.tripartie.paytype.adapter

import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyvetec.client.library.kklog.KKLogger
import com.cyvetec.client.library.pay.R
import com.cyvetec.comic.rest.model.PayType
import com.cyvetec.fresco.FrescoImageHelper
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.businessbase.util.span.KKTextSpanBuilder
import com.cyvetec.library.image.callback.KKImageLoadCallbackAdapter
import com.cyvetec.library.image.request.KKImageRequestBuilder
import com.cyvetec.library.image.request.param.ImageWidth
import com.cyvetec.library.image.request.param.KKAnimationInformation
import com.cyvetec.library.image.request.param.KKImageInfo
import com.cyvetec.library.image.request.param.KKScaleType
import com.cyvetec.library.ui.KKSingleLineTextView

/**
 * Stays abstract because it declares View.OnClickListener without implementing onClick.
 */
abstract class BasePayTypesChooseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
    var payType: PayType? = null
        private set

    init {
        // Every click on the row layout goes to this holder's onClick, which each subclass
        // defines.
        itemView.findViewById<RelativeLayout>(R.id.mPayTypeLayout).setOnClickListener(this@BasePayTypesChooseViewHolder)
    }

    fun bind(payType: PayType?) {
        // Stored before the null check, so binding null clears payType but leaves the views
        // showing the previous row.
        this.payType = payType
        val payType = payType ?: return

        // An icon is loaded only when a URL is present; with none the icon view is removed from
        // layout instead.
        if (!TextUtils.isEmpty(payType.iconUrl)) {
            FrescoImageHelper.create().load(payType.iconUrl)
                    .scaleType(KKScaleType.CENTER_CROP)
                    .into(itemView.findViewById(R.id.payTypeIcon))

            itemView.findViewById<KKSimpleDraweeView>(R.id.payTypeIcon).visibility = View.VISIBLE
        } else {
            itemView.findViewById<KKSimpleDraweeView>(R.id.payTypeIcon).visibility = View.GONE
        }

        itemView.findViewById<TextView>(R.id.payTypeName).text = payType.title

        // The activity badge is made visible before loading, and its final size comes from the
        // loaded image in the callback below.
        if (!TextUtils.isEmpty(payType.activityIconUrl)) {
            itemView.findViewById<KKSimpleDraweeView>(R.id.payRightIcon).visibility = View.VISIBLE
            KKImageRequestBuilder.create()
                    .imageWidth(ImageWidth.QUARTER_SCREEN) //充值activityIconUrl使用1/4屏宽
                    .url(payType.activityIconUrl)
                    .scaleType(KKScaleType.FIT_CENTER)
                    .callback(object : KKImageLoadCallbackAdapter() {
                        override fun onImageSet(isSet: Boolean, info: KKImageInfo, information: KKAnimationInformation) {
                            val imageInfo = info ?: return

                            // Skips resizing when the height is 0, which would otherwise divide by
                            // zero.
                            if (imageInfo.height != 0) {
                                // For example, a 64×32 image gives a ratio of 2.0, so the badge
                                // becomes twice as wide as it is tall.
                                val ratio: Float = imageInfo.width / imageInfo.height.toFloat()

                                KKLogger.module("Pay").i("BasePayTypeChooseAdapter", "width: " + imageInfo.width + ", height: " + imageInfo.height + ", ratio: " + ratio)
                                (itemView.findViewById<KKSimpleDraweeView?>(R.id.payRightIcon)?.layoutParams as? RelativeLayout.LayoutParams)?.width = (ratio * UIUtil.dp2px(16f)).toInt()
                                (itemView.findViewById<KKSimpleDraweeView?>(R.id.payRightIcon)?.layoutParams as? RelativeLayout.LayoutParams)?.height = UIUtil.dp2px(16f)

                                // Needed so the changed layout parameters take effect on the
                                // already laid-out view.
                                itemView.findViewById<KKSimpleDraweeView?>(R.id.payRightIcon)?.requestLayout()
                            }
                        }

                    }).into(itemView.findViewById<KKSimpleDraweeView>(R.id.payRightIcon))
        } else {
            itemView.findViewById<KKSimpleDraweeView>(R.id.payRightIcon).visibility = View.GONE
        }

        // The description is styled through KKTextSpanBuilder, with '#' as both its pattern and
        // filter character and R.color.color_FF4F00 as the selected color.
        if (!TextUtils.isEmpty(payType.desc)) {
            itemView.findViewById<KKSingleLineTextView>(R.id.payTypeDesc).visibility = View.VISIBLE
            KKTextSpanBuilder.create(payType.desc)
                    .addPattern('#')
                    .addFilterChar('#')
                    .selectedTextColor(R.color.color_FF4F00)
                    .applyTo(itemView.findViewById<KKSingleLineTextView>(R.id.payTypeDesc))
        } else {
            itemView.findViewById<KKSingleLineTextView>(R.id.payTypeDesc).visibility = View.GONE
        }

        // Runs last and only for a non-null pay type, so subclass views are set after the shared
        // ones.
        bindExtra(payType)
    }

    /**
     * Does nothing by default.
     */
    open fun bindExtra(payType: PayType?){}
}
