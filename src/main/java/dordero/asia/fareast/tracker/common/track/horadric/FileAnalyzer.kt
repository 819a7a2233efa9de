/*
 * Builds a HoradricEvent from the asset file horadric/<eventName>.json and then extends it. Base
 * properties from horadric/BaseProperty.json, and from each file named in extendBasePropertyJson,
 * are appended. Every file under horadric/extra/<eventName> whose condition matches the track
 * context or the content params adds its properties and business properties. analyze is the public
 * entry point, and each call to it reads the assets again. Lists on the event are created only on
 * the first append and are never deduplicated.
 */
package dordero.asia.fareast.tracker.common.track.horadric

import androidx.collection.LruCache

import com.cyvetec.library.base.Global
import com.cyvetec.library.base.utils.GsonUtil
import com.cyvetec.library.base.utils.IOUtils
import com.cyvetec.library.base.utils.LogUtils
import com.cyvetec.library.collector.model.CollectInput

object FileAnalyzer {
    private val TAG = FileAnalyzer::class.java.simpleName
    private var eventCache = LruCache<String, HoradricEvent>(10)
    /**
     * load assets data
     *
     * @param eventName Event name
     * @return HoradricEvent data
     */
    private fun loadEvent(eventName: String, collectInput: CollectInput): HoradricEvent? {

        // Reads the asset file and parses it with Gson.
        val event = IOUtils.readAssetFile(buildAssetPath(eventName)).let {
            GsonUtil.fromJson(it, HoradricEvent::class.java)
        }

        // A null parse result returns null before any merging happens.
        if (event == null) {
            return null
        }

        // Base properties are merged first and conditional extras second, so extras end up after
        // the base entries in each list.
        mergeBaseProperties(event)
        applyExtraSpecialProperties(eventName, collectInput, event)

        return event
    }

    @Suppress("UNCHECKED_CAST")
    private fun applyExtraSpecialProperties(
            eventName: String,
            collectInput: CollectInput,
            event: HoradricEvent
    ) {
        // Requires the CollectInput to carry a track context; a null one throws here.
        val context = collectInput.trackContext!!
        //遍历取horadric/extra/事件名目录下的文件
        val extraPath = "horadric/extra/$eventName"
        // A null listing skips the loop, and the event keeps only its base properties.
        val fileNames = Global.getContext().assets.list(extraPath)

        fileNames?.forEach {
            var condition = GsonUtil.fromJson(IOUtils.readAssetFile("$extraPath/$it"), HoradricExtraSpecialProperty::class.java)
            var conditionMap = condition?.condition
            if (LogUtils.debugEnabled) {
                LogUtils.debug(TAG, "the special Condition for file $it is -> $conditionMap")
            }
            // A file that fails to parse, or that has no condition map, is skipped.
            if (conditionMap == null || condition == null) {
                return@forEach
            }
            // Non-String condition keys are looked up as an empty string. Example: the condition
            // {"source":"home"} matches when track data or content params hold "source" equal to
            // "home".
            val matched = conditionMap.entries.any {
                val key = it.key as? String ?: ""
                // TrackContext data is checked first, then contentParams. One matching entry is
                // enough, and the file's properties are appended once.
                context.findTrackData(key)?.equals(it.value) == true ||
                        collectInput.contentParams?.getValue(it.key as? String ?: "")?.equals(it.value) == true
            }
            if (matched) {
                //匹配成功后开始为event的基础和业务属性进行合并
                appendBaseProperties(condition, event)
                appendExtraProperties(condition, event)
            }
        }
    }

    /**
     * 为业务属性进行merge
     */
    private fun appendExtraProperties(
            condition: HoradricExtraSpecialProperty,
            event: HoradricEvent,
    ) {
        // Appends the file's business properties. Several matching files append in listing order,
        // and duplicates are kept.
        condition.bizProperties?.let {
            if (event.bizProperties == null) {
                event.bizProperties = arrayListOf()
            }
            event.bizProperties?.addAll(it)
        }
    }

    /**
     * 为基础属性进行merge
     */
    private fun appendBaseProperties(
            condition: HoradricExtraSpecialProperty,
            event: HoradricEvent,
    ) {
        // Same as appendExtraProperties, but into specialProperties, from the file's properties
        // list.
        condition.properties?.let {
            if (event.specialProperties == null) {
                event.specialProperties = arrayListOf()
            }
            event.specialProperties?.addAll(it)
        }
    }

    /**
     * Appends BaseProperty.json first, then each extension in the order listed. Each name is used
     * as a file stem, so "Foo" reads horadric/Foo.json. Missing or empty lists are skipped.
     */
    private fun mergeBaseProperties(event: HoradricEvent) {
        GsonUtil.fromJson(IOUtils.readAssetFile(buildAssetPath("BaseProperty")), BasePropertyList::class.java)?.properties?.let {
            if (it.isNotEmpty()) {
                if (event.baseProperties == null) {
                    event.baseProperties = arrayListOf()
                }
                event.baseProperties?.addAll(it)
            }
        }

        event.extendBasePropertyJson?.forEach { json ->
            GsonUtil.fromJson(IOUtils.readAssetFile(buildAssetPath(json)), BasePropertyList::class.java)?.properties?.let {
                if (it.isNotEmpty()) {
                    if (event.baseProperties == null) {
                        event.baseProperties = arrayListOf()
                    }
                    event.baseProperties?.addAll(it)
                }
            }
        }
    }

    /**
     * get path
     *
     * @param eventName eventName
     * @return path
     */
    private fun buildAssetPath(eventName: String): String {
        // Example: "ResultEvent" becomes "horadric/ResultEvent.json".
        return "horadric/$eventName.json"
    }

    /**
     * Returns null when the event's asset file cannot be parsed.
     */
    fun analyze(eventName: String, collectInput: CollectInput): HoradricEvent? {
        return loadEvent(eventName, collectInput)
    }
}
