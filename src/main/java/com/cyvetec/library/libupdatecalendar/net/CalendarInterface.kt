package com.cyvetec.library.libupdatecalendar.net

import com.cyvetec.comic.rest.model.Comic
import com.cyvetec.library.net.call.RealCall
import com.google.gson.annotations.SerializedName
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The update calendar's list: the chapters published on one weekday (1 Monday .. 7 Sunday),
 * paged by since; since -1 in the answer means no page follows.
 */
interface CalendarInterface {

    @GET("/v2/topic/update_calendar")
    fun getCalendarList(
        @Query("weekday") weekday: Int,
        @Query("since") since: Long,
        @Query("limit") limit: Int
    ): RealCall<CalendarListResponse>

    companion object {
        val instance: CalendarInterface by lazy { RestClient.createService(CalendarInterface::class.java) }
    }
}

class CalendarListResponse(
    @SerializedName("since") val since: Long = -1,
    @SerializedName("comics") val comics: List<Comic>? = null
)
