/*
 * Binds a recommendation module with a header and exactly six vertical cover cards. The header has
 * a gradient background, a title, a subtitle and an optional more button. bind() runs bindModule
 * first for the header and module-level tracking, then bindCards. bindCards fills the six
 * KKTopicVertical views from listItem.cardList, and every card uses the same width and aspect.
 * Clicks on the more button or on a card navigate through NavActionHandler, then record a click
 * tracking event on the clicked view.
 */
package com.cyvetec.comic.business.find.recmd2.holder

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import com.dordero.asia.fareast.common.track.tracker.bindExposure
import com.dordero.asia.fareast.common.track.tracker.trackDefaultContentClick
import com.dordero.asia.fareast.common.track.tracker.trackNamedClick
import com.dordero.asia.fareast.common.ui.AbroadGradientFrameLayout
import com.dordero.asia.fareast.common.ui.KKTopicVertical
import com.dordero.asia.fareast.common.utils.ColorUtil
import com.cyvetec.comic.business.find.recmd2.IKCardContainer
import com.cyvetec.comic.business.find.recmd2.adapter.bindTrackProperties
import com.cyvetec.comic.business.find.recmd2.model.ButtonViewModel
import com.cyvetec.comic.business.find.recmd2.model.CardViewModel
import com.cyvetec.comic.business.find.recmd2.model.bindTrackData
import com.cyvetec.comic.business.find.recmd2.model.GroupViewModel
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.base.utils.ScreenUtils
import com.cyvetec.library.base.utils.TextUtil
import com.cyvetec.library.base.utils.gone
import com.cyvetec.library.base.utils.visible
import com.cyvetec.library.businessbase.util.dpToPx
import com.cyvetec.library.client.homefind.R
import com.cyvetec.library.navaction.NavActionHandler

class SixCardVH(container: IKCardContainer, context: Context, itemView: View) : ICardVH(container, context, itemView) {

    companion object {
        /**
         * Layout this holder expects; callers read it through getLayoutId.
         */
        @LayoutRes
        private var layoutId = R.layout.listitem_six_card_module

        @JvmStatic
        @LayoutRes
        fun getLayoutId() = layoutId
    }

    private val gradientContent: AbroadGradientFrameLayout = itemView.findViewById(R.id.gradient_module_content)
    private val titleView: TextView = itemView.findViewById(R.id.module_title)
    private val moreButton: TextView = itemView.findViewById(R.id.module_more_button)
    private val subtitleView: TextView = itemView.findViewById(R.id.module_subtitle)
    /**
     * The six card slots in layout order; slot i is always bound to cardList[i].
     */
    private val verticals = arrayListOf(
        itemView.findViewById<KKTopicVertical>(R.id.vCard0),
        itemView.findViewById(R.id.vCard1),
        itemView.findViewById(R.id.vCard2),
        itemView.findViewById(R.id.vCard3),
        itemView.findViewById(R.id.vCard4),
        itemView.findViewById(R.id.vCard5),
    )

    /**
     * Shared card width: the screen width minus 48dp, split in three. For example, on a 1080px
     * screen where 48dp is 144px, each card is (1080 - 144) / 3 = 312px.
     */
    private val cardWidth = (ScreenUtils.getScreenWidth(context) - 48.dpToPx()) / 3

    override fun bind() {
        bindModule()
        bindCards()
    }

    private fun bindModule() {
        val groupModel: GroupViewModel = listItem.groupViewModel
        // Keeps only the last six characters so an alpha byte can be prefixed below. For example,
        // "#1A2B3C" becomes "1A2B3C", while a value shorter than seven characters is replaced by
        // white first.
        val bgColor = groupModel.bgColor.let {
            val color = if (TextUtil.getLength(it) >= 7) it else "#FFFFFF"
            color.substring(color.length - 6, color.length)
        }
        // The gradient runs from the color at full alpha (FF) to the same color at alpha 66, and
        // each stop passes white as the default.
        gradientContent.setGradientColors(
            intArrayOf(
                ColorUtil.parseColorOrDefault("#FF$bgColor", "#FFFFFF"),
                ColorUtil.parseColorOrDefault("#66$bgColor", "#FFFFFF")
            )
        )
        titleView.isVisible = groupModel.title.isNullOrEmpty().not()
        titleView.text = groupModel.title
        // Hidden first so a rebound holder shows the button only when this module's
        // findPrimaryButton returns one.
        moreButton.gone()
        groupModel.findPrimaryButton()?.let { bindMoreButton(it) }
        subtitleView.isVisible = groupModel.subTitle.isNullOrEmpty().not()
        subtitleView.text = groupModel.subTitle
        // 模块自身埋点
        itemView.bindTrackProperties(listItem)
    }

    private fun bindMoreButton(buttonInfo: ButtonViewModel) {
        moreButton.visible()
        // A button without text shows the action_more string instead.
        moreButton.text = buttonInfo.text ?: ResourcesUtils.getString(R.string.action_more)
        moreButton.setOnClickListener { v -> onMoreClick(buttonInfo, v) }
    }

    /**
     * Navigation carries the module id and title as extras, and tracking then uses the text
     * currently shown on the button.
     */
    private fun onMoreClick(buttonInfo: ButtonViewModel, v: View) {
        NavActionHandler.Builder(context, buttonInfo.actionViewModel)
            .putExtra("module_id", listItem.groupViewModel.moduleId)
            .putExtra("title", listItem.groupViewModel.title)
            .execute()

        v.trackNamedClick(
            "MoreClick",
            moreButton.text.toString(),
            "跳转页面"
        )
    }

    private fun bindCards() {
        val listItem = listItem
        val group = listItem.groupViewModel
        // A zero or negative aspect falls back to the default cover ratio.
        val groupAspect = group.aspect.takeIf { it > 0 }
            ?: 0.74657536f // 封面长宽比，width/height
        val cardViewModel = listItem.cardList ?: return
        // With fewer than six cards the whole card pass is skipped, so the views keep what they
        // showed before; cards beyond the sixth are ignored.
        if (cardViewModel.count() < verticals.size) return
        verticals.forEachIndexed { index, card ->
            val cardModel = cardViewModel[index]
            // This return leaves bindCards itself, because forEachIndexed is inline. So the first
            // card without a model leaves it and every later card unbound.
            val data = cardModel.getCardModel() ?: return
            val coverPath = data.image
            val category = data.category
            val clickListener = View.OnClickListener { v -> onCardClick(data, v) }
            // Every card gets the same cardWidth and groupAspect, so all six covers come out the
            // same size.
            card.bindData(coverPath, null, null, category, cardWidth, groupAspect, clickListener)
            // 卡片自身埋点
            card.bindTrackData(data, index)
            card.bindExposure(data)
        }
    }

    /**
     * Navigates with the clicked view's context rather than the holder's context.
     */
    private fun onCardClick(contentModel: CardViewModel, v: View) {
        NavActionHandler.Builder(v.context, contentModel.actionViewModel).execute()

        v.trackDefaultContentClick()
    }
}
