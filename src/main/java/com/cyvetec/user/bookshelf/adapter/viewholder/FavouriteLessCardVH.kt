/*
 * Renders one recommendation card from a FavouriteLessRecommendModel: a cover image, a bold title,
 * a struck-through paying label, a subtitle and an optional orange recommend label. The
 * constructor sets up the click listener and fixes the cover to a card size derived from the
 * screen width. bind then fills the views and keeps the model, so a later tap can navigate with
 * that model's action. The optional BookShelfProvider is touched only on click, where its
 * allSelected flag is cleared.
 */
package com.cyvetec.user.bookshelf.adapter.viewholder

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.comic.bookshelf.R
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.base.utils.ScreenUtils
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.businessbase.util.dpToPx
import com.cyvetec.library.image.request.KKImageRequestBuilder
import com.cyvetec.library.image.request.param.KKRoundingParam
import com.cyvetec.library.image.request.param.KKScaleType
import com.cyvetec.library.libraryrecycler.ext.bindView
import com.cyvetec.library.navaction.NavActionHandler
import com.cyvetec.user.bookshelf.model.FavouriteLessRecommendModel
import com.cyvetec.user.bookshelf.provider.BookShelfProvider
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 推荐收藏少的项目卡片
 *
 */
class FavouriteLessCardVH(itemView: View, private val provider: BookShelfProvider?) : RecyclerView.ViewHolder(itemView) {
    /**
     * Last model passed to bind and read by onCardClick; while it is null, a tap still navigates
     * but passes a null action.
     */
    private var recommendModel: FavouriteLessRecommendModel? = null

    private val coverLazy = bindView<KKSimpleDraweeView>(R.id.cover_favourite_less)
    private val titleLazy = bindView<TextView>(R.id.tv_title)
    private val payingLabelLazy = bindView<TextView>(R.id.tv_paying_label)
    private val freeLabelLazy = bindView<TextView>(R.id.tv_free_label)
    private val recommendLabelLazy = bindView<TextView>(R.id.tv_recommend_label)
    private val coverView: KKSimpleDraweeView by coverLazy
    private val titleView: TextView by titleLazy
    private val payingLabelView: TextView by payingLabelLazy
    private val freeLabelView: TextView by freeLabelLazy
    private val recommendLabelView: TextView by recommendLabelLazy
    /**
     * Fits three cards across the screen after 40dp of total gaps; for example, a 1080px screen at
     * density 3 gives (1080 - 120) / 3 = 320px.
     */
    private val cardWidth: Int = (ScreenUtils.getScreenWidth() - 40.dpToPx()) / 3
    /**
     * Keeps a 112:149 cover ratio using integer division, so 320px wide gives 320 * 149 / 112 =
     * 425px (425.7 truncated).
     */
    private val cardHeight: Int = cardWidth * 149 / 112

    init {
        itemView.setOnClickListener { onCardClick(this@FavouriteLessCardVH, it) }
        val recommendLabelColor = ResourcesUtils.getColor(R.color.color_FF751A)
        recommendLabelView.background = UIUtil.createGradientDrawable(recommendLabelColor, recommendLabelColor, 0, 2.dpToPx().toFloat())
        // The MATCH_PARENT values are replaced at once with the fixed card size, which matches the
        // size the image is resized to in bind.
        val layoutParam = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT).also {
            it.width = cardWidth
            it.height = cardHeight
        }
        coverView.layoutParams = layoutParam
    }

    private fun onCardClick(holder: FavouriteLessCardVH, view: View) {
        // Clears the provider's select-all state before navigating; when no provider was passed,
        // nothing is cleared.
        holder.provider?.allSelected = false
        NavActionHandler.Builder(view.context, holder.recommendModel?.action)
                .execute()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    fun bind(model: FavouriteLessRecommendModel?) {
        // Stored even when null, in which case the views below keep whatever this reused holder
        // showed last.
        recommendModel = model
        model?.let {
            // INVISIBLE rather than GONE keeps the cover's space in the layout when the image URL
            // is null or empty.
            coverView.visibility = if (it.image.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            // Decodes at the card's pixel size, center-cropped with 6dp rounded corners, and shows
            // the same grey placeholder while loading and on error.
            KKImageRequestBuilder.create()
                    .resizeWidth(cardWidth)
                    .resizeHeight(cardHeight)
                    .scaleType(KKScaleType.CENTER_CROP)
                    .roundingParam(KKRoundingParam.fromCornersRadius(6.dpToPx().toFloat()))
                    .placeHolder(R.drawable.ic_common_placeholder_f5f5f5)
                    .errorPlaceHolder(R.drawable.ic_common_placeholder_f5f5f5)
                    .url(it.image)
                    .into(coverView)
            titleView.text = it.title ?: ""
            titleView.paint.isFakeBoldText = true
            // This adds the strike-through bit and keeps the paint's other flags.
            payingLabelView.paint.flags = payingLabelView.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            payingLabelView.text = it.payingLabel ?: ""
            // modelType is copied from the parent row's viewType in FavouriteLessRecommendVH.bind,
            // so a value of 5 hides the paying label on every card built from that row.
            payingLabelView.visibility = if (it.modelType == 5) View.GONE else View.VISIBLE
            freeLabelView.text = it.subtitle ?: ""
            recommendLabelView.text = it.recommendLabel ?: ""
            // Uses GONE so a null or empty label takes no space, and resets visibility for a
            // reused holder whose previous model had a label.
            recommendLabelView.visibility = if (it.recommendLabel.isNullOrEmpty()) View.GONE else View.VISIBLE
            onModelBound(it)
        }
    }

    private fun onModelBound(model: FavouriteLessRecommendModel) {

    }
}
