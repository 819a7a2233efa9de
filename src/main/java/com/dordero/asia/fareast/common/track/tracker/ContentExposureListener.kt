/*
 * Sends a content-view event when exposure starts and another when it ends. onVEStart stores the
 * start model's collectDataForEnd on the view under "_collect_data_for_end_" plus the item id.
 * onVEEnd reads that entry through the view's track context, attaches it to the end event and then
 * removes it, so the data carries over only if the start came first.
 */
package com.dordero.asia.fareast.common.track.tracker

import android.view.View
import com.dordero.asia.fareast.common.track.model.ContentViewEndModel
import com.dordero.asia.fareast.common.track.model.ContentViewModel
import com.dordero.asia.fareast.common.track.utils.PageInfoUtil
import com.dordero.asia.fareast.common.track.utils.addTrackData
import com.cyvetec.library.collector.newexposure.api.IDataViewExposure
import com.cyvetec.library.collector.trackcontext.TrackContextLinkManager

/**
 * ContentExposureListener
 * 上报内容曝光开始和结束的埋点
 */
internal class ContentExposureListener: IDataViewExposure {
    override fun onVEStart(view: View?, changeType: Int, dataMap: HashMap<String, Any?>?) {
        view ?: return
        // Page info is refreshed before the start event is built, so the event carries the page
        // shown when exposure began.
        view.addTrackData("_cur_page_info", PageInfoUtil.buildPageInfo())
        val visibleView: View? = view
        val viewModel = ContentViewModel()
            .withItemId(dataMap)
        viewModel.with(visibleView).track()
        view.addTrackData("_collect_data_for_end_" + dataMap.getItemId(), viewModel.collectDataForEnd)
    }

    override fun onVEEnd(view: View?, changeType: Int, pauseTime: Long, dataMap: HashMap<String, Any?>?) {
        view ?: return
        val trackContext = TrackContextLinkManager.findTrackContextByView(view)
        // An absent or non-Long ItemId becomes -99999, so all such items share one stored key.
        val itemId = dataMap.getItemId()
        val collectData = trackContext?.findTrackData("_collect_data_for_end_${itemId}")
        ContentViewEndModel()
            .withCollectData(collectData)
            .withDuration(pauseTime)
            .withItemId(dataMap)
            .with(view)
            .track()
        trackContext?.removeData("_collect_data_for_end_" +  itemId)
    }

}
