/*
 * Binds a card group as a titled, horizontally scrolling row of appointment items. bind reads
 * listItem.groupViewModel and sets up several things from it. The title comes from the model. A
 * primary button becomes a visible "more" link. A tertiary button enables load-more on the
 * see-more layout. Both buttons route through navigateToMore. Item width is fixed per holder, item
 * height comes from the model's aspect ratio, and a fresh adapter plus tracking data are set on
 * every bind. The companion's layoutRes is the view type the listener matches on.
 */
package com.dordero.new_work_appointment.find_module

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dordero.asia.fareast.common.track.tracker.trackNamedClick
import com.dordero.asia.fareast.common.ui.seemorehorizontal.SeeMoreHorizontalLayout
import com.dordero.new_work_appointment.R
import com.cyvetec.comic.business.find.recmd2.IKCardContainer
import com.cyvetec.comic.business.find.recmd2.holder.ICardVH
import com.cyvetec.comic.business.find.recmd2.model.ButtonViewModel
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.base.utils.ScreenUtils
import com.cyvetec.library.base.utils.gone
import com.cyvetec.library.base.utils.visible
import com.cyvetec.library.businessbase.util.dpToPx
import com.cyvetec.library.libraryrecycler.ext.bindView
import com.cyvetec.library.navaction.NavActionHandler
import com.cyvetec.navigation.action.INavAction
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import unnamed.TrackDataAdder

class AppointmentModuleVH(
    container: IKCardContainer,
    context: Context,
    itemView: View
) : ICardVH(container, context, itemView) {

    private val titleView by bindView<TextView>(R.id.module_title)
    private val moreView by bindView<TextView>(R.id.tv_more)
    private val seeMoreLayout by bindView<SeeMoreHorizontalLayout>(R.id.see_more_layout)
    private val appointmentList by bindView<RecyclerView>(R.id.appointment_list)
    /**
     * One third of the screen width minus 48dp, using integer division. Example: 1080px wide at
     * density 3 gives (1080 - 144) / 3 = 312px.
     */
    private val itemWidth = (ScreenUtils.getScreenWidth(context) - dpToPx(48)) / 3

    override fun bind() {
        val viewModel = listItem.groupViewModel

        titleView.text = viewModel.title

        // The link is hidden first because holders are reused, and a previous group may have shown
        // it.
        moreView.gone()
        val moreButton = listItem.groupViewModel.findPrimaryButton()
        if (moreButton != null) {
            moreView.visible()
            // Falls back to the string resource when the button has no text.
            moreView.text = moreButton.text ?: ResourcesUtils.getString(R.string.action_more)
            moreView.setOnClickListener {
                onMoreClick(this, moreButton, it)
            }
        }

        // Load-more is reset to disabled on each bind for the same reuse reason. It is re-enabled
        // only when a tertiary button exists.
        seeMoreLayout.setEnableLoadMore(false)
        val seeMoreButton = listItem.groupViewModel.findTertiaryButton()
        if (seeMoreButton != null) {
            seeMoreLayout.setEnableLoadMore(true)
            seeMoreLayout.setLoadMoreCallback { dispatchButtonClick(this, seeMoreButton) }
        }

        appointmentList.layoutManager = LinearLayoutManager(appointmentList.context, RecyclerView.HORIZONTAL, false)

        // An aspect of zero or below falls back to the default ratio. Height is width divided by
        // the ratio, so 312 / 0.74657536 ≈ 417.9, which truncates to 417.
        val ratio = if (viewModel.aspect <= 0) 0.74657536f else viewModel.aspect
        val footerHeight = (itemWidth / ratio).toInt()
        seeMoreLayout.setFooterHeight(footerHeight)

        // footerHeight is passed as the item height, so items and the see-more footer share one
        // height.
        appointmentList.adapter =
            AppointmentModuleAdapter(listItem.cardList, viewModel.moduleId, itemWidth, footerHeight)

        TrackDataAdder.create(itemView).addData("ModuleId", viewModel.moduleId)
            .addData("ModulePos", listItem.listPosition)
            .addData("ModuleName", viewModel.title)
            .addData("ModuleType", "新作预约模块")
    }

    private fun navigateToMore(model: ButtonViewModel) {
        // The button's actionViewModel must be an INavAction; the cast fails otherwise. A named
        // click is recorded after navigation starts.
        NavActionHandler.Builder(context, model.actionViewModel as INavAction).execute()
        itemView.trackNamedClick("MoreClick", "More", "跳转页面")
    }

    companion object {

        /**
         * The setter is private, so other classes can read this view type but not change it.
         */
        var layoutRes: Int = R.layout.appointment_module_of_find
            private set

        @JvmStatic
        private fun dispatchButtonClick(vh: AppointmentModuleVH, model: ButtonViewModel) {
            vh.navigateToMore(model)
        }

        @JvmStatic
        private fun onMoreClick(vh: AppointmentModuleVH, model: ButtonViewModel, view: View) {
            vh.navigateToMore(model)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
}
