/*
 * Resolves web page URLs by key from an in-memory map, falling back to pages on the H5 base host,
 * which is fetched from the network-environment service through ARouter on each call. Nothing in
 * this object writes to the map, so results come from the map only once it has entries.
 */
package com.cyvetec.pay.ext

import android.text.TextUtils
import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.library.base.utils.LogUtils
import com.cyvetec.library.base.utils.UriUtils
import com.cyvetec.library.common.netenvironment.INetEnvironmentService
import java.util.concurrent.ConcurrentHashMap

/**
 * @Description: 配置ｗｅｂｕｒｌ　类
 */

object WebUrlConfigManager{

    private val webUrlConfigMap = ConcurrentHashMap<String, String>()

    fun preload() {
    }

    fun getMineHelpCenterUrl(): String{
        return webUrlConfigMap["mine_help_center_702000"] ?: "${getH5Host()}normal/faq"
    }

    fun getH5Host(): String?{
        return ARouter.getInstance().navigation(INetEnvironmentService::class.java)?.getClientH5BaseUrl()
    }

    fun getWebUrl(key: String): String{
        // An empty key gets an empty string without any map lookup or host call.
        if (TextUtils.isEmpty(key)){
            LogUtils.debug(this.javaClass.simpleName, " 不能为空key")
            return ""
        }

        // A stored value wins only if it is non-empty; otherwise the key is added as a "key" query
        // parameter to the forward page on the H5 host.
        val result: String = webUrlConfigMap[key]?.takeIf { it?.length ?: 0 > 0 } ?:
            UriUtils.appendParameter("${getH5Host()}normal/forward", "key", key)


        LogUtils.debug(this.javaClass.simpleName, " result = ${result}")

        return result
    }


}
