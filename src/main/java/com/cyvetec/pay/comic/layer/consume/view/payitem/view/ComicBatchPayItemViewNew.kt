/*
 * Batch-pay item view that inflates its layout once and then shows an item's tips, title and
 * price. setData stores the item and binds tips, title and price in that order. Price binding
 * always ends by restyling the title, so the title's weight and top margin follow whether a price
 * is shown. A change in selection rebinds the price, which restyles the title again.
 */
package com.cyvetec.pay.comic.layer.consume.view.payitem.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.cyvetec.client.library.pay.R
import com.cyvetec.library.businessbase.util.dpToPx
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.ui.KKSingleLineTextView

class ComicBatchPayItemViewNew : RelativeLayout {
    private var payItemData: ComicBatchPayItemData? = null
    private var currentItemIsSelected: Boolean = false

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Inflating in the constructor, attached to this view, lets the bind methods find their
        // children with findViewById.
        initView()
    }

    private fun initView() {
        inflate(context, R.layout.list_item_comic_batch_pay_new, this)
    }

    fun setData(data: ComicBatchPayItemData) {
        payItemData = data
        bindTips()
        bindTitle()
        bindPrice()
    }

    private fun bindTips() {
        val payItemData = payItemData
        // Binding before setData has run does nothing.
        if (payItemData == null) {
            return
        }
        // Null or empty tips hide the tip view. Otherwise it is shown with the text and its
        // background.
        if (payItemData.tips.isNullOrEmpty()) {
            findViewById<KKSingleLineTextView>(R.id.tipsText).visibility = View.GONE
            return
        }
        findViewById<KKSingleLineTextView>(R.id.tipsText).visibility = View.VISIBLE
        findViewById<KKSingleLineTextView>(R.id.tipsText).text = payItemData.tips
        findViewById<KKSingleLineTextView>(R.id.tipsText).background =
            UIUtil.getDrawable(R.drawable.bg_comic_batch_pay_item_not_vip_tips)
    }

    private fun bindTitle() {
        val payItemData = payItemData
        if (payItemData == null) {
            return
        }
        findViewById<KKSingleLineTextView>(R.id.title).text = payItemData.title
        // The text is set even when empty, and the view is then hidden.
        findViewById<KKSingleLineTextView>(R.id.title).visibility = if (payItemData.title.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun bindPrice() {
        val payItemData = payItemData
        if (payItemData == null) {
            return
        }
        // With no price, the title layout is still updated, so it switches to the bold,
        // larger-margin style.
        if (payItemData.price.isNullOrEmpty()) {
            findViewById<KKSingleLineTextView>(R.id.priceText).visibility = View.GONE
            updateTitleLayout()
            return
        }
        findViewById<KKSingleLineTextView>(R.id.priceText).visibility = View.VISIBLE
        // A price of "30" is shown as "30kk币".
        findViewById<KKSingleLineTextView>(R.id.priceText).text = "${payItemData.price}kk币"
        updateTitleLayout()
    }

    // 没有价格时标题加粗并加大上边距
    private fun updateTitleLayout() {
        // If the title's params are not RelativeLayout params, the cast yields null. The safe
        // assignment then skips its right side, so neither typeface nor margin changes.
        val titleLayoutParams =
            findViewById<KKSingleLineTextView>(R.id.title).layoutParams as? RelativeLayout.LayoutParams
        titleLayoutParams?.topMargin =
            if (findViewById<KKSingleLineTextView>(R.id.priceText).visibility == View.GONE) {
                findViewById<KKSingleLineTextView>(R.id.title).applyTypeface(Typeface.DEFAULT_BOLD)
                dpToPx(16.5f)
            } else {
                findViewById<KKSingleLineTextView>(R.id.title).applyTypeface(Typeface.DEFAULT)
                dpToPx(13f)
            }
        // Setting the params back on the view makes the new margin take effect on the next layout.
        titleLayoutParams?.let {
            findViewById<KKSingleLineTextView>(R.id.title).layoutParams = it
        }
    }

    /**
     * Member extension, so it can only be called inside this view.
     */
    fun TextView.applyTypeface(typeface: Typeface?) {
        this.typeface = typeface
    }

    private fun setCurrentItemIsSelected(isSelected: Boolean) {
        currentItemIsSelected = isSelected
        bindPrice()
    }

    /**
     * The platform selected state is updated first, then the price is rebound for the new
     * selection.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        setCurrentItemIsSelected(selected)
    }

}
