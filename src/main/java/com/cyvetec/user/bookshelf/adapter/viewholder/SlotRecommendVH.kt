/*
 * Binds a single recommended work on the bookshelf: a fixed-size cover, an optional server-styled
 * corner label, a bold title, a subtitle and a close button. Tapping the card first records state
 * in the provider: it clears select-all and stores the cursor id, page offset and adapter
 * position. It then runs the model's navigation action. Tapping close posts a close event through
 * the optional event processor and then calls onCloseListener. Until bind has supplied a model, a
 * card tap stores 0 defaults in the provider and navigates with a null action.
 */
package com.cyvetec.user.bookshelf.adapter.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.comic.bookshelf.R
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.arch.event.BaseEventProcessor
import com.cyvetec.library.base.utils.ScreenUtils
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.businessbase.util.dpToPx
import com.cyvetec.library.image.request.KKImageRequestBuilder
import com.cyvetec.library.image.request.param.KKRoundingParam
import com.cyvetec.library.image.request.param.KKScaleType
import com.cyvetec.library.libraryrecycler.ext.bindView
import com.cyvetec.library.navaction.NavActionHandler
import com.cyvetec.user.bookshelf.event.BookShelfEvent
import com.cyvetec.user.bookshelf.model.BookShelfCornerModel
import com.cyvetec.user.bookshelf.model.BookShelfModel
import com.cyvetec.user.bookshelf.provider.BookShelfProvider
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import org.jetbrains.cyvetec.anko.textColor

/**
 * 书架推荐位布局
 */
class SlotRecommendVH(itemView: View, private val provider: BookShelfProvider?, private val eventProcessor: BaseEventProcessor?) : RecyclerView.ViewHolder(itemView) {
    /**
     * Model from the latest bind, read by onCardClick.
     */
    private var model: BookShelfModel? = null
    private val coverLazy = bindView<KKSimpleDraweeView>(R.id.cover_slot)
    private val recommendLabelLazy = bindView<TextView>(R.id.tv_recommend_label)
    private val closeLazy = bindView<ImageView>(R.id.iv_close)
    private val titleLazy = bindView<TextView>(R.id.tv_title)
    private val subtitleLazy = bindView<TextView>(R.id.tv_subtitle)
    private val coverView: KKSimpleDraweeView by coverLazy
    private val recommendLabelView: TextView by recommendLabelLazy
    private val closeView: ImageView by closeLazy
    private val titleView: TextView by titleLazy
    private val subtitleView: TextView by subtitleLazy
    /**
     * Same sizing as FavouriteLessCardVH: a third of the screen width minus 40dp, for example
     * 320px on a 1080px, density-3 screen.
     */
    private val cardWidth: Int = (ScreenUtils.getScreenWidth() - 40.dpToPx()) / 3
    /**
     * Keeps a 112:149 ratio with truncating integer division: 320 * 149 / 112 = 425px.
     */
    private val cardHeight: Int = cardWidth * 149 / 112
    /**
     * Assigned from outside this class; it is invoked after the close event is posted and skipped
     * when null.
     */
    var onCloseListener: (() -> Unit)? = null

    init {
        itemView.setOnClickListener { onCardClick(this@SlotRecommendVH, it) }
        closeView.setOnClickListener { onCloseClick(this@SlotRecommendVH, it) }
        val layoutParam = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT).also {
            it.width = cardWidth
            it.height = cardHeight
        }
        coverView.layoutParams = layoutParam
    }

    private fun onCardClick(holder: SlotRecommendVH, view: View) {
        holder.provider?.allSelected = false
        // A missing model or id falls back to 0, and the next line applies the same fallback to
        // resourceType for pageOffset.
        holder.provider?.cursorId = holder.model?.id ?: 0L
        holder.provider?.pageOffset = holder.model?.resourceType ?: 0
        // adapterPosition is RecyclerView.NO_POSITION (-1) if the holder is tapped while no longer
        // bound or while the adapter has pending updates.
        holder.provider?.selectedPosition = holder.adapterPosition
        NavActionHandler.Builder(view.context, holder.model?.actionType)
                .execute()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onCloseClick(holder: SlotRecommendVH, view: View) {
        // The event is posted before the listener runs; with no event processor, only the listener
        // is called.
        holder.eventProcessor?.post(BookShelfEvent.ACTION_CLOSE_RECOMMEND, 2)
        holder.onCloseListener?.invoke()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    fun bind(model: BookShelfModel?) {
        this.model = model
        model?.also {
            // INVISIBLE keeps the cover's space in the layout when there is no vertical image URL.
            coverView.visibility = if (it.verticalImageUrl.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            KKImageRequestBuilder.create()
                    .resizeWidth(cardWidth)
                    .resizeHeight(cardHeight)
                    .scaleType(KKScaleType.CENTER_CROP)
                    .roundingParam(KKRoundingParam.fromCornersRadius(6.dpToPx().toFloat()))
                    .placeHolder(R.drawable.ic_common_placeholder_f5f5f5)
                    .errorPlaceHolder(R.drawable.ic_common_placeholder_f5f5f5)
                    .url(it.verticalImageUrl)
                    .into(coverView)
            // The label appears only when the model carries one, and its text, font colour and
            // background colour all come from that label. Missing colour strings are passed to
            // parseColor as empty text.
            val recommendLabel: BookShelfCornerModel? = it.recommendLabel
            if (recommendLabel != null) {
                recommendLabelView.visibility = View.VISIBLE
                recommendLabelView.text = recommendLabel.title ?: ""
                recommendLabelView.textColor = UIUtil.parseColor(recommendLabel.fontColor
                        ?: "")
                val color = UIUtil.parseColor(recommendLabel.backgroundColor ?: "")
                recommendLabelView.background = UIUtil.createGradientDrawable(color, color, 0, 2.dpToPx().toFloat())
            } else {
                // GONE is set explicitly because holders are reused, and a label shown for a
                // previous model would otherwise stay visible.
                recommendLabelView.visibility = View.GONE
            }
            titleView.text = it.title ?: ""
            titleView.paint.isFakeBoldText = true
            subtitleView.text = it.subtitle ?: ""
            notifyProviderShown(it)
        }
    }

    private fun notifyProviderShown(model: BookShelfModel) {
        provider?.also {
            it.getCategoryName()
            it.getSortName()
            it.getPriceName()
            it.getStatusName()
        }
    }
}
