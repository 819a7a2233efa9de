/*
 * Renders one appointment item: a cover, title, genres, authors, a foldable description and a
 * reserve button whose label follows the item's AppointmentDetail. Instances come only from
 * create, which also sets the authors' text colour and thickens the reserve label. bind fills the
 * views from an ItemInfo, stores the description's line count and fold state on that ItemInfo, and
 * sets the click handlers. Reserve clicks go through AppointmentManager and finish asynchronously.
 * A per-holder bind counter makes the result always update the model, but the label only if the
 * holder still shows the same bind.
 */
package com.dordero.new_work_appointment.secondary_page

import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dordero.asia.fareast.common.R as CommonR
import com.dordero.asia.fareast.common.ui.authors_list_view.AuthorsListView
import com.dordero.asia.fareast.common.ui.view.GenresListView
import com.dordero.asia.fareast.common.utils.ColorUtil
import com.dordero.asia.fareast.common.utils.TextViewLineMeasurer
import com.dordero.new_work_appointment.R
import com.dordero.new_work_appointment.manager.AppointmentManager
import com.dordero.new_work_appointment.net.model.ItemInfo
import com.dordero.new_work_appointment.net.model.TopicInfo
import com.dordero.new_work_appointment.utils.ReservedTextStateHelper
import com.cyvetec.comic.business.find.event.ForceRefreshFindPageAction
import com.cyvetec.comic.rest.model.API.topicnew.AppointmentDetail
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.base.utils.ScreenUtils
import com.cyvetec.library.base.utils.gone
import com.cyvetec.library.base.utils.visible
import com.cyvetec.library.image.request.KKImageRequestBuilder
import com.cyvetec.library.image.request.param.ImageWidth
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager
import com.cyvetec.library.ui.view.gradient.KKGradientLinearLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class AppointmentViewHolder private constructor(view: View): RecyclerView.ViewHolder(view) {
    companion object {
        /**
         * Resolved once when the companion is first used and shared by every holder, for both the
         * author and genre text.
         */
        private val textColor = ResourcesUtils.getColor(R.color.appointment_secondary_page_text_color)
        fun create(parent: ViewGroup): AppointmentViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.listitem_of_appointment_secondary, parent, false)
            return AppointmentViewHolder(view).apply {
                authorsList.setTextColor(textColor)

                // FILL_AND_STROKE with a 1px stroke draws each glyph slightly thicker than plain
                // fill.
                val tp = reserveText.paint
                tp.setStrokeWidth(1f);
                tp.style = Paint.Style.FILL_AND_STROKE;
            }
        }

        /**
         * The model flag is set on every call, so a rebind of this item later shows the new state
         * even when the label is skipped.
         */
        private fun setAppointmentStatus(
            appointmentDetail: AppointmentDetail,
            clickCount: Int,
            holder: AppointmentViewHolder,
            status: Boolean
        ) {
            appointmentDetail.appointment = status
            // Only update the label if the holder has not been rebound since the click
            if (clickCount == holder.clickCount) {
                ReservedTextStateHelper.applyState(
                    holder.reserveText,
                    appointmentDetail.appointment,
                    appointmentDetail.showTime
                )
            }
        }
    }

    private val coverPic: KKSimpleDraweeView by lazy {
        itemView.findViewById(R.id.cover_pic)
    }

    private val gradientLayout: KKGradientLinearLayout by lazy {
        itemView.findViewById(R.id.gradient_linear_layout)
    }

    private val topicTitle: TextView by lazy {
        itemView.findViewById(R.id.topic_title)
    }

    private val detailLayout: LinearLayout by lazy {
        itemView.findViewById(R.id.detail_layout)
    }

    private val genresList: GenresListView by lazy {
        itemView.findViewById(R.id.genres_list)
    }

    private val authorsList: AuthorsListView by lazy {
        itemView.findViewById(R.id.authors_list)
    }

    private val topicSubtitle: TextView by lazy {
        itemView.findViewById(R.id.topic_subtitle)
    }

    private val viewMore: TextView by lazy {
        itemView.findViewById(R.id.view_more)
    }

    private val reserveButton: FrameLayout by lazy {
        itemView.findViewById(R.id.reserve_button)
    }

    private val reserveText: TextView by lazy {
        itemView.findViewById(R.id.reserve_text)
    }

    /**
     * Acts as a bind generation: onReserveClick captures it, and setAppointmentStatus compares it.
     * Example: a click at count 5 whose result arrives after the holder was rebound (count 6)
     * updates the model but leaves the label alone.
     */
    private var clickCount = 0

    fun bind(data: ItemInfo) {
        // Bumped before the null check, so an item without topicInfo still makes pending reserve
        // results skip this holder's label.
        clickCount++
        val info = data.topicInfo ?: return

        // Uses the fallback colour when bgColor cannot be parsed.
        applyGradient(ColorUtil.parseColorOrDefault(info.bgColor, "#AF7050"))
        KKImageRequestBuilder.create().imageWidth(ImageWidth.FULL_SCREEN)
            .placeHolder(CommonR.drawable.ic_common_placeholder_f5f5f5)
            .url(info.imageUrl)
            .aspectRatio(1f)
            .into(coverPic)

        topicTitle.text = info.title
        genresList.setTags(info.category, 0, textColor, 0, ResourcesUtils.dpToPx(6))
        authorsList.setAuthors(data.authors)
        topicSubtitle.text = info.description

        val appointmentDetail = data.appointmentDetail
        // With no AppointmentDetail the listener is cleared as well as hidden, so a recycled
        // holder cannot act on the previous item.
        if (appointmentDetail == null) {
            reserveButton.setOnClickListener(null)
            reserveButton.gone()
        } else {
            reserveButton.visible()
            reserveButton.setOnClickListener { onReserveClick(this, appointmentDetail, info, it) }
            ReservedTextStateHelper.applyState(
                reserveText,
                appointmentDetail.appointment,
                appointmentDetail.showTime
            )
        }

        // Zero means not yet measured. The result is stored on the ItemInfo, so later binds of the
        // same item skip measuring and keep its fold state.
        if (data._expectLines == 0) {
            // The text width is the screen width minus both side margins and both side paddings;
            // for example 1080 − 2×32 − 2×24 = 968 px.
            val width =
                ScreenUtils.getScreenWidth() -
                        ResourcesUtils.getDimensionPixelSize(R.dimen.activity_appointment_secondary_content_margin_horizontal) * 2 -
                        ResourcesUtils.getDimensionPixelSize(R.dimen.listitem_of_appointment_secondary_info_padding_horizontal) * 2
            data._expectLines = TextViewLineMeasurer.countLines(topicSubtitle, width)
            // Text that fits in two lines never folds, so the "view more" control stays hidden for
            // it.
            if (data._expectLines <= 2) {
                data._unFolded = true
            }
        }

        setExpanded(data._unFolded)
        viewMore.setOnClickListener { onViewMoreClick(data, it) }
    }

    /**
     * Expanding is one-way; there is no handler that folds the text again.
     */
    private fun onViewMoreClick(data: ItemInfo, view: View) {
        setExpanded(true)
        data._unFolded = true
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * The gradient fades from transparent to the same colour the detail area uses, so the two meet
     * without a visible edge.
     */
    private fun applyGradient(color: Int) {
        gradientLayout.setGradientColors(intArrayOf(Color.TRANSPARENT, color))
        detailLayout.setBackgroundColor(color)
    }

    /**
     * Folded shows at most two lines plus the "view more" control; expanded removes the limit and
     * hides it.
     */
    private fun setExpanded(expanded: Boolean) {
        if (expanded) {
            topicSubtitle.maxLines = Int.MAX_VALUE
            viewMore.gone()
        } else {
            topicSubtitle.maxLines = 2
            viewMore.visible()
        }
    }

    private fun onReserveClick(holder: AppointmentViewHolder, appointmentDetail: AppointmentDetail, info: TopicInfo, it: View) {
        val clickCount = holder.clickCount
        // A reserved item is cancelled and an unreserved one is reserved; the captured value is
        // the new state to apply on success.
        val ensureAppoint = !appointmentDetail.appointment
        if (ensureAppoint) {
            // Read before appoint runs. If the user was logged out at click time, success reloads
            // the whole list through the activity's refresh instead of patching this row, and does
            // nothing if the context is not that activity.
            val notLogin = !AccountManager.isLoggedIn()
            AppointmentManager.appoint(
                holder.itemView,
                info.id,
                info.title ?: "",
                appointmentDetail.reminderTime
            ) { result ->
                if (result) {
                    if (notLogin) {
                        (holder.itemView.context as? AppointmentSecondaryActivity)?.refresh()
                    } else {
                        setAppointmentStatus(appointmentDetail, clickCount, holder, ensureAppoint)
                    }
                }
            }
        } else {
            AppointmentManager.cancelAppointment(
                holder.itemView,
                info.id,
                info.title ?: ""
            ) { result ->
                if (result) {
                    setAppointmentStatus(appointmentDetail, clickCount, holder, ensureAppoint)
                }
            }
        }
        // Called as soon as the request is started, without waiting for its result, on both the
        // reserve and cancel paths.
        ForceRefreshFindPageAction().requestRefresh()
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

}
