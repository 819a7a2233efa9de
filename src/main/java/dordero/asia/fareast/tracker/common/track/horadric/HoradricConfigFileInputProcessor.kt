/*
 * Turns the configured property description of a single event into collect items and attaches them
 * to each collect input. transform skips inputs without a track context and otherwise calls
 * collectEvents. collectEvents asks FileAnalyzer for the parsed event, converts every property
 * list into CollectItems and returns them. transform then adds each item to the input, tagged with
 * the ConfigFile key source.
 */
package dordero.asia.fareast.tracker.common.track.horadric

import com.cyvetec.library.base.utils.LogUtils
import com.cyvetec.library.collector.listener.CollectInputProcessor
import com.cyvetec.library.collector.model.CollectInput
import com.cyvetec.library.collector.model.CollectItem
import com.cyvetec.track.constant.KeySource

class HoradricConfigFileInputProcessor(
    /**
     * 需要收集信息的事件名称
     */
    private val eventName: String
) : CollectInputProcessor {

    private val className = HoradricConfigFileInputProcessor::class.java.simpleName

    override fun transform(input: CollectInput) {
        // Inputs without a track context get no config data, and FileAnalyzer is not called for
        // them.
        input.trackContext ?: return
        collectEvents(input).map {
            input.addData(it, KeySource.ConfigFile.name)
        }
    }

    fun collectEvents(input: CollectInput): MutableSet<CollectItem> {
        val set = mutableSetOf<CollectItem>()
        // A null result from analyze skips all four lists below, so an empty set is returned.
        val event = FileAnalyzer.analyze(eventName, input)
        event?.baseProperties?.map {
            set.add(toCollectItem(it).isBaseProperty(true))
        }

        event?.commonProperties?.map {
            set.add(toCollectItem(it).isCommonExtra(true))
        }

        event?.specialProperties?.map {
            set.add(toCollectItem(it).isSpecialExtra(true))
        }

        // Business properties carry no group flag, unlike the three lists above.
        event?.bizProperties?.map {
            set.add(toCollectItem(it))
        }
        if (LogUtils.debugEnabled) {
            LogUtils.debug(className, "the collectInput size for is ${set.size}")
        }

        return set
    }

    private fun toCollectItem(config: TrackEventProperty): CollectItem {
        return CollectItem(config.key ?: "", config.type).defaultValue(config.defaultValue)
            .findFromParent(config.findFromParent).findPageLevel(config.findPageLevel)
    }
}
