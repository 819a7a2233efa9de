/*
 * Acts as the entry point for result tracking: trackResultEvent runs the registered interceptors
 * over the result before it reaches the shared CollectTracker, while trackEvent and
 * trackResultEventJson go to CollectTracker directly and skip the interceptors. Interceptors can
 * be added at any time and apply to every later trackResultEvent call.
 */
package dordero.asia.fareast.tracker.common.track.horadric.proxy

import com.cyvetec.library.base.inteceptor.Chain
import com.cyvetec.library.base.inteceptor.ChainCallback
import com.cyvetec.library.base.inteceptor.Interceptor
import com.cyvetec.library.base.utils.ErrorReporter
import com.cyvetec.library.tracker.ContentParams
import com.cyvetec.library.tracker.TrackContext
import com.cyvetec.library.tracker.TrackProcessData

import java.util.concurrent.CopyOnWriteArrayList

import org.json.JSONObject

object EventTrackProxy {
    val collectTracker: CollectTracker = CollectTracker()

    /**
     * A copy-on-write list, so addInterceptor can run while another thread is reading the list
     * without disturbing that read.
     */
    private val interceptors : CopyOnWriteArrayList<Interceptor<TrackProcessData>> = CopyOnWriteArrayList<Interceptor<TrackProcessData>>()

    fun trackEvent(context: TrackContext?, contentParams: ContentParams?) {
        collectTracker.trackResultParams(context, contentParams)
    }

    fun trackResultEvent(context: TrackContext?, resultType: String?, result: Any?) {
        // A null resultType is stored as an empty string in the process data, but the original,
        // possibly null, value is what gets tracked on success.
        val processData = TrackProcessData(resultType ?: "", result, null, null, null)
        Chain<TrackProcessData>()
            .addInterceptors(interceptors)
            .proceed(processData, object : ChainCallback<TrackProcessData> {
                override fun onSuccess(result: TrackProcessData?) {
                    handleResult(result)
                }

                // On failure the error is only reported and no event is tracked.
                override fun onFailed(throwable: Throwable?) {
                    ErrorReporter.getInstance().report(throwable)
                }

                private fun handleResult(trackData: TrackProcessData?) {
                    collectTracker.trackResultEvent(context, resultType, trackData?.result)
                }
            })
    }

    /**
     * 上报json
     */
    fun trackResultEventJson(context: TrackContext?, resultType: String?, result: JSONObject?) {
        collectTracker.trackResultEvent(context, resultType, result)
    }

    /**
     * 添加拦截器
     */
    fun addInterceptor(interceptor: Interceptor<TrackProcessData>) {
        interceptors.add(interceptor)
    }

}
