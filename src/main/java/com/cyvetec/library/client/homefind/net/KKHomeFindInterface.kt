/*
 * Declares the find page's HTTP endpoints, each returning a RealCall that the caller enqueues:
 * tabs, feeds, main recommendation, module refresh and paging, category tag lists, and user
 * labels. Paths with a leading slash resolve from the root of the base URL's host. The
 * module-change path has no leading slash, so it resolves relative to the base URL's path. The
 * auto-refresh call takes a complete URL through @Url instead. The companion builds two
 * implementations through HomeFindRestClient.createApi: one on the main API base URL and one on
 * the search base URL. Both share that client's timeouts and configuration.
 */
package com.cyvetec.library.client.homefind.net

import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.comic.business.find.recmd2.mainrecommendwork.MainRecommendWorkResponse
import com.cyvetec.comic.rest.model.API.Find2ListResponse
import com.cyvetec.comic.rest.model.API.Find2ModuleChangeResponse
import com.cyvetec.comic.rest.model.API.LabelSettingResponse
import com.cyvetec.comic.rest.model.API.SearchCategoryResponse
import com.cyvetec.comic.rest.model.API.ValidGenderResponse
import com.cyvetec.comic.rest.model.API.find.tab.EnjoyComicResponse
import com.cyvetec.comic.rest.model.API.find.tab.Find2TabResponse
import com.cyvetec.comic.rest.model.API.find.tab.ModuleListMore
import com.cyvetec.library.common.netenvironment.INetEnvironmentService
import com.cyvetec.library.net.call.RealCall

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * 发现interface
 */
interface KKHomeFindInterface {
    /**
     * Find tab list
     */
    @GET("/v1/ironman/discovery_v2/tab_list")
    fun getFind2Tabs(
        @Query("gender") gender: Int,
        @Query("location") location: Int
    ): RealCall<Find2TabResponse>

    /**
     * 获取 Tab 对应 Feed
     */
    @GET("/v1/ironman/discovery_v2/list")
    fun getFind2List(
        @Query("tab_id") tabId: Long,
        @Query("since") since: Int,
        @Query("size") size: Int,
        @Query("cold_boot") coldBoot: Int,
        @Query("gender") gender: Int,
        @Query("recommend_type") recommendType: String,
        @Query("extra_info") extraInfo: String?
    ): RealCall<Find2ListResponse>

    /**
     * 获取首页主推Feed
     */
    @GET("/v1/business/recommend_module/window_ad_config")
    fun getMainRecommendWork(): RealCall<MainRecommendWorkResponse>

    /**
     * 刷新模块
     */
    @GET("v2/topic/discovery_v2/module_change")
    fun getFind2ModuleChange(@QueryMap params: Map<String, String>): RealCall<Find2ModuleChangeResponse>

    /**
     * 自动刷新模块
     */
    @GET
    fun getFindAutoRefreshModule(
        @Url targetUrl: String,
        @QueryMap params: Map<String, String>
    ): RealCall<Find2ModuleChangeResponse>

    /**
     * 获取模块更多
     */
    @GET("/v1/ironman/discovery_v2/module_list/more")
    fun getModuleListMore(
        @Query("module_id") moduleId: Long,
        @Query("since") since: Int,
        @Query("limit") limit: Int
    ): RealCall<ModuleListMore>

    /**
     * 获取精品模块tabs
     */
    @GET("/v1/ironman/discovery_v2/tab_list_v2")
    fun getEnjoyComicTabs(@Query("gender") gender: Int): RealCall<EnjoyComicResponse>

    /**
     * 获取分类搜索tag
     */
    @GET("/v1/search/by_tag")
    fun getCategorySearchTagTopics(
        @Query("tag") tag: Int,
        @Query("tag_name") tagName: String?,
        @Query("since") since: Long,
        @Query("count") count: Int,
        @Query("gender") gender: Int,
        @Query("sort") sort: Int,
        @Query("query_category") queryCategory: String?,
        @Query("filter_favourite") filterFavourite: Int
    ): RealCall<SearchCategoryResponse>

    /**
     * 获取分类非搜索tag
     */
    @GET("/v1/topic_new/lists/get_by_tag")
    fun getCategoryTagTopics(
        @Query("tag") tag: Int,
        @Query("since") since: Long,
        @Query("count") count: Int,
        @Query("gender") gender: Int,
        @Query("sort") sort: Int,
        @Query("query_category") queryCategory: String?,
        @Query("filter_favourite") filterFavourite: Int
    ): RealCall<SearchCategoryResponse>

    /**
     * 保存用户新标签
     */
    @POST("/v2/topic/user_label/config")
    @FormUrlEncoded
    fun uploadNewUserLabel(
        @Field("gender") gender: Int,
        @Field("labels") labels: String?,
        @Field("label_type") label_type: Int
    ): RealCall<ValidGenderResponse?>?

    /**
     * 获取用户标签
     */
    @GET("/v1/ironman/user_label/recommend_labels")
    fun getLabelSettingLayer(@Query("gender") gender: Int): RealCall<LabelSettingResponse?>?

    companion object {

        val pageSize = 20

        // Built on first access and then reused. Kotlin's default lazy is synchronized, so
        // concurrent first calls still build only one instance.
        val instance get() = instanceLazy.value

        // Offers the same endpoints, but served from the search base URL instead of the main API
        // base URL.
        val searchInstance get() = searchInstanceLazy.value

        private val instanceLazy = lazy {
            // The base URL is read only once, at first access, so a later change in the network
            // environment does not reach this instance.
            val netEnvService: INetEnvironmentService? =
                ARouter.getInstance().navigation(INetEnvironmentService::class.java)
            // Falls back to an empty base URL when no INetEnvironmentService can be resolved
            // through ARouter.
            HomeFindRestClient.createApi(
                KKHomeFindInterface::class.java,
                netEnvService?.getServerApiBaseUrl() ?: ""
            )
        }

        private val searchInstanceLazy = lazy {
            // Like instanceLazy, this resolves the search base URL a single time and keeps it for
            // every later use of searchInstance.
            val netEnvService: INetEnvironmentService? =
                ARouter.getInstance().navigation(INetEnvironmentService::class.java)
            HomeFindRestClient.createApi(
                KKHomeFindInterface::class.java,
                netEnvService?.getSearchApiBaseUrl() ?: ""
            )
        }
    }
}
