/*
 * Sends a read-comic result event through the event proxy by attaching resultType ReadComic to the
 * given context; a null context is only logged, and no event is sent.
 */
package dordero.asia.fareast.comic.business.tracker.horadric

import com.cyvetec.library.businessbase.util.LogUtil
import com.cyvetec.library.tracker.ContentParams
import com.cyvetec.library.tracker.TrackContext
import dordero.asia.fareast.tracker.common.track.horadric.proxy.EventTrackProxy

/**
 * Result eventHelper
 *
 */
object ResultEventHelper {

    private val TAG = ResultEventHelper::class.java.simpleName

    /**
     * 阅读漫画结果事件
     */
    fun trackReadComicResult(context: TrackContext?) {
        if (context==null){
            LogUtil.log(TAG,"trackReadComicResult context is null")
            return
        }
        val params = ContentParams().addData("resultType", "ReadComic")
        EventTrackProxy.trackEvent(context, params)
    }
}
