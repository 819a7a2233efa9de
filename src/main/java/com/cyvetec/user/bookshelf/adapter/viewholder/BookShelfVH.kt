/*
 * Shows one bookshelf entry as a cover tile sized to a third of the screen width, with corner
 * badges, title, update tag, wait-coupon status and an edit overlay. bind stores the model that
 * the click, long-click and removal paths read later, so those handlers act on whatever was bound
 * last. A tap writes the entry's id, resource type and position into the shared BookShelfProvider,
 * runs the entry's nav action, then fires click tracking. In non-release builds a long press opens
 * a confirm dialog whose positive button hands the entry to the bookshelf service's removeComic or
 * removeVideo, chosen by resource type.
 */
package com.cyvetec.user.bookshelf.adapter.viewholder

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dordero.asia.fareast.common.ext.isReleaseBuild
import com.dordero.asia.fareast.common.track.tracker.bindExposure
import com.dordero.asia.fareast.common.track.tracker.trackContentClick
import com.dordero.asia.fareast.common.track.utils.trackNavAction
import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.comic.bookshelf.R
import com.cyvetec.comic.librarybusinesscomicbase.ColorUtils
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.base.utils.ScreenUtils
import com.cyvetec.library.base.utils.gone
import com.cyvetec.library.base.utils.visible
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.businessbase.util.dpToPx
import com.cyvetec.library.image.request.KKImageRequestBuilder
import com.cyvetec.library.image.request.param.KKRoundingParam
import com.cyvetec.library.image.request.param.KKScaleType
import com.cyvetec.library.libraryrecycler.ext.bindView
import com.cyvetec.library.navaction.NavActionHandler
import com.cyvetec.library.ui.KKDialog
import com.cyvetec.library.ui.KKTextView
import com.cyvetec.library.ui.holder.ViewHolderUtils
import com.cyvetec.user.bookshelf.api.IBookShelfService
import com.cyvetec.user.bookshelf.api.IBookShelfServiceManager
import com.cyvetec.user.bookshelf.model.BookShelfModel
import com.cyvetec.user.bookshelf.provider.BookShelfProvider
import com.cyvetec.user.bookshelf.view.BookShelfCornerView
import com.cyvetec.user.bookshelf.view.BookShelfEditView
import com.cyvetec.utils.setDrawableLeft
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect
import org.jetbrains.cyvetec.anko.textColor
import unnamed.TrackDataAdder

