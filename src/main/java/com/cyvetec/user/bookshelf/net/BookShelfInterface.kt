/*
 * Retrofit declarations for the bookshelf endpoints, each returning a RealCall that callers
 * enqueue. The companion builds one shared implementation through RestClient, using the base URL
 * from the network environment service.
 */
package com.cyvetec.user.bookshelf.net

import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.comic.rest.model.API.topic.TopicNewFavResponse
import com.cyvetec.library.common.netenvironment.INetEnvironmentService
import com.cyvetec.library.net.call.RealCall
import com.cyvetec.user.bookshelf.model.BookShelfModel
import com.cyvetec.user.bookshelf.model.BookShelfRecommendResponse
import com.cyvetec.user.bookshelf.model.BookShelfResponse
import com.cyvetec.user.bookshelf.model.FavouriteLessRecommendResponse

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 書架请求接口
 */
interface BookShelfInterface {

    @FormUrlEncoded
    @POST("/v1/ironman/bookshelf/recommend/feedback")
    fun closeRecommend(@Field("recommend_type") type: Int): RealCall<BookShelfRecommendResponse>

    @GET("/v1/ironman/bookshelf/recommend/less")
    fun favouriteLessRecommend(@Query("gender") gender: Int): RealCall<FavouriteLessRecommendResponse>

    /**
     * Paged followed-topics timeline. since is the cursor from the previous response (0 for the
     * first page), and last_refresh_time is the server time saved by the caller.
     * BookShelfDynamicPresent requests 20 per page.
     */
    @GET("/v2/topic/fav/timeline_tab")
    fun getFavTopic(@Query("since") since: Long,
                    @Query("limit") limit: Int,
                    @Query("order_type") favoriteOrderType: String,
                    @Query("filter_id") filterId: Int,
                    @Query("last_refresh_time") lastRefreshTime: Long): RealCall<TopicNewFavResponse>

    /**
     * Paged shelf list whose filter and sort options are sent as plain integers; since and limit
     * page the results.
     */
    @GET("/v1/ironman/bookshelf/list")
    fun loadBookShelfData(@Query("resource_type") resourceType: Int,
                        @Query("sort_type") sortType: Int,
                        @Query("pay_type") payType: Int,
                        @Query("update_status") updateStatus: Int,
                        @Query("since") since: Long,
                        @Query("limit") pageSize: Int,
                        @Query("on_create_page") onCreatePage: Int,
                        @Query("last_request_time") lastRequestTime: Long): RealCall<BookShelfResponse>

    @GET("/v1/ironman/bookshelf/refresh")
    fun refreshBookShelfData(@Query("id") id: Long,
                             @Query("pay_type") payType: Int,
                             @Query("resource_type") resourceType: Int): RealCall<BookShelfModel>

    companion object {
        // Because of by lazy, the service lookup and interface creation happen once, on first use,
        // so a later base URL change does not reach this instance.
        val instance by lazy {
            RestClient.createApi(BookShelfInterface::class.java,
                    ARouter.getInstance().navigation(INetEnvironmentService::class.java).getServerApiBaseUrl())
        }
    }
}
