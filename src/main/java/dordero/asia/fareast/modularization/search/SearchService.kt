/*
 * Connects the search library's service interface to this app's trackers and navigation. Tracking
 * calls pass the given view and data to ComicContentTracker or CommonClickTracker, and navigation
 * calls go to NavUtils. The view type is read from the shared DataCategoryManager instance. The
 * class has no fields, so its methods can be called in any order, and init and clearState have
 * nothing to set up or reset.
 */
package dordero.asia.fareast.modularization.search

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.comic.comicdetails.model.SourceData
import com.cyvetec.comic.manager.DataCategoryManager
import com.cyvetec.comic.track.content.ComicContentTracker
import com.cyvetec.library.businessbase.expose.RecyclerViewImpHelper
import com.cyvetec.librarysearch.service.ISearchService
import com.cyvetec.track.horadric.CommonClickTracker
import dordero.asia.fareast.navigation.NavUtils

class SearchService : ISearchService {
    override fun trackExtra(view: View?, key: String, data: Any?) {
        // Stores one key and value on the view through the same addData call that exposeImage
        // uses.
        ComicContentTracker.addData(view, key, data)
    }

    override fun exposeView(view: View?) {
        CommonClickTracker.clkBindData(view)
    }

    override fun searchTrackCommonItem(view: View?, data: Any?, isClick: Boolean?) {
        ComicContentTracker.bindExposureData(view, data)
    }

    override fun exposeImage(deleteBtn: ImageView) {
        // Tags the delete button with a fixed ElementName value; the template wraps a constant, so
        // the stored value is always the same.
        ComicContentTracker.addData(deleteBtn, "ElementName", "${"搜素历史删除"}")
    }

    override fun startSearchWithParams(
        context: Context?,
        topicIds: String?,
        sourceData: SourceData?,
        clickedTime: Long,
        enterType: Long,
        resetHomeTab: Int,
        sourceModel: String?,
        open_without_close: Boolean
    ) {
        // All eight arguments are forwarded in the same order, so null ids, source data and the
        // flags reach NavUtils.openComicDetailFull unchanged.
        NavUtils.openComicDetailFull(
            context,
            topicIds,
            sourceData,
            clickedTime,
            enterType,
            resetHomeTab,
            sourceModel,
            open_without_close
        )
    }

    override fun startSearch(context: Context?, url: String?, data: SourceData?, topicId: Long) {
        // A null context ends the call before any navigation. Otherwise only topicId is used, with
        // a fixed 0 as the third argument: topicId 42 becomes openTopic(context, 42, 0), whatever
        // url and data hold.
        if (context == null) return
        NavUtils.openTopic(context, topicId, 0)
    }

    override fun trackItemClick(
        item: View?,
        position: String?,
        element_content: String?,
        element_content_type: Int?
    ) {
        // The arguments pass through unchanged as module data; position arrives as a string, not
        // an index.
        ComicContentTracker.addModuleData(item, position, element_content, element_content_type)
    }

    override fun getViewType(): Int {
        // Reads the category from the shared singleton on every call, so the result follows
        // whatever that manager holds at that moment.
        return DataCategoryManager.getInstance().getDataCategory()
    }

    override fun getImpHelper(recyclerView: RecyclerView?): RecyclerViewImpHelper? {
        // Always returns null, so callers get no impression helper for the RecyclerView from this
        // service.
        return null
    }

    override fun clearState() {}

    override fun init(context: Context?) {}
}
