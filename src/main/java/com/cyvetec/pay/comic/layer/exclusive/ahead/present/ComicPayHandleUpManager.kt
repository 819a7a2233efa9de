/*
 * Keeps pay-layer data per Long key in a singleton map; dispatchLayerData copies an entry with the
 * given creator, shows it and removes it, while getLayerData only peeks.
 */
package com.cyvetec.pay.comic.layer.exclusive.ahead.present

import com.cyvetec.comic.ui.listener.IPayLayerCreator
import com.cyvetec.pay.comic.layer.base.model.LayerData
import com.cyvetec.pay.comic.layer.base.present.BaseComicLayerManager

object ComicPayHandleUpManager {

    private val layerDataMap = mutableMapOf<Long, LayerData>()

    // 分发数据
    fun dispatchLayerData(key: Long, creator: IPayLayerCreator?) {
        // Unknown keys are ignored; removal after show makes repeat dispatches for the key no-ops.
        layerDataMap[key]?.let {
            val param = LayerData()
            param.payLayerResponse = it.payLayerResponse
            param.comicData = it.comicData
            param.creator = creator
            param.layerType = it.layerType
            BaseComicLayerManager.show(param)
            layerDataMap.remove(key)
        }
    }

    fun getLayerData(key: Long): LayerData? {
        return layerDataMap[key]
    }

    fun clearLayerData() {
        layerDataMap.clear()
    }
}
