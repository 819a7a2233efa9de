/*
 * Tracking event model named Initializationtime whose two private fields are tagged with the keys
 * TimeConsuming and FunctionName, starting at zero and at a fixed string.
 */
package dordero.asia.fareast.main.track

import com.cyvetec.library.tracker.annotation.CollectKey
import com.cyvetec.library.tracker.api.BaseTrackModel

class InitializationtimeModel : BaseTrackModel("Initializationtime") {

    @CollectKey(key = "TimeConsuming")
    private var TimeConsuming: Long = 0

    @CollectKey(key = "FunctionName")
    private var FunctionName: String = "无"

    companion object{
        const val EventName = "Initializationtime"

    }
}
