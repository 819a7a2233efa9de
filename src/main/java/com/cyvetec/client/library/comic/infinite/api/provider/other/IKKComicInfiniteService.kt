/*
 * Provider contract the infinite reader uses for the login token, request parameters, App-Info
 * header and card type mapping. It also drives the infinite feed (start, pause, stop, reset,
 * config reload) and sets its topic, comic, referer and tracking context.
 */
package com.cyvetec.client.library.comic.infinite.api.provider.other

import android.content.Context
import com.cyvetec.android.arouter.facade.template.IProvider
import com.cyvetec.community.consume.feed.model.KUniversalModel
import com.cyvetec.community.utils.CMConstant
import com.cyvetec.library.tracker.TrackContext
import org.json.JSONObject

interface IKKComicInfiniteService : IProvider {
    /**
     * @return 是否支持下一话
     */
    fun isInfiniteEnabled(): Boolean

    /**
     * setComicSwitch
     *
     * @param comicSwitch  Boolean true 飘屏浮层打开
     * @param disableId  [关闭一次disableId后，重进阅读器不再显示]
     */
    fun setComicSwitch(comicSwitch: Boolean, disableId: Long)

    fun getToken(): String

    /**
     * DordeRoInfiniteAPIRestClient passes alternating keys and values, such as "token", token,
     * "view_rate", json, and posts the map as form fields.
     */
    fun buildParams(vararg values: String): Map<String, String>

    /**
     * Sent as the App-Info header by the upload and sync calls.
     */
    fun getAppInfo(): String

    fun getCardType(
        model: KUniversalModel,
        style: CMConstant.ListStyle
    ): Int

    fun clearCache()

    fun setTopicId(topicId: Long)

    fun setTrackContext(data: TrackContext)

    fun setComicId(comicId: Long)

    fun startInfinite()

    fun stopInfinite()

    fun pauseInfinite()

    fun resetState()

    fun reloadConfig()

    fun setReferer(referer: String?)

    fun reportComicIds(comicIds: MutableList<Long>?, comicKkTrace: String)

    fun handleJsonAction(jsonObject: JSONObject, context: Context)

    /**
     * True when the subscribe toast shows from half the chapter read instead of 90 percent.
     */
    fun useLowToastThreshold(): Boolean = false

}
