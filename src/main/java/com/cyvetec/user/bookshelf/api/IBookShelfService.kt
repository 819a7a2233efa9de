/*
 * Router-provided service contract for bookshelf actions; unFavTopicList reports its outcome only
 * through the Boolean callback, and removeComic and removeVideo take the same view, id and
 * optional BookShelfModel arguments.
 */
package com.cyvetec.user.bookshelf.api

import android.content.Context
import android.view.View
import com.cyvetec.android.arouter.facade.template.IProvider
import com.cyvetec.user.bookshelf.model.BookShelfModel

interface IBookShelfService : IProvider {

    fun unFavTopicList(context: Context, view: View, ids: List<Long>, names: List<String>, callback: ((Boolean) -> Unit))

    fun goHome()

    fun removeComic(view :View, id:Long, data:BookShelfModel?)
    fun removeVideo(view :View, id:Long, data:BookShelfModel?)
}
