package dordero.asia.fareast.comic.rest.track

import com.cyvetec.library.net.call.RealCall
import dordero.asia.fareast.comic.network.DomainConfig
import dordero.asia.fareast.net.RestClient
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Upload of the gzipped tracking events (horadric) to the TRACK_EVENT domain.
 */
object TrackEventInterface {

    interface Api {
        /**
         * The body is the gzipped JSON array of events.
         */
        @POST("v1/track/events")
        fun trackEventPost(@Body body: RequestBody): RealCall<TrackEventResponse>
    }

    val api: Api by lazy {
        RestClient.createService(Api::class.java, DomainConfig.TRACK_EVENT)
    }
}
