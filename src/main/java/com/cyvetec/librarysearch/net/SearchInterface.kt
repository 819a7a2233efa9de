/*
 * Declares the Retrofit endpoints of the search feature: hot words, search landing data,
 * suggestions, result lists per type and click reports. Each method returns a RealCall from the
 * library's network layer instead of a response, so nothing is sent until the caller runs that
 * call. getSearchInstance hands out a single implementation built by SearchRestClient, which is
 * created on first use and then reused.
 */
package com.cyvetec.librarysearch.net

import com.cyvetec.comic.rest.model.API.EmptyDataResponse
import com.cyvetec.comic.rest.model.API.HotWordsResponse
import com.cyvetec.comic.rest.model.API.search.SearchResponse
import com.cyvetec.comic.rest.model.API.search.SearchResultAllResponse
import com.cyvetec.comic.rest.model.API.search.SearchRltResponse
import com.cyvetec.comic.rest.model.API.search.SearchSugResponse
import com.cyvetec.comic.rest.model.API.search.SearchSugUSResponse
import com.cyvetec.library.net.call.RealCall
import com.cyvetec.library.net.model.EmptyResponse
import com.cyvetec.librarysearch.model.SearchResultComicResponse
import com.cyvetec.librarysearch.model.SearchResultRecommendComicResponse

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * 搜索相关的接口
 *
 */
interface SearchInterface {
    /**
     * Holds the shared implementation, so callers never build their own service for these
     * endpoints.
     */
    companion object {
        /**
         * This is built on the first getSearchInstance call and cached. Kotlin's by lazy
         * synchronizes that first build by default, so concurrent first calls still get one
         * instance.
         */
        private val searchInst by lazy { SearchRestClient.createService(SearchInterface::class.java) }
        private val comicInst by lazy { SearchRestClient.createService(SearchInterface::class.java) }
        /**
         * Every call returns the same cached object, so it shares the base URL resolved when it
         * was first built.
         */
        fun getSearchInstance(): SearchInterface {
            return searchInst
        }
    }

    /******************************************搜索推荐**************************************************************/
    @GET("/search/app/hot_word")
    fun getHotWords(@Query("since") since: Long, @Query("count") count: Int, @Query("scene") scene: Int, @Query("topic_ids") ids: String?): RealCall<HotWordsResponse>

    @GET("/search/show")
    fun getSearchData(@Query("topic_ids") ids: String?, @Query("uuid") uuid: String?, @Query("scene") scene: Int, @Query("tab_type") tabType: Int, @Query("since") since: Long, @Query("gender") gender: Int): RealCall<SearchResponse?>

    /**
     * type and since are nullable here. Passing null for either leaves it out of the URL, and
     * passing 0 sends it as 0.
     */
    @GET("/v2/search/show")
    fun getSearchDataV2(@Query("scene") scene: Int, @Query("gender") gender: Int, @Query("type") type: Int?, @Query("since") since: Int?): RealCall<SearchResponse?>

    /******************************************搜索Sug**************************************************************/
    /**
     * 获取搜索sug分群数据
     */
    @GET("/v2/search/sug")
    fun getSearchSugListData(@Query(value = "q", encoded = true) q: String?, @Query("uuid") uuid: String?): RealCall<SearchSugResponse?>

    /**
     * The q parameter is marked encoded, so Retrofit puts it into the URL exactly as given.
     * Callers must URL-encode the keyword first; otherwise a character such as & or # would split
     * or cut off the query.
     */
    @GET("/search/oversea/sug")
    fun getSearchSugUSListData(@Query(value = "q", encoded = true) q: String?, @Query("uuid") uuid: String?): RealCall<SearchSugUSResponse?>

    /**
     * 发送搜索结果点击信息
     */
    @FormUrlEncoded
    @POST("/v1/search/app/hit")
    fun postSearchResultClk(@Field("q") q: String?, @Field("type") type: Int, @Field("title") title: String?, @Field("id") id: Long, @Field("position") position: Int, @Field("entrance") entrance: Int, @Field("f") filter: Int, @Field("gender") gender: Int): RealCall<EmptyDataResponse?>

    /******************************************搜索结果**************************************************************/
    /**
     * 搜索结果 全部搜索
     */
    @GET("/search/complex")
    fun getSearchResultAll(@Query(value = "q", encoded = true) q: String?, @Query("uuid") uuid: String?, @Query("entrance") entrance: Int): RealCall<SearchResultAllResponse?>

    /**
     * 搜索结果-漫画
     */
    @GET("/v1/search/topic")
    fun getSearchResultComic(@Query(value = "q", encoded = true) q: String?, @Query("uid") uid: Long, @Query("f") f: Int, @Query("uuid") uuid: String?, @Query("since") since: Int, @Query("scene") scene: Int, @Query("page") page: Int): RealCall<SearchResultComicResponse?>

    /**
     * 搜索结果-推荐漫画
     */
    @GET("/search/recommend")
    fun getSearchResultRecommendComic(@Query(value = "q", encoded = true) q: String?, @Query("since") since: Int, @Query("size") size: Int, @Query("uuid") uuid: String?, @Query("type") type: Int): RealCall<SearchResultRecommendComicResponse?>

    /**
     * 搜索“作品、评论、帖子、用户”
     */
    @GET("/v2/search/complex")
    fun getSearchRltAll(@Query(value = "q", encoded = true) q: String?, @Query("uuid") uuid: String?, @Query("entrance") entrance: Int): RealCall<SearchRltResponse?>


    /**
     * 提交用户通过站内搜索点击进入的漫画
     *
     * @param topicId
     */
    @Multipart
    @POST("/v2/topic/search/hit")
    fun hintSearchTopicResult(@Part("topic_id") topicId: Long): RealCall<EmptyResponse?>
}
