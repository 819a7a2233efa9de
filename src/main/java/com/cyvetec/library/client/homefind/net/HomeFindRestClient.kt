/*
 * Holds one shared network client, builds API interfaces on it, and sends the two module-refresh
 * requests through KKHomeFindInterface.instance, which is itself built by createApi. Results
 * arrive asynchronously through the caller's UiCallBack, bound to the given UIContext.
 */
package com.cyvetec.library.client.homefind.net

import android.text.TextUtils

import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.comic.business.find.recmd2.model.ButtonViewModel
import com.cyvetec.comic.rest.model.API.Find2ModuleChangeResponse
import com.cyvetec.library.base.ui.UIContext
import com.cyvetec.library.common.netenvironment.INetEnvironmentService
import com.cyvetec.library.net.callback.UiCallBack
import com.cyvetec.library.net.client.INetWorkClient
import com.cyvetec.library.net.client.NetWorkClientBuilder
import com.cyvetec.library.net.client.retrofit.InterfaceBuilder
import com.cyvetec.library.net.model.ParseType

import java.util.concurrent.TimeUnit

/**
 * Find 发现页模块请求
 */
object HomeFindRestClient {

    /**
     * Built once with a 15 s connect timeout and a 20 s read timeout, and shared by every
     * interface that createApi returns.
     */
    private var netWorkClient: INetWorkClient = NetWorkClientBuilder()
        .connectTimeout(15000L, TimeUnit.MILLISECONDS)
        .readTimeout(20000L, TimeUnit.MILLISECONDS)
        .applyDefaultConfig()
        .build()

    /**
     * Each call builds a new interface bound to baseUrl with common Gson parsing;
     * KKHomeFindInterface keeps its results in lazy values.
     */
    fun <T> createApi(clazz: Class<T>, baseUrl: String): T {
        return netWorkClient.createInterface(
            InterfaceBuilder().baseUrl(baseUrl).parseType(ParseType.TYPE_COMMON_GSON),
            clazz
        )
    }

    /**
     * 模块刷新接口
     */
    fun fetchModuleChange(
        moduleId: Long,
        params: Map<String, String>?,
        uiCallBack: UiCallBack<Find2ModuleChangeResponse>,
        uiContext: UIContext<*>?
    ) {
        val f2params: MutableMap<String, String> = HashMap()
        // module_id is set before params are merged, so a module_id key in params replaces it. For
        // example, moduleId 42 with params {a=b} sends module_id=42 and a=b.
        f2params["module_id"] = "" + moduleId
        if (params != null && params.size > 0) {
            f2params.putAll(params)
        }
        KKHomeFindInterface.instance.getFind2ModuleChange(f2params).enqueue(uiCallBack, uiContext)
    }

    /**
     * 自动刷新模块接口
     */
    fun refreshAutoModule(
        refreshDetail: ButtonViewModel,
        uiCallBack: UiCallBack<Find2ModuleChangeResponse>,
        uiContext: UIContext<*>?
    ) {
        val netEnvService: INetEnvironmentService? =
            ARouter.getInstance().navigation(INetEnvironmentService::class.java)
        val targetUrl = refreshDetail.buildTargetUrl(netEnvService?.getServerApiBaseUrl())
        // With no URL, no request is made and uiCallBack is never invoked.
        if (TextUtils.isEmpty(targetUrl)) return
        // A null hitParam becomes an empty map, so no extra query parameters are sent.
        KKHomeFindInterface.instance.getFindAutoRefreshModule(targetUrl!!, refreshDetail.hitParam.orEmpty())
            .enqueue(uiCallBack, uiContext)
    }
}
