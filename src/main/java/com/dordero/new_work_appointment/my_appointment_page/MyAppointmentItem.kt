/*
 * Inflates one row of the appointment list and binds one appointment topic to it. The row has two
 * modes: browsing, where a tap opens the topic or shows a toast depending on its status, and
 * selecting, where a tap toggles the check mark and reports the new state to onSelectChanged. bind
 * is called each time the holder is reused, so it sets every view property and listener again,
 * including the content shift and click behaviour that depend on the mode. It also attaches
 * tracking data for the row's content and position.
 */
package com.dordero.new_work_appointment.my_appointment_page

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dordero.asia.fareast.common.track.tracker.trackDefaultContentClick
import com.dordero.new_work_appointment.R
import com.dordero.new_work_appointment.net.model.AppointmentTopic
import com.cyvetec.comic.launch.LaunchTopicDetail
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.base.manager.ToastManager
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.image.request.KKImageRequestBuilder
import com.cyvetec.library.libraryrecycler.ext.bindView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.TrackDataAdder

/**
 * The constructor is private, so rows are built through create, which inflates the layout first.
 */
class MyAppointmentItem private constructor(
    view: View,
    private val onSelectChanged: ((info: AppointmentTopic, isChecked: Boolean) -> Unit)?,
    private val onLongPress: ((info: AppointmentTopic) -> Unit)?
) : RecyclerView.ViewHolder(view) {

    private val itemInfoLayout: FrameLayout by bindView(R.id.item_info_layout)
    private val ivSelected: ImageView by bindView(R.id.iv_selected)
    private val snapView: FrameLayout by bindView(R.id.snape_view)
    private val cover: KKSimpleDraweeView by bindView(R.id.cover)
    private val title: TextView by bindView(R.id.title)
    private val subtitle: TextView by bindView(R.id.subtitle)
    private val publishTime: TextView by bindView(R.id.publish_time)

    /**
     * The position argument is used only as the ItemPos tracking value.
     */
    fun bind(info: AppointmentTopic, isBrowsing: Boolean, isChecked: Boolean, position: Int) {
        // cover
        info.coverImage?.also { url ->
            KKImageRequestBuilder.create()
                .resizeWidth(ResourcesUtils.getDimensionPixelSize(R.dimen.my_appointment_listitem_cover_width))
                .resizeHeight(ResourcesUtils.getDimensionPixelSize(R.dimen.my_appointment_listitem_cover_width))
                .placeHolder(com.dordero.asia.fareast.common.R.drawable.ic_common_placeholder_f5f5f5)
                .cornerRadius(ResourcesUtils.dp2px(6f).toFloat())
                .url(url)
                .into(cover)
        }
        // title / subtitle
        this.title.text = info.topicTitle
        this.subtitle.text = info.topicDescription
        // publishTime
        publishTime.text = info.displayTime
        // select
        val isSelectMode = !isBrowsing

        // The selector is shown only when isBrowsing is false.
        ivSelected.visibility = if (isSelectMode) View.VISIBLE else View.GONE
        // Restores the checked state from the caller on each bind, because a reused holder may
        // show another item's state.
        ivSelected.isSelected = isChecked
        itemInfoLayout.setOnClickListener {
            if (isSelectMode) {
                // Flips the view's own state and reports the new value. The caller is expected to
                // keep its selection in step through the callback.
                ivSelected.isSelected = !ivSelected.isSelected
                onSelectChanged?.invoke(info, ivSelected.isSelected)
            } else if (1 == info.status) {
                LaunchTopicDetail.create().topicId(info.topicId).startActivity(itemView.context)
                itemView.trackDefaultContentClick()
            } else if (2 == info.status) {
                ToastManager.show(ResourcesUtils.getString(R.string.my_appointment_click_unpublished_toast), 0)
                itemView.trackDefaultContentClick()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        itemInfoLayout.setOnLongClickListener {
            // The long press is consumed only while browsing. In select mode it returns false, so
            // the press is not handled here.
            if (!isSelectMode) {
                onLongPress?.invoke(info)
                true
            } else {
                false
            }
        }
        // In select mode the content slides right by the selector width plus the start margin,
        // which makes room for the check mark. Setting 0 otherwise resets a recycled row.
        snapView.translationX = when {
            isSelectMode -> {
                (ResourcesUtils.getDimensionPixelSize(R.dimen.my_appointment_selector_width)
                        + ResourcesUtils.getDimensionPixelSize(R.dimen.my_appointment_margin_start)).toFloat()
            }
            else -> 0f
        }
        TrackDataAdder.create(itemView)
            .addData("ContentId", info.topicId)
            .addData("ContentName", info.topicTitle)
            .addData("ClkItemType", if (1 == info.status) info.actionType?.type else -99999L)
            .addData("ItemPos", position)
    }

    companion object {
        fun create(
            parent: ViewGroup,
            onSelectChanged: ((info: AppointmentTopic, isChecked: Boolean) -> Unit)?,
            onLongPress: ((info: AppointmentTopic) -> Unit)?
        ): MyAppointmentItem {
            // Passing false for attachToRoot leaves the RecyclerView to attach the row, while the
            // parent still supplies layout params.
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.listitem_of_my_appointment, parent, false)

            return MyAppointmentItem(view, onSelectChanged, onLongPress)
        }
    }
}
