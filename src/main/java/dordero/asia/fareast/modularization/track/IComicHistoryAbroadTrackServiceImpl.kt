/*
 * Implements the comic history tracking interface with bodies that all do nothing. The bound track
 * context is not kept, and the edit, delete, select-all, cancel, empty-state and item click,
 * exposure and delete calls all return at once. No state is held, so bindTrackContext need not
 * come before the other calls, and null views or models have no effect.
 */
package dordero.asia.fareast.modularization.track

import android.content.Context
import android.view.View
import com.cyvetec.comic.library.comichistory.api.provider.external.IComicHistoryAbroadTrackService
import com.cyvetec.comic.library.history.db.table.TopicHistoryInfoModel
import com.cyvetec.library.businessbase.track.KKFragmentTrackContext

class IComicHistoryAbroadTrackServiceImpl : IComicHistoryAbroadTrackService {
    override fun bindTrackContext(context: KKFragmentTrackContext?) {

    }

    override fun trackEditClick(view: View?) {

    }

    override fun trackDeleteClick(view: View?) {

    }

    override fun trackSelectAllClick(view: View?) {

    }

    override fun trackCancelClick(view: View?) {

    }

    override fun trackEmptyExposure(view: View?) {

    }

    override fun trackHistoryItemClick(
        view: View?,
        historyInfoModel: TopicHistoryInfoModel?,
        position: Int
    ) {

    }

    override fun trackHistoryItemExposure(
        view: View?,
        historyInfoModel: TopicHistoryInfoModel?,
        position: Int
    ) {

    }

    override fun trackHistoryItemDelete(
        view: View?,
        historyInfoModel: TopicHistoryInfoModel?,
        position: Int
    ) {

    }

    override fun init(context: Context?) {
    }
}
