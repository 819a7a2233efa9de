/*
 * Contract for a step that handles a finished CollectOutput.
 */
package dordero.asia.fareast.tracker.common.track.sonsor.handler

import com.cyvetec.library.collector.model.CollectOutput

interface BaseSensorEventHandler {
    fun handle(output: CollectOutput)
}
