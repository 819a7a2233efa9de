/*
 * Builds the purchase-detail dialog's view in code: a fixed 270 by 330 dip background image, a
 * single-line title and description stacked at its top, a 150 dip list of bought items held to the
 * image's width, a shadow over the list's bottom edge and a close button. The numeric ids tie the
 * constraints together. The adapter is created here and kept so the fragment can push rows into
 * it. bindInfo fills the two text views afterwards, so createView must run before bindInfo.
 */
package com.cyvetec.pay.kkb.wallet.record.consume.detail.comic.fragment

import android.text.TextUtils
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyvetec.client.library.pay.R
import com.cyvetec.comic.rest.model.ConsumeInfo
import com.cyvetec.library.businessbase.util.getColorRes
import org.jetbrains.cyvetec.anko.AnkoComponent
import org.jetbrains.cyvetec.anko.AnkoContext
import org.jetbrains.cyvetec.anko.singleLine
import org.jetbrains.cyvetec.anko.constraint.layout.constraintLayout
import org.jetbrains.cyvetec.anko.dip
import org.jetbrains.cyvetec.anko.imageView
import org.jetbrains.cyvetec.anko.matchParent
import org.jetbrains.cyvetec.anko.recyclerview.v7.recyclerView
import org.jetbrains.cyvetec.anko.textView
import org.jetbrains.cyvetec.anko.wrapContent

/*
 *
 *  购买记录详情Fragment ui
 * */
class ConsumeRecordComicListFragmentUI : AnkoComponent<ConsumeRecordComicListFragment> {

    /**
     * Hand-set view ids that the constraints below refer to; they only need to be distinct within
     * this layout.
     */
    val titleId = 1
    val descId = 2
    val listId = 3
    val imageId = 4
    lateinit var topicTitle: TextView
    lateinit var buyDesc: TextView
    /**
     * Stays null until createView builds the list, so callers must use a safe call.
     */
    var adapter: RecordComicAdapter?=null
    override fun createView(ui: AnkoContext<ConsumeRecordComicListFragment>) = with(ui) {
        constraintLayout{

            imageView(R.drawable.bg_present_coin_detail) {
                scaleType = ImageView.ScaleType.FIT_XY
                id = imageId
            }.lparams(dip(270),dip(330)) {
                leftToLeft = ConstraintSet.PARENT_ID
                rightToRight = ConstraintSet.PARENT_ID
                topToTop = ConstraintSet.PARENT_ID
            }
            // the container takes the size of the background image
            lparams(dip(270), dip(330))

            topicTitle = textView{
                textSize = 20f
                includeFontPadding = false
                singleLine = true
                maxLines = 1
                id = titleId
                gravity = Gravity.CENTER
                ellipsize = TextUtils.TruncateAt.END
                setTextColor(getColorRes(R.color.color_FF751A))
            }.lparams(dip(0), wrapContent) {
                topMargin = dip(30)
                leftMargin = dip(16)
                rightMargin = dip(16)
                leftToLeft = ConstraintSet.PARENT_ID
                rightToRight = ConstraintSet.PARENT_ID
                topToTop = ConstraintSet.PARENT_ID
            }

            buyDesc = textView{
                textSize = 12f
                includeFontPadding = false
                singleLine = true
                id = descId
                ellipsize = TextUtils.TruncateAt.END
                setTextColor(getColorRes(R.color.color_FF751A))
            }.lparams(wrapContent, wrapContent) {
                leftMargin = dip(16)
                rightMargin = dip(16)
                leftToLeft = ConstraintSet.PARENT_ID
                rightToRight = ConstraintSet.PARENT_ID
                topToBottom = titleId
            }

            recyclerView {
                id = listId
                // Stored on the component, not only set on the view, so onComicListChanged can
                // reach it through ui.adapter.
                this@ConsumeRecordComicListFragmentUI.adapter = RecordComicAdapter()
                setAdapter(this@ConsumeRecordComicListFragmentUI.adapter)
                layoutManager = LinearLayoutManager(this@recyclerView.context)
            }.lparams(0, dip(150)){
                topMargin = dip(33)
                leftToLeft = imageId
                rightToRight = imageId
                topToBottom = descId
            }

            // Added after the list and pinned to listId's bottom, so it is drawn over the list's
            // lower edge.
            imageView (R.drawable.shawdow_record_kkb) {

            }.lparams(matchParent,wrapContent){
                leftToLeft = imageId
                rightToRight = imageId
                bottomToBottom = listId
            }

            imageView (R.drawable.ic_close_popup) {
                scaleType = ImageView.ScaleType.CENTER_CROP
                setOnClickListener {
                    // owner is the fragment passed to AnkoContext.create, so this closes the
                    // dialog.
                    ui.owner.dismiss()
                }
            }.lparams(wrapContent, wrapContent) {
                topMargin = dip(33)
                leftToLeft = ConstraintSet.PARENT_ID
                rightToRight = ConstraintSet.PARENT_ID
                topToBottom = imageId
            }
        }
    }

    /**
     * A null info leaves both texts unchanged; a missing consumeProduct sets the title to null.
     */
    fun bindInfo(info: ConsumeInfo?){
        if (info == null) {
            return
        }
        val product = info.consumeProduct
        topicTitle.text = product?.productTitle
        buyDesc.text = info.orderDesc
    }
}
