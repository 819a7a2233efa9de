package com.cyvetec.library.libtopicdetail.net

import com.cyvetec.library.libtopicdetail.bean.CustomizeShareListResponse
import com.cyvetec.library.libtopicdetail.bean.TopicCatalogueList
import com.cyvetec.library.libtopicdetail.bean.TopicDetail
import com.cyvetec.library.net.call.RealCall
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The topic page's requests on the API server: the topic's detail, its catalogue in an order
 * ("0" first chapter first, "1" latest first) and what a share of it carries.
 */
interface TopicDetailInterface {

    @GET("/v2/topic/detail")
    fun topicDetail(
        @Query("topic_id") topicId: String,
        @Query("sort") sort: String,
        @Query("is_new_device") isNewDevice: Boolean
    ): RealCall<TopicDetail>

    @GET("/v2/topic/catalogue")
    fun topicCatalogue(
        @Query("topic_id") topicId: String,
        @Query("sort") sort: String
    ): RealCall<TopicCatalogueList>

    @GET("/v2/topic/share_list")
    fun shareList(@Query("topic_id") topicId: Int): RealCall<CustomizeShareListResponse>

    companion object {
        val instance: TopicDetailInterface by lazy { RestClient.create(TopicDetailInterface::class.java) }
    }
}
