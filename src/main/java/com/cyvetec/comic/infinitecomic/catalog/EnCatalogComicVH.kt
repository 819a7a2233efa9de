/*
 * Holds one comic row of the English brief catalog. bindData stores the adapter data and fills the
 * DordeRoCatalog widget, and a row click sends tracking calls and posts a
 * BriefCatalogSwitchComicEvent. That event reaches EnBriefCatalogController.switchComic, which
 * acts on the comic's from value as its action.
 */
package com.cyvetec.comic.infinitecomic.catalog

import android.os.Message
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dordero.asia.fareast.common.ext.getComicState
import com.dordero.asia.fareast.common.track.model.CatalogClickModel
import com.dordero.asia.fareast.common.ui.DordeRoCatalog
import com.cyvetec.client.library.comic.infinite.R
import com.cyvetec.comic.briefcatalog.BriefCatalogAdapterData
import com.cyvetec.comic.briefcatalog.BriefCatalogSwitchComicEvent
import com.cyvetec.library.base.utils.NoLeakHandlerInterface
import com.cyvetec.library.ui.holder.ViewHolderUtils
import com.cyvetec.modularization.tracker.BizComicTracker
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect

class EnCatalogComicVH(itemVH: View) : RecyclerView.ViewHolder(itemVH), View.OnClickListener, NoLeakHandlerInterface {

    companion object {
        fun create(parent: ViewGroup): RecyclerView.ViewHolder {
            val view = ViewHolderUtils.inflate(parent, R.layout.list_item_brief_catalog_comic_en)
            return EnCatalogComicVH(view)
        }
    }

    /**
     * Set in bindData, so clicking before the first bind throws.
     */
    private lateinit var mData: BriefCatalogAdapterData
    private val catalogView: DordeRoCatalog = itemVH.findViewById(R.id.mDordeRoCatalog)

    init {
        itemView.setOnClickListener(this)
    }

    /**
     * trackClick posts the switch event after the comic-click tracking, and the click model and
     * auto-track calls follow it.
     */
    override fun onClick(v: View?) {
        TrackAspect.updateLastVisibleTrackContext(v);
        trackClick()
        CatalogClickModel(mData.comic?.id, mData.comic?.title)
                .with(v)
                .track()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
        TrackAspect.trackViewClick(v)
    }

    fun bindData(data: BriefCatalogAdapterData, isSelected: Boolean, currentComicId: Long, lastComicId: Long, position: Int) {
        mData = data
        // Rows without a comic keep whatever the widget last showed.
        data.comic?.let {
            catalogView.bindData(mData.comic?.coverImageUrl,
                    mData.comic?.title,
                    mData.comic?.publishedAtStr,
                    getComicState(currentComicId, it.id, it.readCount, it.imageCount, it.canView()))
        }
    }


    private fun trackClick() {
        mData.comic?.let {
            // A missing topicInfo is tracked as id 0 and title "无".
            BizComicTracker.trackClickComic(
                mData.triggerPage,
                it.id,
                it.title,
                mData.topicInfo?.id ?: 0L,
                mData.topicInfo?.title ?: "无",
                "ComicPicture"
            )
            BriefCatalogSwitchComicEvent.create().setComicId(it.id).setReferrer(it.title)
                    .setAction(it.from).post()
        }
    }

    /**
     * Messages are ignored, and isValid always reports true.
     */
    override fun handleMessage(msg: Message?) {
    }

    override fun isValid(): Boolean {
        return true
    }


}
