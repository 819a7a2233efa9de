/*
 * Builds a JSONObject with the previous and current page names that KKTrackPageManger returns for
 * the given object, which is null by default.
 */
package com.dordero.asia.fareast.common.track.utils

import com.cyvetec.library.tracker.route.KKTrackPageManger
import org.json.JSONObject

/**
 *  CurPage 字段请联系产品（统一当前页面跳转点的唯一命名）
 *  PrePage 字段正常情况下为上个界面（如果上个界面与当前界面相同，则PrePage赋值为“无”）
 */
object PageInfoUtil {

    /**
     * @param visibleView 用来获取torch的相关数据（和获取当前view处于view tree的那个层级无关）
     */
    fun buildPageInfo(visibleView: Any? = null): JSONObject {
        return JSONObject().apply {
            val prePageName = KKTrackPageManger.getPrevPageName(visibleView)
            val curPageName = KKTrackPageManger.getPageName(visibleView)
            // When the two names are equal, PrePage becomes "无"; for example, "A" followed by "A"
            // gives PrePage "无" and CurPage "A".
            put("PrePage", prePageName.let { if (it == curPageName) "无" else it })
            put("CurPage", curPageName)
        }
    }

}
