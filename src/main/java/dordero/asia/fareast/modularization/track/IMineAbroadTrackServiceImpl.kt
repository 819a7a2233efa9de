/*
 * Sends the My tab click as a named MyTabClick event on the view, carrying eventValue and a fixed
 * target label; init has nothing to prepare.
 */
package dordero.asia.fareast.modularization.track

import android.content.Context
import android.view.View
import com.dordero.asia.fareast.common.track.tracker.trackNamedClick
import dordero.asia.fareast.tracker.common.service.IMineAbroadTrackService

class IMineAbroadTrackServiceImpl: IMineAbroadTrackService {
    override fun trackMyTabClick(view: View?, eventValue: String?) {
        // view is nullable here, so the call relies on the extension accepting a nullable
        // receiver.
        view.trackNamedClick("MyTabClick", eventValue, "跳转页面")
    }

    override fun init(context: Context?) {}
}
