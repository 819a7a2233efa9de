/*
 * Shows one appointment item: a timeline label, a topic cover with genres, and a reserve toggle.
 * bindData fills these from the card's appointmentDetail and wires clicks to the companion
 * functions. Tapping the cover opens the secondary page. Tapping reserve asks AppointmentManager
 * to appoint or cancel asynchronously. bindCount links the two paths: a click captures it, and the
 * result callback refreshes the label only if the holder has not been rebound since.
 */
package com.dordero.new_work_appointment.find_module

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dordero.asia.fareast.common.track.tracker.bindExposure
import com.dordero.asia.fareast.common.ui.KKTopicVertical
import com.dordero.new_work_appointment.R
import com.dordero.new_work_appointment.manager.AppointmentManager
import com.dordero.new_work_appointment.secondary_page.AppointmentSecondaryActivity
import com.dordero.new_work_appointment.utils.ReservedTextStateHelper
import com.cyvetec.comic.business.find.recmd2.ICardViewModel
import com.cyvetec.comic.business.find.recmd2.model.CardViewModel
import com.cyvetec.comic.rest.model.API.topicnew.AppointmentDetail
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.libraryrecycler.ext.bindView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import unnamed.TrackDataAdder

class SubViewHolder(itemView: View, itemWidth: Int, itemHeight: Int) : RecyclerView.ViewHolder(itemView) {

    /**
     * Incremented on every bind. A changed value tells an async callback that this holder now
     * shows another item.
     */
    private var bindCount = 0

    private val timeLine by bindView<TimeLine>(R.id.time_line)
    private val topicVertical by bindView<KKTopicVertical>(R.id.topic_vertical)
    private val reserveButton by bindView<View>(R.id.reserve_button)
    private val reserveText by bindView<TextView>(R.id.reserve_text)

    init {
        // Resized once at construction, because width and height are fixed for the adapter that
        // creates the holder.
        topicVertical.resize(itemWidth, itemHeight)
    }

    fun bindData(model: ICardViewModel?, position: Int, moduleId: Long, isLast: Boolean) {
        bindCount += 1
        // Only the last item extends its line by the footer width; all other items use 0.
        timeLine.extendLength = if (isLast) ResourcesUtils.getDimensionPixelSize(R.dimen.oval_footer_width) else 0

        val cardModel = model?.getCardModel() ?: return
        val appointmentDetail = cardModel.appointmentDetail
        // The time is written before the detail check, so a card without a detail shows no time.
        timeLine.text = appointmentDetail?.showTime
        appointmentDetail ?: return

        topicVertical.bindData(
            coverUrl = cardModel.image,
            genres = cardModel.category
        ) {
            onTopicClick(this, moduleId, appointmentDetail, it)
        }
        ReservedTextStateHelper.applyState(reserveText, appointmentDetail.appointment)
        reserveButton.setOnClickListener {
            onReserveClick(this, appointmentDetail, cardModel, it)
        }

        TrackDataAdder.create(itemView).addData("ContentId", cardModel.cardId)
            .addData("ContentName", cardModel.title)
            .addData("ItemPos", position)
        itemView.bindExposure(cardModel)
    }

    companion object {

        /**
         * The detail is updated on every successful call; the label is updated only when the
         * holder is unchanged. Example: a click at bindCount 3 followed by a rebind to 4 leaves
         * the label alone, and the new state appears when that item is bound again.
         */
        private fun updateAppointment(detail: AppointmentDetail, bindCountAtClick: Int, vh: SubViewHolder, appointment: Boolean) {
            detail.appointment = appointment
            // 点击后未被重新绑定时才刷新文案
            if (bindCountAtClick != vh.bindCount) return
            ReservedTextStateHelper.applyState(vh.reserveText, appointment)
        }

        @JvmStatic
        private fun onTopicClick(
            vh: SubViewHolder, moduleId: Long, detail: AppointmentDetail, view: View
        ) {
            val context = vh.itemView.context
            // Opens the secondary page for this module, focused on this topic.
            AppointmentSecondaryActivity.start(context, moduleId, detail.topicId)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        @JvmStatic
        private fun onReserveClick(vh: SubViewHolder, detail: AppointmentDetail, cardViewModel: CardViewModel, view: View) {
            val bindCountAtClick = vh.bindCount
            // The request flips the current state: not yet reserved means appoint, reserved means
            // cancel. A failed callback changes nothing.
            val appointment = !detail.appointment
            if (appointment) {
                AppointmentManager.appoint(
                    vh.itemView,
                    detail.topicId,
                    cardViewModel.title,
                    detail.reminderTime
                ) { success: Boolean ->
                    if (success) {
                        updateAppointment(detail, bindCountAtClick, vh, appointment)
                    }
                }
            } else {
                AppointmentManager.cancelAppointment(
                    vh.itemView,
                    detail.topicId,
                    cardViewModel.title
                ) { success: Boolean ->
                    if (success) {
                        updateAppointment(detail, bindCountAtClick, vh, appointment)
                    }
                }
            }

            // The click is reported right away, before either request returns.
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
}
