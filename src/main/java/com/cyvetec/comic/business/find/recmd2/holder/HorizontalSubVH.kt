/*
 * Binds a recommendation group as a card with an optional title, a horizontally scrolling list of
 * sub-cards, a button on the right and a see-more footer. bind() reads the listItem set earlier
 * through bindItem and fills the title. It then gives the inner RecyclerView a horizontal layout
 * and adapter, attaches track properties, and wires the footer and the right button. Each button
 * opens its action through NavActionHandler with the group's module id and title as extras, and
 * records a named click on itemView.
 */
package com.cyvetec.comic.business.find.recmd2.holder

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dordero.asia.fareast.common.track.tracker.trackNamedClick
import com.dordero.asia.fareast.common.ui.seemorehorizontal.SeeMoreHorizontalLayout
import com.cyvetec.comic.business.find.recmd2.IKCardContainer
import com.cyvetec.comic.business.find.recmd2.adapter.HorizontalSubAdapter
import com.cyvetec.comic.business.find.recmd2.adapter.bindTrackProperties
import com.cyvetec.comic.business.find.recmd2.model.ButtonViewModel
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.base.utils.gone
import com.cyvetec.library.base.utils.visible
import com.cyvetec.library.client.homefind.R
import com.cyvetec.library.libraryrecycler.ext.bindView
import com.cyvetec.library.navaction.NavActionHandler
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class HorizontalSubVH(container: IKCardContainer, context: Context, itemView: View) : ICardVH(container, context, itemView) {

    companion object {
        @JvmStatic
        var layoutId = R.layout.kk_item_horizontal_us

        /**
         * The holder is passed in explicitly because this lives in the companion. It reads
         * listItem when the click happens, so it uses whatever item the holder is bound to at that
         * moment.
         */
        private fun onButtonClick(holder: HorizontalSubVH, button: ButtonViewModel, view: View) {
            NavActionHandler.Builder(holder.context, button.actionViewModel)
                    .putExtra("module_id", holder.listItem.groupViewModel.moduleId)
                    .putExtra("title", holder.listItem.groupViewModel.title ?: "")
                    .execute()

            // Records the click under the button's text and a fixed label, after navigation has
            // started.
            holder.itemView.trackNamedClick("MoreClick", button.text, "跳转页面")
            // Also reports the tapped view to the Sensors auto-track helper.
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    private val titleView by bindView<TextView>(R.id.mTVTitle)
    private val rightView by bindView<TextView>(R.id.mTVRight)
    private val subRecyclerView by bindView<RecyclerView>(R.id.mSubRecyclerView)
    private val seeMoreLayout by bindView<SeeMoreHorizontalLayout>(R.id.see_more_layout)

    override fun bind() {
        // Both branches below set visibility explicitly because a recycled holder may still show
        // the previous item's title state.
        val isHasValue = !listItem.groupViewModel.title.isNullOrEmpty()
        if (!isHasValue) titleView.gone()
        if (isHasValue) {
            titleView.text = listItem.groupViewModel.title
            titleView.visible()
        }

        // A new layout manager and adapter are built on every bind, so the inner list always shows
        // the current item's cardList.
        subRecyclerView.layoutManager = LinearLayoutManager(subRecyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        subRecyclerView.adapter = HorizontalSubAdapter(listItem.cardList)

        itemView.bindTrackProperties(listItem)

        bindSeeMoreButton()
        bindButton()
    }

    private fun bindButton() {
        // A group without a primary button hides the right view, so a recycled holder never shows
        // an old button.
        val button = listItem.groupViewModel.findPrimaryButton()
        if (button == null) {
            rightView.gone()
        } else {
            rightView.visible()
            rightView.text = listItem.groupViewModel.subTitle
            rightView.text = button.text
            // The listener captures this bind's button, and the next bind replaces it.
            rightView.setOnClickListener { view ->
                onButtonClick(this, button, view)
            }
        }
    }

    private fun bindSeeMoreButton() {
        // Load-more is switched off first, so a holder recycled from a group with a tertiary
        // button drops the footer when the new group has none.
        seeMoreLayout.setEnableLoadMore(false)
        val button = listItem.groupViewModel.findTertiaryButton()
        if (button != null) {
            seeMoreLayout.setEnableLoadMore(true)
            seeMoreLayout.setText(button.text)
            // 150 dp converted to pixels for the current screen density.
            seeMoreLayout.setFooterHeight(ResourcesUtils.dpToPx(150))
            // Invoked by the see-more layout on load-more. It opens the tertiary button's action
            // with the module id and title extras.
            seeMoreLayout.setLoadMoreCallback {
                NavActionHandler.Builder(context, button.actionViewModel)
                        .putExtra("module_id", listItem.groupViewModel.moduleId)
                        .putExtra("title", listItem.groupViewModel.title)
                        .execute()

                // Tracked under the SeeAllClick name, separately from the primary button's
                // MoreClick.
                itemView.trackNamedClick("SeeAllClick", button.text, "跳转页面")

            }
        }
    }
}
