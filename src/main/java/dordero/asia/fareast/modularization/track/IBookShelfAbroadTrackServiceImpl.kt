/*
 * Records bookshelf filter and sort clicks as a LibraryTabClick event; every other hook has an
 * empty body and records nothing. trackFilterSortClick picks a button label, maps the sort code
 * through mapFilterSort, and then builds a ClickModel, binds it to the view and sends it. The
 * class keeps no state.
 */
package dordero.asia.fareast.modularization.track

import android.content.Context
import android.view.View
import com.dordero.asia.fareast.common.track.model.ClickModel
import com.cyvetec.user.bookshelf.api.IBookShelfAbroadTrackService
import com.cyvetec.user.bookshelf.model.BookShelfModel

class IBookShelfAbroadTrackServiceImpl : IBookShelfAbroadTrackService {
    override fun trackShelfItemClick(view: View, filterSort: String, bookShelfModel: BookShelfModel?, position: Int) {}

    override fun trackFilterSortClick(view: View, filterSort: String) {
        // Only the exact string "Edit" gets the first label; any other value, sort codes included,
        // gets the second label.
        val buttonType = if (filterSort == "Edit") "编辑" else "内容筛选"
        val element = mapFilterSort(filterSort)
        // The model is built, then bound to the view, then sent. For "1" the element is "Recent"
        // and the button type is the second label.
        ClickModel("LibraryTabClick", element, buttonType)
            .with(view)
            .track()
    }

    override fun trackFilterSortExposure(view: View, filterSort: String) {}

    override fun trackLibraryTabClick(view: View, filterSort: String?) {}

    override fun trackLibraryTabExposure(view: View, libraryTab: String?) {}

    override fun trackTabItemClick(view: View, eventValue: String?, id: Long, position: Int) {
    }

    override fun trackShelfItemExposure(view: View, filterSort: String, bookShelfModel: BookShelfModel?, position:Int) {
    }

    // Maps the filter sort code to its tracking name; other values pass through unchanged
    private fun mapFilterSort(filterSort: String): String {
        // For example, "2" becomes "All", while "Edit" passes through as "Edit".
        return when (filterSort) {
            "0" -> "Update"
            "1" -> "Recent"
            "2" -> "All"
            else -> filterSort
        }
    }

    override fun init(context: Context?) {
    }
}
