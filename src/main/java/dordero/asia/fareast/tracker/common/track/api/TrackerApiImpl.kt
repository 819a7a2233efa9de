/*
 * Implements TrackerApi mostly by delegation. Result events go to EventTrackProxy, page tracker
 * names to ContextJsonUtil, and sensor events and profile key/value pairs go to the KKTrackAgent
 * singleton. init, preFillPageInfo and track2DataGroup have empty bodies, so calling them has no
 * effect. This class holds no state of its own.
 */
package dordero.asia.fareast.tracker.common.track.api

import android.content.Context

import com.cyvetec.library.tracker.TrackContext
import com.cyvetec.library.tracker.api.TrackerApi
import com.cyvetec.library.tracker.manager.KKTrackAgent
import com.cyvetec.library.tracker.util.ContextJsonUtil

import dordero.asia.fareast.tracker.common.track.horadric.proxy.EventTrackProxy

import org.json.JSONObject

class TrackerApiImpl : TrackerApi {

    override fun init(context: Context?) {

    }

    override fun preFillPageInfo(properties: JSONObject?, context: Context?) {

        // no_op
    }

    override fun track2DataGroup(eventName: String, model: Any) {

    }

    override fun trackResultEvent(context: TrackContext?, eventName: String?, traceId: Any?) {

        EventTrackProxy.trackResultEvent(context, eventName, traceId)
    }

    override fun getPageTrackerName(base: String?): String {

        return ContextJsonUtil.getPageTrackerName(base)
    }

    override fun track2Sensor(eventName: String, properties: JSONObject?) {

        KKTrackAgent.getInstance().track(eventName, properties)
    }

    override fun setSensorProfile(key: String, value: String) {

        KKTrackAgent.getInstance().setProfileKeyValue(key, value)
    }
}
