/*
 * Handles the output after collection. It finds the keys that the input requested but the output
 * has no value for. On a task submitted to ThreadPoolUtils, a network-backed pay collector tries
 * to fill those keys, debug builds log the result, and then the given action receives the output.
 */
package dordero.asia.fareast.tracker.common.track.sonsor.handler

import com.cyvetec.library.base.utils.GsonUtil
import com.cyvetec.library.base.utils.LogUtils
import com.cyvetec.library.base.utils.ThreadPoolUtils
import com.cyvetec.library.collector.model.CollectOutput
import com.cyvetec.pay.tracker.PayCollectFromNet
import java.util.HashSet
import dordero.asia.fareast.tracker.common.track.sonsor.SensorConfigFileInputProcessor

class FillFromServerAndUploadHandler {

    companion object

    private val payInfoCollector by lazy {
        PayCollectFromNet()
    }


    fun fillFromServerAndUpload(output: CollectOutput, action: (CollectOutput) -> Unit) {
        val finishedMap = output.input.dataMap.keys
        // Computed on the caller's thread before the hand-off; for example, requested keys {a, b,
        // c} with an output value only for a give {b, c}.
        val collectFailedMap = finishedMap.filter { !output.outputMap.containsKey(it) }.toHashSet()
        ThreadPoolUtils.execute {
            runFillFromServerAndUpload(collectFailedMap, output, action)
        }
    }

    private fun runFillFromServerAndUpload(
        collectFailedMap: HashSet<String>,
        output: CollectOutput,
        action: (CollectOutput) -> Unit
    ) {

        // Runs before the logging and the action, so both see anything it added to the output.
        payInfoCollector.onCollect(collectFailedMap, output)

        if (LogUtils.debugEnabled) {
            val collectLogInfoMap = output.input.collectLogInfoMap
            // Drops base-property keys so the debug log shows only the event-specific items.
            val filteredCollectLogInfoMap = collectLogInfoMap.filter { entry ->
                when (entry.key) {
                    in SensorConfigFileInputProcessor.baseProperties.map {
                        it.key
                    } -> false
                    else -> true
                }
            }
            LogUtils.debug(
                "KK_TRACK_COLLECT_RESULT: ${output.eventType}",
                GsonUtil.toJson(filteredCollectLogInfoMap)
            )
        }
        action.invoke(output)
    }
}
