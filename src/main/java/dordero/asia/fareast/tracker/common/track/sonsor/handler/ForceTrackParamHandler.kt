/*
 * Copies every forced parameter into the output values. For each key it also records a ForceTrack
 * input item and a ForceTrack collect source. If the output has no forceTrackParam, nothing
 * happens.
 */
package dordero.asia.fareast.tracker.common.track.sonsor.handler

import com.cyvetec.library.base.utils.LogUtils
import com.cyvetec.library.collector.model.CollectItem
import com.cyvetec.library.collector.model.CollectOutput
import com.cyvetec.track.constant.KeySource
import com.cyvetec.track.constant.ValueSource

class ForceTrackParamHandler : BaseSensorEventHandler {
    override fun handle(output: CollectOutput) {
        val forceTrackParam = output.forceTrackParam ?: return
        for (entry in forceTrackParam.paramMap.entries) {
            val key = entry.key
            LogUtils.debug(
                "ForceTrackParamHandler",
                "add add to output key: ${key}, value: ${entry.value}"
            )
            output.addData(entry.key, entry.value)
            output.input.addData(CollectItem(key), KeySource.ForceTrack.name)
            output.input.addCollectSource(key, entry.value, ValueSource.ForceTrack.name)
        }
    }
}
