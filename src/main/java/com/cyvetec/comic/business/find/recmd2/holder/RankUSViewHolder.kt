/*
 * Shows one ranked comic in the horizontal list: a cover, a title, a TOP label and a gradient mask
 * tinted by the comic's main color. The adapter calls bind to store the model and zero-based
 * index, then bindContent to draw from them. A tap on the whole row forwards the stored model to
 * the shared action listener.
 */
package com.cyvetec.comic.business.find.recmd2.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dordero.asia.fareast.common.track.tracker.trackDefaultContentClick
import com.cyvetec.comic.business.find.recmd2.IKCardActionListener
import com.cyvetec.comic.business.find.recmd2.model.CardChildViewModel
import com.cyvetec.comic.business.find.recmd2.view.ColorGradientView
import com.cyvetec.comic.util.ImageBizTypeUtils
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.businessbase.util.dpToPx
import com.cyvetec.library.client.homefind.R
import com.cyvetec.library.image.request.KKImageRequestBuilder
import com.cyvetec.library.image.request.param.ImageWidth
import com.cyvetec.library.image.request.param.KKRoundingParam

class RankUSViewHolder(
    private val cardActionListener: IKCardActionListener<CardChildViewModel>,
    view: View
) : RecyclerView.ViewHolder(view), View.OnClickListener {
    private val coverImage = view.findViewById<KKSimpleDraweeView>(R.id.rank_cover_image)
    private val maskView = view.findViewById<ColorGradientView>(R.id.mask)
    private val titleView = view.findViewById<TextView>(R.id.title)
    private val rankText = view.findViewById<TextView>(R.id.rank_text)
    private var rankIndex = 0
    private var model: CardChildViewModel? = null

    init {
        view.setOnClickListener(this)
    }

    fun bind(model: CardChildViewModel?, rankIndex: Int, isEdge: Boolean) {
        this.model = model
        this.rankIndex = rankIndex
    }

    fun bindContent() {
        // Without a stored model nothing is redrawn, so the row keeps whatever the previous bind
        // showed.
        model ?: return
        val position = adapterPosition
        if (model?.image.isNullOrBlank()) {
            // INVISIBLE rather than GONE keeps the cover's space in the layout.
            coverImage?.visibility = View.INVISIBLE
        } else {
            coverImage?.visibility = View.VISIBLE
            if (coverImage != null) {
                // Cover requests are sized to full-screen width, have corners rounded by 8 dp, and
                // show the shared placeholder until loaded.
                val imageRequestBuilder = KKImageRequestBuilder.create()
                    .bizType(ImageBizTypeUtils.buildImageBizType("recmd2", "rank_card", "cover"))
                    .resizeWidth(ImageWidth.FULL_SCREEN.width)
                    .roundingParam(KKRoundingParam.fromCornersRadius(dpToPx(8).toFloat()))
                    .placeHolder(R.drawable.ic_common_placeholder_f5f5f5)
                imageRequestBuilder.url(model?.image).into(coverImage)
            }
        }
        titleView?.text = model?.title
        // Position 0 reads TOP 1 and position 4 reads TOP 5.
        rankText?.text = "TOP ${rankIndex + 1}"
        // A null or empty color falls back to black. Any other value goes to parseColor with -1 as
        // its fallback argument.
        val useDefaultBackColor = model?.imageMainColor.isNullOrEmpty()
        val backColor = if (useDefaultBackColor) {
            ResourcesUtils.getColor(R.color.black)
        } else {
            UIUtil.parseColor(model!!.imageMainColor, -1)
        }
        // The mask gets a two-color pair and then a four-stop list from the same base color, with
        // alpha arguments 0, 0.7, 1 and 1, so the last two stops are both fully opaque.
        maskView?.setColor(UIUtil.colorWithAlpha(backColor, 0.0F), UIUtil.colorWithAlpha(backColor, 1.0F))
        maskView?.setColors(
            intArrayOf(
                UIUtil.colorWithAlpha(backColor, 0.0F),
                UIUtil.colorWithAlpha(backColor, 0.7F),
                UIUtil.colorWithAlpha(backColor, 1.0F),
                UIUtil.colorWithAlpha(backColor, 1.0F)
            )
        )
    }

    override fun onClick(view: View) {
        // Taps before any bind do nothing. Otherwise the listener gets the stored model and the
        // current adapterPosition, which the listener in RankCardUSVH does not read, and the click
        // is tracked after the action.
        model ?: return
        cardActionListener.onAction(model, adapterPosition)
        view.trackDefaultContentClick()
    }
}
