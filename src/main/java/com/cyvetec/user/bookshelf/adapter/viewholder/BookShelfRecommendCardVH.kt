/*
 * Shows one recommendation card, made of a cover sized to a third of the screen plus a title and
 * subtitle, taken from a BookShelfRecommendModel. bind stores the model for the click listener set
 * up in init. A tap clears the provider's allSelected flag and runs the model's action. The
 * cover's pixel size is computed once per holder and used both for its layout params and for the
 * image request.
 */
package com.cyvetec.user.bookshelf.adapter.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyvetec.comic.bookshelf.R
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.base.utils.ScreenUtils
import com.cyvetec.library.businessbase.util.dpToPx
import com.cyvetec.library.image.request.KKImageRequestBuilder
import com.cyvetec.library.image.request.param.KKRoundingParam
import com.cyvetec.library.image.request.param.KKScaleType
import com.cyvetec.library.libraryrecycler.ext.bindView
import com.cyvetec.library.navaction.NavActionHandler
import com.cyvetec.user.bookshelf.model.BookShelfRecommendModel
import com.cyvetec.user.bookshelf.provider.BookShelfProvider
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 推荐卡片单个卡片ViewHolder
 */
class BookShelfRecommendCardVH(itemView: View, private val provider: BookShelfProvider?) :
    RecyclerView.ViewHolder(itemView) {

    private val coverView by bindView<KKSimpleDraweeView>(R.id.cover_recommend)
    private val titleView by bindView<TextView>(R.id.tv_title)
    private val subTitleView by bindView<TextView>(R.id.tv_subtitle)

    /**
     * Three cards share the screen width minus 40 dp, and the height keeps a 112:149 ratio. At
     * 1080 px and 3x density: width (1080 - 120) / 3 = 320 px, height 320 * 149 / 112 = 425 px
     * after integer division.
     */
    private val cardWidth = (ScreenUtils.getScreenWidth() - 40.dpToPx()) / 3
    private val cardHeight = cardWidth * 149 / 112

    private var model: BookShelfRecommendModel? = null

    init {
        itemView.setOnClickListener {
            provider?.allSelected = false
            NavActionHandler.Builder(it.context, model?.action).execute()

            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // The MATCH_PARENT values are replaced right away by the computed card size, giving the
        // cover a fixed pixel size.
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        params.width = cardWidth
        params.height = cardHeight
        coverView.layoutParams = params

    }

    fun bind(model: BookShelfRecommendModel?) {
        // The model is stored before the null check, so after a null bind a tap passes a null
        // action to NavActionHandler.
        this.model = model

        if (model == null) return

        // A missing image makes the cover invisible but keeps its space. The request below is
        // still built with that empty or null url.
        coverView.visibility = if (model.image.isNullOrEmpty()) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
        // The image is decoded at the card's exact size, centre-cropped with 6 dp corners, and
        // shows a grey placeholder while loading or on error.
        KKImageRequestBuilder.create()
            .resizeWidth(cardWidth)
            .resizeHeight(cardHeight)
            .scaleType(KKScaleType.CENTER_CROP)
            .roundingParam(KKRoundingParam.fromCornersRadius(6.dpToPx().toFloat()))
            .placeHolder(R.drawable.ic_common_placeholder_f5f5f5)
            .errorPlaceHolder(R.drawable.ic_common_placeholder_f5f5f5)
            .url(model.image)
            .into(coverView)

        titleView.text = model.title ?: ""
        titleView.paint.isFakeBoldText = true

        subTitleView.text = model.subtitle ?: ""

        onBound(model)
    }

    private fun onBound(model: BookShelfRecommendModel) {
    }

}
