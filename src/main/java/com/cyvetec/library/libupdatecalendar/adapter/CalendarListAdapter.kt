/*
 * Shows a list of Comic items as vertical topic cards, three to a row across the screen width.
 * Each bind attaches tracking fields and exposure tracking to the card's view. A click records a
 * content click, opens topic detail through a provider looked up with ARouter, and reports the
 * click to auto-tracking. The list is replaced by setData or extended by appendData, and each
 * redraws the whole list.
 */
package com.cyvetec.library.libupdatecalendar.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dordero.asia.fareast.common.track.tracker.bindExposure
import com.dordero.asia.fareast.common.track.tracker.trackDefaultContentClick
import com.dordero.asia.fareast.common.ui.KKTopicVerticalViewHolder
import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.comic.librarytopicdetailapi.ITopicDetailDataProvider
import com.cyvetec.comic.rest.model.Comic
import com.cyvetec.library.base.utils.ScreenUtils
import com.cyvetec.library.businessbase.util.dpToPx
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlin.math.roundToInt
import unnamed.TrackDataAdder

class CalendarListAdapter(mData: MutableList<Comic>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The list passed in is kept by reference, so setData and appendData change the caller's list
     * too.
     */
    private val mData: MutableList<Comic> = mData
    /**
     * This is read at bind time, so it only reaches cards bound after it is set.
     */
    var firstLabelName = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItem(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createItem builds a KKTopicVerticalViewHolder for every viewType.
        bindItem(holder as KKTopicVerticalViewHolder, position)
    }

    fun createItem(parent: ViewGroup, viewType: Int): KKTopicVerticalViewHolder {
        // The 48dp is subtracted once from the full width, then the rest is split three ways. If
        // dpToPx(48) returns 144 on a 1080px screen, the width is (1080 - 144) / 3 = 312 and the
        // height is round(312 * 1.3394495) = 418.
        val itemWidth = (ScreenUtils.getScreenWidth() - dpToPx(48)) / 3
        return KKTopicVerticalViewHolder.create(
            parent.context,
            width = itemWidth,
            height = (itemWidth * 1.3394495f).roundToInt(),
            marginLeft = 0,
            marginRight = 0
        )
    }

    fun bindItem(holder: KKTopicVerticalViewHolder, position: Int) {
        val data = mData[position]
        // Title and subtitle are passed as null, so only the cover and genres come from the data.
        // The lambda gets the clicked view as it.
        holder.bindData(coverUrl = data.topic.vertical_image_url, title = null, subtitle = null,
            genres = data.topic.category.toList(), width = -1, ratio = 0f) {
            onItemClick(holder, data, it)
        }
        TrackDataAdder.create(holder.itemView)
            .addData("ContentId", data.topic.id)
            .addData("ContentName", data.topic.title)
            .addData("RelatedContentId", data.id)
            .addData("RelatedContentName", data.title)
            .addData("ClkItemType", -99999)
            .addData("FirstLabelName", firstLabelName)
            .addData("ItemPos", position)
        holder.itemView.bindExposure()
    }

    private fun onItemClick(holder: KKTopicVerticalViewHolder, data: Comic, it: View) {
        holder.itemView.trackDefaultContentClick()
        // navigation may return null, and then the safe call skips opening detail while the click
        // is still tracked.
        ARouter.getInstance().navigation(ITopicDetailDataProvider::class.java)?.openTopicDetail(holder.itemView.context, data.topic.id)
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    fun setData(data: List<Comic>) {
        this.mData.clear()
        this.mData.addAll(data)
        notifyDataSetChanged()
    }

    fun appendData(data: List<Comic>) {
        this.mData.addAll(data)
        // New items are added at the end, but the whole list is redrawn, not just the inserted
        // range.
        notifyDataSetChanged()
    }
}
