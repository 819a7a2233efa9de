package com.cyvetec.comic.library.comichistory.api.provider.external

import android.view.View
import com.cyvetec.android.arouter.facade.template.IProvider
import com.cyvetec.comic.library.history.db.table.TopicHistoryInfoModel
import com.cyvetec.library.businessbase.track.KKFragmentTrackContext

/**
 * 国际化上报Service of the read history page: its buttons, rows and empty state.
 */
interface IComicHistoryAbroadTrackService : IProvider {

    fun bindTrackContext(context: KKFragmentTrackContext?)

    fun trackEditClick(view: View?)

    fun trackDeleteClick(view: View?)

    fun trackSelectAllClick(view: View?)

    fun trackCancelClick(view: View?)

    fun trackEmptyExposure(view: View?)

    fun trackHistoryItemClick(view: View?, historyInfoModel: TopicHistoryInfoModel?, position: Int)

    fun trackHistoryItemExposure(view: View?, historyInfoModel: TopicHistoryInfoModel?, position: Int)

    fun trackHistoryItemDelete(view: View?, historyInfoModel: TopicHistoryInfoModel?, position: Int)

    /**
     * The delete confirmation is about to show. The app's implementation sends nothing for it.
     */
    fun trackDeleteDialog(view: View?) {
    }

    /**
     * The history page closes for good. The app's implementation sends nothing for it.
     */
    fun trackPageClose(context: KKFragmentTrackContext?) {
    }
}
