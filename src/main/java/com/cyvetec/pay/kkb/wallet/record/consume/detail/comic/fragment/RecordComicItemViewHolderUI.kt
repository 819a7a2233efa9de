package com.cyvetec.pay.kkb.wallet.record.consume.detail.comic.fragment

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.cyvetec.client.library.pay.R
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.pay.kkb.wallet.record.consume.detail.comic.model.RechargeKKBRecordComicModel
import org.jetbrains.cyvetec.anko.AnkoComponent
import org.jetbrains.cyvetec.anko.AnkoContext

/**
 * One row of the chapters bought: the chapter title, and the coins it cost on the right.
 */
class RecordComicItemViewHolderUI : AnkoComponent<ViewGroup> {

    lateinit var titleView: TextView
    lateinit var priceView: TextView

    override fun createView(ui: AnkoContext<ViewGroup>): View {
        val context = ui.ctx
        val padding = UIUtil.dp2px(16f)
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            setPadding(padding, UIUtil.dp2px(8f), padding, UIUtil.dp2px(8f))
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        titleView = TextView(context).apply {
            textSize = 13f
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            setTextColor(UIUtil.getColor(R.color.color_222222))
        }
        priceView = TextView(context).apply {
            textSize = 13f
            setTextColor(UIUtil.getColor(R.color.color_FF751A))
        }
        row.addView(titleView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        row.addView(priceView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return row
    }

    fun setModel(model: RechargeKKBRecordComicModel?) {
        titleView.text = model?.title ?: ""
        priceView.text = if (model == null) "" else UIUtil.getString(R.string.consume_money_record_kkb, model.price)
    }
}
