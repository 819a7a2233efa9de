/*
 * Fills a CollectInput with the keys to collect. It first adds the shared base properties, read
 * once from sensor/BaseProperty.json, and then adds the items of the JSON file whose name matches
 * configName. The asset search walks the sensor folder and descends only into the pay, basic and
 * social subfolders. Every item it adds is tagged with the ConfigFile key source.
 */
package dordero.asia.fareast.tracker.common.track.sonsor

import android.text.TextUtils
import com.cyvetec.library.base.Global
import com.cyvetec.library.base.utils.GsonUtil
import com.cyvetec.library.base.utils.IOUtils
import com.cyvetec.library.collector.listener.CollectInputProcessor
import com.cyvetec.library.collector.model.CollectInput
import com.cyvetec.library.collector.model.CollectItem
import com.cyvetec.track.constant.KeySource
import java.io.IOException
import dordero.asia.fareast.tracker.common.track.horadric.TrackEventProperty

class SensorConfigFileInputProcessor(
    /**
     * Name of the config file (without .json) whose items are collected.
     */
    configName: String? = null
) : CollectInputProcessor {

    companion object {
        /**
         * Parsed lazily on first access and then reused by every instance and by the log filtering
         * in FillFromServerAndUploadHandler.
         */
        val baseProperties: List<TrackEventProperty> by lazy {
            GsonUtil.fromJsonToList(
                IOUtils.readAssetFile("sensor/BaseProperty.json"),
                Array<TrackEventProperty>::class.java
            )
        }
    }

    var configName: String? = configName
        private set

    @Throws(IOException::class)
    override fun transform(input: CollectInput) {
        addBaseProperties(input)
        loadAssetConfigs("sensor", input)
    }

    private fun addBaseProperties(input: CollectInput) {
        baseProperties.forEach { baseProperty ->
            val key = baseProperty.key ?: return@forEach
            input.addData(
                CollectItem(key, baseProperty.type),
                KeySource.ConfigFile.name
            )
        }
    }

    private fun loadAssetConfigs(baseFolder: String, input: CollectInput) {
        val assetList = Global.getContext().assets.list(baseFolder) ?: return

        for (name in assetList) {
            if (name.endsWith(".json")) {
                // Cuts at the first dot, so "a.b.json" compares as "a" and can never match a
                // configName of "a.b".
                val trimName = name.substring(0, name.indexOf('.'))
                // With a null configName no file matches, so only the base properties are added.
                if (trimName == configName) {
                    val json = IOUtils.readAssetFile("$baseFolder/$name")
                    if (!TextUtils.isEmpty(json)) {
                        val properties = GsonUtil.fromJsonToList(json, Array<TrackEventProperty>::class.java)
                        properties?.let {
                            for (property in it) {
                                input.addData(toCollectItem(property), KeySource.ConfigFile.name)
                            }
                        }
                        // Ends the scan of this folder only after a non-empty match, so an empty
                        // matching file lets the loop go on; an enclosing call still scans its
                        // remaining entries.
                        return
                    }
                }
            } else if (name == "pay" || name == "basic" || name == "social") {
                // 防止asset下所有文件都扫描一遍，只扫描指定的几个文件夹
                loadAssetConfigs("$baseFolder/$name", input)
            }
        }
    }

    private fun toCollectItem(property: TrackEventProperty): CollectItem {
        // A null key becomes an item with an empty key, whereas addBaseProperties skips such
        // entries; the other fields pass through the builder calls unchanged.
        return CollectItem(property.key ?: "", property.type)
            .defaultValue(property.defaultValue)
            .findFromParent(property.findFromParent)
            .findPageLevel(property.findPageLevel)
            .ref(property.searchKey)
            .sampling(property.sampling)
    }
}