class BookShelfVH(
    itemView: View,
    private val provider: BookShelfProvider?
) : RecyclerView.ViewHolder(itemView) {
    /**
     * Last bound model; while it is null, a tap writes id 0 and resource type 0 into the provider.
     */
    private var model: BookShelfModel? = null
    private val coverView by bindView<KKSimpleDraweeView>(R.id.cover_bookshelf)
    private val readCountLayout by bindView<LinearLayout>(R.id.mLLReadCount)
    private val readCountView by bindView<TextView>(R.id.mTVReadCount)
    private val totalCountView by bindView<TextView>(R.id.mTVTotalCount)
    private val playIcon by bindView<ImageView>(R.id.iv_play)
    private val titleView by bindView<KKTextView>(R.id.tv_title)
    private val subtitleView by bindView<KKTextView>(R.id.tv_subtitle)
    private val cornerView by bindView<BookShelfCornerView>(R.id.corner_container)
    private val waitCouponView by bindView<KKTextView>(R.id.wait_coupon)
    private val updateTagView by bindView<KKTextView>(R.id.tv_update_tag)
    private val editView by bindView<BookShelfEditView>(R.id.mBookShelfEditView)
    /**
     * Three tiles share the screen width minus 40dp; a 1080px screen at 3x density gives (1080 -
     * 120) / 3 = 320px.
     */
    private val itemWidth: Int = (ScreenUtils.getScreenWidth() - 40.dpToPx()) / 3
    /**
     * Keeps a 112:149 width-to-height ratio, multiplying before the integer division so precision
     * is kept: 320px wide gives 149 * 320 / 112 = 425px high.
     */
    private val itemHeight = 149 * itemWidth / 112

    init {
        itemView.setOnClickListener {
            TrackAspect.updateLastVisibleTrackContext(it)
            // Provider fields are written before the nav action runs, so whatever the action opens
            // can read the selected entry's id, type and adapter position from the shared
            // provider.
            provider?.cursorId = model?.id ?: 0
            provider?.pageOffset = model?.resourceType ?: 0
            provider?.selectedPosition = adapterPosition
            provider?.allSelected = true
            NavActionHandler.Builder(it?.context,
                model?.actionType
            )
                .execute()
            // Abroad tracking fires only when the service manager reports the build config as
            // enabled; the sort index is sent as a string, which is "null" when provider is null.
            if (IBookShelfServiceManager.isBuildConfigEnabled()) {
                IBookShelfServiceManager.getAbroadTrackService()?.trackShelfItemClick(itemView, provider?.sortIndex.toString(), model, adapterPosition)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            TrackAspect.trackViewClick(it)
        }


        // Returning true consumes the long press, so the tap listener does not also fire, even in
        // release builds where handleLongClick does nothing.
        itemView.setOnLongClickListener {
            handleLongClick()
            true
        }

        // Cover and corner overlay are sized to exactly itemWidth by itemHeight; the read-count
        // strip spans the same width, is 30dp tall and is pinned to the cover's bottom edge.
        coverView.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT).apply {
            width = this@BookShelfVH.itemWidth
            height = this@BookShelfVH.itemHeight
        }

        readCountLayout.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT).apply {
            width = this@BookShelfVH.itemWidth
            height = 30f.dpToPx()
            bottomToBottom = R.id.cover_bookshelf
        }

        cornerView.layoutParams = ConstraintLayout.LayoutParams(
            itemWidth,
            itemHeight
        )
    }

    /**
     * Resource type 1 goes to removeComic and any other type goes to removeVideo; nothing happens
     * when no model is bound.
     */
    private fun dispatchNavigation() {
        model?.apply {
            if (this.resourceType == 1) {
                openComic(this.id)
            } else {
                openVideo(this.id)
            }
        }
    }

    /**
     * Looks up IBookShelfService through ARouter and passes it this item view, the id and the
     * current model.
     */
    private fun openComic(id: Long) {
        ARouter.getInstance().navigation(IBookShelfService::class.java).run {
            removeComic(itemView, id, model)
        }
    }

    private fun openVideo(id: Long) {
        ARouter.getInstance().navigation(IBookShelfService::class.java).run {
            removeVideo(itemView, id, model)
        }
    }

    /**
     * Fills the removal dialog's message; a missing or unknown type gives an empty label.
     */
    private val typeLabel: String
        get() = when (model?.resourceType) {
            1 -> ResourcesUtils.getString(R.string.type_comic)
            2 -> ResourcesUtils.getString(R.string.type_comic_video)
            else -> ""
        }

    /**
     * Release builds return at once; elsewhere the dialog cannot be cancelled by other means, so
     * only its two buttons close it, and only the positive one goes on to dispatchNavigation after
     * dismissing.
     */
    private fun handleLongClick() {
        if (isReleaseBuild()) {
            return
        }
        val title = ResourcesUtils.getString(R.string.bookshelf_dialog_remove_title)
        val message = ResourcesUtils.getString(
            R.string.bookshelf_dialog_remove_message,
            typeLabel,
            model?.title
        )
        KKDialog.Builder(itemView.context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(
                    ResourcesUtils.getString(R.string.bookshelf_dialog_cancel_txt),
                    object : KKDialog.OnClickListener {
                        override fun onClick(dialog: KKDialog, view: View) {
                            dialog.dismiss()
                        }
                    })
                .setPositiveButton(
                    ResourcesUtils.getString(R.string.confirm),
                    object : KKDialog.OnClickListener {
                        override fun onClick(dialog: KKDialog, view: View) {
                            dialog.dismiss()
                            dispatchNavigation()
                        }
                    }
                )
                .show()
    }

    /**
     * The model is stored first because the listeners set up in init read it later; exposure
     * tracking runs even for a null model, while every view update is skipped then, so the views
     * keep what the previous bind set.
     */
    fun bind(model: BookShelfModel?) {
        this.model = model
        if (IBookShelfServiceManager.isBuildConfigEnabled()) {
            IBookShelfServiceManager.getAbroadTrackService()?.trackShelfItemExposure(itemView, provider?.sortIndex.toString(), model, adapterPosition)
        }
        if (model != null) {
            // INVISIBLE rather than GONE keeps the cover's space in the layout when there is no
            // image URL.
            coverView.visibility = if (model?.verticalImageUrl.isNullOrEmpty()) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
            KKImageRequestBuilder.create()
                .resizeWidth(itemWidth)
                .resizeHeight(itemHeight)
                .scaleType(KKScaleType.CENTER_CROP)
                .roundingParam(KKRoundingParam.fromCornersRadius(6.dpToPx().toFloat()))
                .placeHolder(R.drawable.ic_common_placeholder_f5f5f5)
                .errorPlaceHolder(R.drawable.ic_common_placeholder_f5f5f5)
                .url(model?.verticalImageUrl)
                .into(coverView)

            // The edit overlay gets the same size and 6dp corner radius as the cover, plus the id
            // (0 when absent), the position and the provider.
            editView.setSize(itemWidth, itemHeight)
                .setCornerRadius(6.dpToPx().toFloat())
                .bind(model?.id ?: 0, adapterPosition, provider)

            cornerView.visibility = if (model?.cornerList.isNullOrEmpty()) View.GONE else View.VISIBLE
            // Existing badges are cleared before the list is re-added because holders are reused;
            // an empty or null list also hides the container.
            cornerView.hideAllCorners()
            model?.cornerList?.forEach {
                cornerView.showCorner(
                    it.cornerType,
                    it.imageUrl,
                    it.colors,
                    it.title,
                    it.fontColor,
                    20,
                    3
                )
            }

            // Release builds show an "Ep N" read count with the total, and put the subtitle in the
            // title slot as 13sp theme-colored text while hiding the subtitle view; other builds
            // show the bold title instead.
            if (isReleaseBuild()) {
                readCountLayout.visible()
                readCountView.text = "Ep ${model?.readCount}"
                totalCountView.text = model?.totalCount.toString()
            }
            playIcon.visibility = if (model?.resourceType == 2) View.VISIBLE else View.GONE

            if (isReleaseBuild()) {
                titleView.setTextColor(ResourcesUtils.getColor(R.color.theme_color_sub_title))
                titleView.textSize = 13f
                titleView.text = model?.subtitle ?: ""
                subtitleView.gone()
            } else {
                titleView.text = model?.title ?: ""
                titleView.paint.isFakeBoldText = true
            }
            // Set in both branches, even though release builds have just hidden this view.
            subtitleView.text = model?.subtitle ?: ""

            updateWaitCoupon(model)

            // The tag is hidden when its text is null or empty; a missing font color falls back to
            // an empty string for the parser.
            updateTagView.visibility = if (model?.updateTag?.text.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            updateTagView.text = model?.updateTag?.text ?: ""
            updateTagView.textColor = (UIUtil.parseColor(model?.updateTag?.fontColor ?: ""))
            val bgColor = ColorUtils.parseColor(model?.updateTag?.backgroundColor)
            // Draws a stroke of width 1 in the border color, with a 2dp corner radius, around the
            // parsed background color.
            UIUtil.setStrokeRoundBackground(
                updateTagView,
                bgColor,
                ColorUtils.parseColor(model?.updateTag?.borderColor),
                1,
                ResourcesUtils.getDimensionPixelSize(R.dimen.dimens_2dp).toFloat()
            )


            trackItem(model)
        }

    }

    /**
     * Visibility depends only on hasWaitCoupon while the content depends on isWaitCouponDone, so a
     * done state stays hidden when hasWaitCoupon is false.
     */
    private fun updateWaitCoupon(model: BookShelfModel?) {
        waitCouponView.visibility = if (model?.hasWaitCoupon() == true) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (model?.isWaitCouponDone() == true) {
            waitCouponView.text = ResourcesUtils.getString(R.string.wait_coupon_done)
            waitCouponView.textColor = (ResourcesUtils.getColor(R.color.color_222222))
            // setCompoundDrawables uses the drawable's own bounds, which is why they are set to a
            // 12dp square here; a missing drawable leaves no icon.
            waitCouponView.setCompoundDrawables(
                ResourcesUtils.getDrawable(R.drawable.ic_wait_coupon_completed)?.apply {
                    setBounds(
                        0,
                        0,
                        ResourcesUtils.dp2px(12f),
                        ResourcesUtils.dp2px(12f)
                    )
                }, null, null, null)
            waitCouponView.compoundDrawablePadding = ResourcesUtils.dp2px(4f)
            val color = Color.parseColor("#FFF8DC")
            waitCouponView.background = UIUtil.createGradientDrawable(
                color,
                color,
                0,
                ResourcesUtils.dp2px(3f).toFloat()
            )
        } else {
            // Otherwise the model's countdown text is shown with no left icon, on a 3dp-rounded
            // background in color_F8F8F8.
            waitCouponView.text = model?.waitCoupon?.waitCountDown
            waitCouponView.textColor = (ResourcesUtils.getColor(R.color.color_999999))
            waitCouponView.setDrawableLeft(null)
            waitCouponView.compoundDrawablePadding = ResourcesUtils.dp2px(4f)
            val color = ResourcesUtils.getColor(R.color.color_F8F8F8)
            waitCouponView.background = UIUtil.createGradientDrawable(
                color,
                color,
                0,
                ResourcesUtils.dp2px(3f).toFloat()
            )
        }
    }

    /**
     * Attaches the nav action and content fields to itemView for the tracking library, then
     * registers exposure and click tracking on it; FirstLabelName is null without a provider.
     */
    private fun trackItem(model: BookShelfModel) {
        itemView.trackNavAction(model.actionType)
        TrackDataAdder.create(itemView)
            .addData("FirstLabelName", provider?.let { getSortLabel(it.sortIndex) })
            .addData("RelatedContentId", -99999)
            .addData("ContentName", model.title)
            .addData("ContentId", model.id)
            .addData("RelatedContentName", "无")
            .addData("ItemPos", adapterPosition)
        itemView.bindExposure()
        itemView.trackContentClick()

    }

    /**
     * Sort indices 0, 1 and 2 map to fixed labels and any other value passes through as its
     * number, so 5 becomes "5".
     */
    private fun getSortLabel(sortIndex: Int): String {
        return when (sortIndex) {
            0 -> "Update"
            1 -> "Recent"
            2 -> "All"
            else -> sortIndex.toString()
        }
    }

    companion object {
        /**
         * Inflates item_bookshelf under parent and wraps it with the given provider.
         */
        fun newInstance(parent: ViewGroup, provider: BookShelfProvider?): BookShelfVH {
            return BookShelfVH(ViewHolderUtils.inflate(parent, R.layout.item_bookshelf), provider)
        }
    }
}
