/*
 * Binds the season summary row of the brief catalog: update status, comic and body counts, an
 * optional buy button and a discount tag. Child views are looked up on first access through lazy
 * bindView calls and cast by private getters. bindSeason rebuilds the extras bundle and sets
 * buyEnabled, and onClick uses both. When the buy layout is tapped and a button exists, a login
 * check gates the pay layer, which is shown with the extras. A click event carrying the computed
 * button text is then tracked.
 */
package com.cyvetec.comic.briefcatalog.holder

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.comic.briefcatalog.BriefCatalogAdapterData
import com.cyvetec.comic.briefcatalog.BriefCatalogUtil
import com.cyvetec.comic.briefcatalog.BuyButton
import com.cyvetec.comic.librarybusinesscomicbase.ColorUtils
import com.cyvetec.library.account.api.Task
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.businessbase.R
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.businessbase.util.dpToPx
import com.cyvetec.library.libraryrecycler.ext.bindView
import com.cyvetec.library.ui.holder.ViewHolderUtils
import com.cyvetec.modularization.tracker.BizComicTracker
import com.cyvetec.pay.layer.PayLayer
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect

class CatalogSeasonVH(itemVH: View) : RecyclerView.ViewHolder(itemVH), View.OnClickListener {

    /**
     * Each view is looked up only on first use; NONE mode does no locking, so it relies on
     * UI-thread access.
     */
    private val updateStatusLazy by lazy(LazyThreadSafetyMode.NONE) {
        bindView<View>(R.id.tvUpdateStatus)
    }

    private val comicCountLazy by lazy(LazyThreadSafetyMode.NONE) {
        bindView<View>(R.id.tvComicCount)
    }

    private val bodyCountLazy by lazy(LazyThreadSafetyMode.NONE) {
        bindView<View>(R.id.tvBodyCount)
    }

    private val buyButtonLayoutLazy by lazy(LazyThreadSafetyMode.NONE) {
        bindView<View>(R.id.buy_button_layout)
    }

    private val buyButtonLazy by lazy(LazyThreadSafetyMode.NONE) {
        bindView<View>(R.id.buy_button)
    }

    private val discountLazy by lazy(LazyThreadSafetyMode.NONE) {
        bindView<View>(R.id.discountTextView)
    }

    /**
     * The getters cast on each access, so a layout view of another type throws ClassCastException.
     */
    private val updateStatusView
        get() = updateStatusLazy.value as TextView

    private val comicCountView
        get() = comicCountLazy.value as TextView

    private val bodyCountView
        get() = bodyCountLazy.value as TextView

    private val buyButtonLayout
        get() = buyButtonLayoutLazy.value as LinearLayout

    private val buyButtonView
        get() = buyButtonLazy.value as TextView

    private val discountView
        get() = discountLazy.value as TextView

    /**
     * Arguments built from the row data, passed to the pay layer and to button-text tracking; null
     * until the first bind.
     */
    private var extras: Bundle? = null

    private var mData: BriefCatalogAdapterData? = null

    /**
     * True only when the last bind had a non-blank discount text.
     */
    private var buyEnabled = false

    init {
        itemView.setTag(true)
    }

    /**
     * Extras are rebuilt first, so a click after this bind uses current data. When season is null,
     * the three texts keep their earlier values.
     */
    fun bindSeason(data: BriefCatalogAdapterData) {
        mData = data
        updateExtras(data)
        bindBuyButton(data.comicSeason?.buyButton)
        bindDiscount(data.comicSeason?.buyButton)
        data.season?.let {
            updateStatusView.text = it.updateStatus
            comicCountView.text = it.comicCountText
            bodyCountView.text = it.bodyCountText
        }
    }

    /**
     * Hidden when there is no button or its text is blank. setOnClickListener makes the view
     * clickable, so isClickable is set after it; only status 1 leaves it clickable.
     */
    private fun bindBuyButton(buyButton: BuyButton?) {
        if (buyButton == null || buyButton.text.isNullOrBlank()) {
            buyButtonLayout.visibility = View.GONE
            return
        }
        buyButtonLayout.visibility = View.VISIBLE
        buyButtonLayout.setOnClickListener(this)
        buyButtonLayout.isClickable = buyButton.status == 1
        buyButtonView.text = buyButton.text
        buyButtonView.setTextColor(ColorUtils.parseColor(buyButton.textColor))

        // Fills the button with its backgroundColor and rounds it with a 13 dp radius.
        buyButtonLayout.background = UIUtil.createGradientDrawable(ColorUtils.parseColor(buyButton.backgroundColor)
                , ColorUtils.parseColor(buyButton.backgroundColor), 0, 13.dpToPx().toFloat()) as Drawable?
    }

    /**
     * Hides the tag and clears buyEnabled when there is no discount text; otherwise shows it with
     * its colors, falling back to white text.
     */
    private fun bindDiscount(buyButton: BuyButton?) {
        if (buyButton == null || buyButton.discountText.isNullOrBlank()) {
            discountView.visibility = View.GONE
            buyEnabled = false
            return
        }
        buyEnabled = true
        discountView.visibility = View.VISIBLE
        discountView.text = buyButton.discountText
        discountView.setTextColor(UIUtil.parseColor(buyButton.discountTextColor, Color.WHITE))

        // cornerRadii pairs run top-left, top-right, bottom-right, bottom-left, so the first three
        // corners get 8 dp and the bottom-left gets 2 dp.
        val bigRadius = ResourcesUtils.dpToPx(8).toFloat()
        val smallRadius = ResourcesUtils.dpToPx(2).toFloat()
        // 标签圆角小抠圆
        discountView.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setStroke(ResourcesUtils.dpToPx(1), Color.WHITE)
            setColor(UIUtil.parseColor(buyButton.discountBackgroundColor, UIUtil.getColor(R.color.color_FFFF5058)))
            cornerRadii = floatArrayOf(
                    bigRadius, bigRadius,
                    bigRadius, bigRadius,
                    bigRadius, bigRadius,
                    smallRadius, smallRadius
            )
        }
    }

    /**
     * extras ends up as whatever buildArguments returns for data.
     */
    private fun updateExtras(data: BriefCatalogAdapterData?) {
        if (null == extras) {
            val extras = Bundle()
            this.extras = extras
        }
        extras = BriefCatalogUtil.buildArguments(data)
    }

    override fun onClick(v: View?) {
        TrackAspect.updateLastVisibleTrackContext(v)
        /**
         * 点击底部购买按钮埋点
         */
        if (v?.id == R.id.buy_button_layout) {
            val buyButton = mData?.comicSeason?.buyButton
            // Without a buy button, only click tracking runs before returning.
            if (buyButton == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                TrackAspect.trackViewClick(v)
                return
            }
            // The pay layer opens only when login returns true; the tracking below runs either
            // way.
            if (BriefCatalogUtil.login(itemView.context, object : Task() {})) {
                ARouter.getInstance().navigation(PayLayer::class.java).show(itemView.context, extras)
            }
            val buttonString = BriefCatalogUtil.getBuyButtonText(extras, false, buyEnabled)
            mData?.let {
                (it.topicInfo)?.run {
                    // A season-level click, so it is tracked with comic id 0 and title "无", and
                    // only when topicInfo exists.
                    BizComicTracker.trackClickComic(mData?.triggerPage, 0L, "无", id, title, buttonString)
                }
            }
        }
        // Every other view gets only this generic click tracking.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
        TrackAspect.trackViewClick(v)
    }

    companion object {
        fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            return CatalogSeasonVH(ViewHolderUtils
                    .inflate(parent, R.layout.list_item_brief_catalog_season))
        }
    }
}
