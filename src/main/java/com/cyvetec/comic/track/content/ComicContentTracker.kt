/*
 * Attaches tracking context to views and binds item exposure. addModuleData and addSubModuleData
 * each write three keys through ViewTrackContextHelper and replace null arguments with defaults.
 * bindExposureData registers the item with KKViewExposureManager together with an
 * IDataViewExposureImp, whose callbacks send the impression events. When data is null, it unbinds
 * the view instead. Every method returns without effect when the view is null.
 */
package com.cyvetec.comic.track.content

import android.view.View
import com.cyvetec.comic.business.tracker.bean.KKCommonItemImpEvent
import com.cyvetec.comic.track.IDataViewExposureImp
import com.cyvetec.library.collector.newexposure.api.KKViewExposureManager
import com.cyvetec.library.collector.trackcontext.ViewTrackContextHelper

/**
 * 漫画内容埋点相关的公共函数
 *
 */
object ComicContentTracker {

    /**
     * This key must equal the IsCache key that IDataViewExposureImp reads from the bound map.
     */
    private val isCacheKey = "IsCache"

    fun getIsCacheKey() = isCacheKey

    fun addModuleData(view: View?, type: String?, title: String?, pos: Int?) {
        view ?: return
        val data = mutableMapOf<String, Any?>()
        data["HL_ModuleType"] = type ?: "\u65e0"
        data["HL_ModuleTitle"] = title ?: "\u65e0"
        // A null pos stores the Long -99999L, while a given pos stays an Int; the sub-module
        // default below is an Int.
        data["HL_ModulePos"] = pos ?: -99999L
        ViewTrackContextHelper.addData(view, data)
    }

    @JvmStatic
    fun addSubModuleData(
        view: View?,
        type: String?,
        title: String?,
        pos: Int?
    ) {
        view ?: return
        val data = mutableMapOf<String, Any?>()
        data["HL_SubModuleType"] = type ?: "\u65e0"
        data["HL_SubModuleTitle"] = title ?: "\u65e0"
        data["HL_SubModulePos"] = pos ?: -99999
        ViewTrackContextHelper.addData(view, data)
    }

    /**
     * 添加单个数据
     */
    @JvmStatic
    fun addData(view: View?, key: String, value: Any?) {
        view ?: return
        ViewTrackContextHelper.addData(view, key, value)
    }

    /**
     * 绑定曝光数据
     *
     * @param view 曝光的View
     * @param data 每一项的数据
     * @param isCache 是否来自使用了缓存的数据
     */
    fun bindExposureData(view: View?, data: Any?, isCache: Boolean? = false) {
        view ?: return
        val map: HashMap<String, Any> = HashMap()
        // A null isCache is stored as false, so the map always holds a Boolean.
        map[getIsCacheKey()] = isCache == true

        // Null data removes any earlier binding from the view. Otherwise a new impression event
        // object is created for each bind.
        if (data == null)
            KKViewExposureManager.getInstance().unVeBindData(view)
        else
            KKViewExposureManager.getInstance().veBindData(
                view,
                data,
                map = map,
                dataViewExposure = IDataViewExposureImp(KKCommonItemImpEvent(), "")
            )
    }
}
