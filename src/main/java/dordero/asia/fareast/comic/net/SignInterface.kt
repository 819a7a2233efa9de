/*
 * Declares Retrofit endpoints for syncing read records, loading comic details, posting comments
 * and uploading read durations. The sync and comment calls take a ready-made field map plus an
 * App-Info header, so the request is built by callers such as SignRestClient. The companion lazily
 * creates one shared implementation against DomainConfig.SERVER_API.
 */
package dordero.asia.fareast.comic.net

import com.cyvetec.comic.rest.model.API.ComicDetailResponse
import com.cyvetec.comic.rest.model.API.EmptyDataResponse
import com.cyvetec.comic.rest.model.API.PostComicCommentResponse
import com.cyvetec.comic.rest.model.API.SyncDataResponse
import com.cyvetec.library.net.call.RealCall
import dordero.asia.fareast.comic.network.DomainConfig
import dordero.asia.fareast.comic.network.IDomainConfig
import dordero.asia.fareast.net.RestClient
import okhttp3.RequestBody
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface SignInterface {
    /**
     * Each map entry becomes one form field, so keys and values must already be final strings;
     * appInfo goes into the App-Info header.
     */
    @FormUrlEncoded
    @POST("/v2/topic/record/sync")
    fun syncComicRead(@FieldMap map: Map<String, String>, @Header("App-Info") appInfo: String?): RealCall<SyncDataResponse>

    @GET("/v2/comic/{comic_id}")
    fun getComicDetail(
        @Path("comic_id") comicId: Long,
        @Query("is_preview") isPreview: Int,
        @Query("successive") successiveType: Int,
        @Query("converter") isConverterOpen: Boolean
    ): RealCall<ComicDetailResponse>


    @FormUrlEncoded
    @POST("/v2/comments/comment_add")
    fun addComment(@FieldMap map: Map<String, String>?, @Header("App-Info") appInfo: String?): RealCall<PostComicCommentResponse>

    /**
     * read_duration_list is a prebuilt RequestBody that carries its own content type, while
     * Retrofit's converters turn the numeric parts into bodies.
     */
    @Multipart
    @POST("/v1/checkin/api/read_duration/upload")
    fun pushReadDuration(
        @Part("upload_id") uploadId: Long,
        @Part("read_duration_list") read_duration_list: RequestBody,
        @Part("now") now: Long,
        @Part("type") type: Int
    ): RealCall<EmptyDataResponse>

    companion object {
        // Passes SERVER_API directly, unlike ComicInterface; lazy still guarantees a single
        // instance.
        private val lazyInstance = lazy {
            RestClient.createService(SignInterface::class.java, DomainConfig.SERVER_API as IDomainConfig)
        }
        val instance: SignInterface
            get() = lazyInstance.value
    }
}
