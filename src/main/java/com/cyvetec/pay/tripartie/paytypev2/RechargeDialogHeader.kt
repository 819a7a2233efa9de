package com.cyvetec.pay.tripartie.paytypev2

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.cyvetec.client.library.pay.R
import com.cyvetec.comic.rest.model.PayType
import com.cyvetec.comic.rest.model.RechargeGood
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.businessbase.util.UIUtil

/**
 * Head of the pay-type dialog: the good being bought, its price and the pay type chosen.
 */
class RechargeDialogHeader @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleView = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        setTextColor(UIUtil.getColor(R.color.color_222222))
    }

    private val priceView = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        setTextColor(UIUtil.getColor(R.color.color_888888))
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(priceView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setHeader(rechargeGood: RechargeGood?, payType: PayType?) {
        titleView.text = rechargeGood?.title ?: ""
        val price = rechargeGood?.realPrice
        val priceText = if (price.isNullOrEmpty()) "" else String.format(ResourcesUtils.getString(R.string.recharge_item_real_value), price)
        val payTypeTitle = payType?.title
        priceView.text = if (payTypeTitle.isNullOrEmpty()) priceText else "$priceText · $payTypeTitle"
    }
}
