package com.cyvetec.user.bookshelf.api

import android.view.View
import com.cyvetec.android.arouter.facade.template.IProvider
import com.cyvetec.user.bookshelf.model.BookShelfModel

/**
 * Analytics of the Library tab (implemented in the app module). filterSort is the shelf's sort
 * index as text ("0" update, "1" recent, "2" all) or "Edit".
 */
interface IBookShelfAbroadTrackService : IProvider {

    fun trackShelfItemClick(view: View, filterSort: String, bookShelfModel: BookShelfModel?, position: Int)

    fun trackShelfItemExposure(view: View, filterSort: String, bookShelfModel: BookShelfModel?, position: Int)

    fun trackFilterSortClick(view: View, filterSort: String)

    fun trackFilterSortExposure(view: View, filterSort: String)

    fun trackLibraryTabClick(view: View, filterSort: String?)

    fun trackLibraryTabExposure(view: View, libraryTab: String?)

    fun trackTabItemClick(view: View, eventValue: String?, id: Long, position: Int)
}
