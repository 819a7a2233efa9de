/*
 * Binds one main recommended-work card. bind takes the response from the list item, sizes the
 * image window from the screen width and the response aspect, fills the texts, and makes a click
 * on the image window run the response action. A Recmd2Fragment container is also asked to load
 * the image URL as its background, and tracking data plus exposure are attached to the item view.
 */
package com.cyvetec.comic.business.find.recmd2.mainrecommendwork

import android.content.Context
import android.view.View
import android.widget.TextView
import com.dordero.asia.fareast.common.track.tracker.bindExposure
import com.dordero.asia.fareast.common.track.tracker.trackDefaultContentClick
import com.dordero.asia.fareast.common.track.utils.addTrackData
import com.dordero.asia.fareast.common.track.utils.trackNavAction
import com.cyvetec.comic.business.find.recmd2.IKCardContainer
import com.cyvetec.comic.business.find.recmd2.Recmd2Fragment
import com.cyvetec.comic.business.find.recmd2.adapter.bindTrackProperties
import com.cyvetec.comic.business.find.recmd2.holder.ICardVH
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.base.utils.ScreenUtils
import com.cyvetec.library.client.homefind.R
import com.cyvetec.library.navaction.NavActionHandler
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class MainRecommendWorkVH(container: IKCardContainer, context: Context,
                          itemView: View) :
        ICardVH(container, context, itemView, false) {
    /**
     * Each view is looked up on first access only and then cached for this holder.
     */
    private val titleLazy = lazy { itemView.findViewById<TextView>(R.id.title) }
    private val subtitleLazy = lazy { itemView.findViewById<TextView>(R.id.subtitle) }
    private val readNowButtonLazy = lazy { itemView.findViewById<TextView>(R.id.read_now_button) }
    private val imageWindowsLazy = lazy { itemView.findViewById<View>(R.id.image_window) }

    val titleView: TextView
        get() = titleLazy.value

    val subtitleView: TextView
        get() = subtitleLazy.value

    val readNowButtonView: TextView
        get() = readNowButtonLazy.value

    val imageWindowsView: View
        get() = imageWindowsLazy.value

    companion object {
        /**
         * Layout inflated for this card; Java sees it as a static, and only this class can set it.
         */
        @JvmStatic
        var layoutRes = R.layout.listitem_find2_main_recommend_work
                private set

        @JvmStatic
        private fun onReadNowClick(vh: MainRecommendWorkVH, response: MainRecommendWorkResponse, view: View) {
            // Runs the navigation action first, then records the click on the item view and
            // reports it to the Sensors autotrack helper.
            NavActionHandler.Builder(vh.context, response.actionViewModel).execute()
            vh.itemView.trackDefaultContentClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    override fun bind() {
        // Without a response nothing is rebound, so the holder keeps what it showed before.
        val response = listItem.groupViewModel.recommendWorkResponse ?: return
        (container as? Recmd2Fragment)?.loadBackgroundImage(response.image?.url)

        val paddingHorizontal = ResourcesUtils.getDimension(R.dimen.find_module_margin_horizontal)
        // The image spans the screen width minus both side margins at the given ratio; e.g. width
        // 1080, margin 32, aspect 2.0 gives (1080 - 64) / 2.0 = 508.
        val imageHeight = ((ScreenUtils.getScreenWidth() - (2 * paddingHorizontal)) / response.aspect).toInt()
        imageWindowsView.layoutParams.height = imageHeight
        titleView.text = response.title
        subtitleView.text = response.subtitle
        with(readNowButtonView) {
            text = response.buttonText
            // A null or blank button text hides the button, so it takes no space.
            visibility = if (response.buttonText.isNullOrBlank()) View.GONE else View.VISIBLE
        }

        imageWindowsView.setOnClickListener {
            onReadNowClick(this, response, it)
        }

        // The content name tracked for this card comes from the subtitle, not the title.
        itemView.bindTrackProperties(listItem)
        itemView.trackNavAction(response.actionViewModel)
        itemView.addTrackData("ContentName", response.subtitle)
        itemView.bindExposure(listItem)
    }
}
