package com.cyvetec.library.libupdatecalendar.vm

import androidx.lifecycle.MutableLiveData
import com.cyvetec.comic.rest.model.Comic
import com.cyvetec.library.libupdatecalendar.base.viewmodel.BaseViewModel
import com.cyvetec.library.libupdatecalendar.net.CalendarInterface
import com.cyvetec.library.libupdatecalendar.net.CalendarListResponse
import com.cyvetec.library.libupdatecalendar.util.TimeUtil
import com.cyvetec.library.net.callback.UiCallBack
import com.cyvetec.library.net.exception.NetException

/**
 * One day tab's list. calendarListData gets each loaded page (null when the request failed);
 * getOffset() is where the next page starts, -1 once the last page is in.
 */
class CalendarVM : BaseViewModel() {

    /** The tab's index in TimeUtil's week list. */
    var day = 0

    val calendarListData = MutableLiveData<List<Comic>?>()

    private var offset = 0L

    fun getOffset(): Long = offset

    fun loadData(isLoadMore: Boolean = false) {
        val since = if (isLoadMore) offset else 0L
        if (since < 0) {
            return
        }
        val weekday = TimeUtil().getWeekList()[day].weekday
        CalendarInterface.instance.getCalendarList(weekday, since, PAGE_SIZE).setCallbackOnUi(true)
            .enqueue(object : UiCallBack<CalendarListResponse> {
                override fun onSuccessful(response: CalendarListResponse) {
                    offset = response.since
                    calendarListData.value = response.comics ?: emptyList()
                }

                override fun onFailure(e: NetException) {
                    calendarListData.value = null
                }
            })
    }

    companion object {
        private const val PAGE_SIZE = 12
    }
}
