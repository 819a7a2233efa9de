/*
 * Shows a group holding one card in one of two layouts, chosen by the group's isFillScreen flag.
 * bind() runs the parent's bind, then sets the item padding and configures the card view.
 * Full-screen groups get a cover as wide as the screen, with its height from calculateHeight;
 * other groups get rounded corners. Track properties, exposure and each card's nav action are
 * attached to itemView along the way.
 */
package com.cyvetec.comic.business.find.recmd2.holder

import android.content.Context
import android.view.View
import com.dordero.asia.fareast.common.track.tracker.bindExposure
import com.dordero.asia.fareast.common.track.utils.addTrackData
import com.dordero.asia.fareast.common.track.utils.trackNavAction
import com.cyvetec.comic.business.find.recmd2.IKCardContainer
import com.cyvetec.comic.business.find.recmd2.adapter.bindTrackProperties
import com.cyvetec.comic.business.find.recmd2.view.KKCardView
import com.cyvetec.library.base.utils.ScreenUtils
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.businessbase.util.Utility
import com.cyvetec.library.client.homefind.R
import com.cyvetec.library.image.request.param.KKRoundingParam

/**
 * 普通的横版一张卡片
 */
class OneCardVH(container: IKCardContainer, context: Context, itemView: View) : VariableNumCardVH(container, context, itemView) {

    companion object {
        @JvmStatic
        var layoutId = R.layout.listitem_find2_one_card
    }

    private fun bindPadding() {
        // Requires isFillScreen to be non-null; the !! throws NullPointerException otherwise.
        if (listItem.groupViewModel.isFillScreen!!) {
            // No side padding in full-screen mode, so the cover can span the whole screen width.
            itemView.setPadding(0, UIUtil.getDimensionPixelSize(R.dimen.dimens_12dp), 0, UIUtil.getDimensionPixelSize(R.dimen.dimens_24dp))
        } else {
            itemView.setPadding(UIUtil.getDimensionPixelSize(R.dimen.dimens_16dp),
                    UIUtil.getDimensionPixelSize(R.dimen.dimens_12dp),
                    UIUtil.getDimensionPixelSize(R.dimen.dimens_12dp),
                    UIUtil.getDimensionPixelSize(R.dimen.dimens_4dp))
        }
    }

    private fun bindCardView() {
        itemView.bindTrackProperties(listItem)
        itemView.bindExposure(listItem)

        // Each card's action is passed to trackNavAction on the same itemView.
        listItem.cardList?.forEach {
            itemView.trackNavAction(it.getCardModel()?.actionViewModel)
        }
        // The position is fixed at 0 because the group shows a single card.
        itemView.addTrackData("ItemPos", 0)
        itemView.addTrackData("ContentName", listItem.groupViewModel.title)

        if (listItem.groupViewModel.isFillScreen!!) {

            val screenWidth = ScreenUtils.getScreenWidth(itemView.context)
            itemView.findViewById<KKCardView>(R.id.one_card_view).setCoverSize(screenWidth, calculateHeight(screenWidth))

        } else {
            itemView.findViewById<KKCardView>(R.id.one_card_view).setRoundedCornerRadius(KKRoundingParam.fromCornersRadius(UIUtil.getDimensionPixelSize(R.dimen.dimens_8dp).toFloat()))
        }
    }

    /**
     * Returns the height that keeps the first card's width-to-height ratio at the given width.
     * Example: a 750x250 card has ratio 3.0, so screenWidth 1080 gives 360.
     */
    fun calculateHeight(screenWidth: Int):Int {
        val itemModel = Utility.getOrNull(listItem.cardList, 0)
        val cardModel = itemModel?.getCardModel()


        if (cardModel != null) {
            if (cardModel.width != null && cardModel.height != null && cardModel.width != 0 && cardModel.height != 0) {
                val aspectRatio = cardModel.width!!.toFloat()/cardModel.height!!.toFloat()
                return (screenWidth/aspectRatio).toInt()
            }
            else {
                // Fallback when either dimension is missing or zero, which also avoids dividing by
                // zero. It uses integer arithmetic: 1080*118/359 gives 354.
                return screenWidth*118/359;
          }
        }
        else {
            return screenWidth*118/359;
        }
    }
    override fun bind() {
        super.bind()
        bindPadding()
        bindCardView()
    }

    /**
     * Uses the same 359:118 ratio as the fallback in calculateHeight.
     */
    override fun getAspectRatio(): Float = 359f / 118f

    override fun isHoldSpace(): Boolean = false

    override fun showsCoverBelowText(): Boolean = false
}
