package com.cyvetec.client.library.comic.infinite.api.provider.external

import android.app.Activity
import com.cyvetec.android.arouter.facade.template.IProvider
import com.cyvetec.library.db.NoLeakDaoContextCallback
import com.cyvetec.storage.db.sqlite.model.ComicReadModel

/**
 * What the reader module offers other modules (IComicInfiniteApiExternalServiceImpl).
 */
interface IComicInfiniteApiExternalService : IProvider {

    /**
     * Comic id of a reader comment provider, -1 for anything else.
     */
    fun getComicId(target: Any): Long

    /**
     * Shows or hides the reader's comment mask; a tap on it runs action.
     */
    fun tryUpdateMaskView(activity: Activity?, mask: Boolean, action: () -> Unit)

    fun getComicReadModel(comicId: Long, daoCallback: NoLeakDaoContextCallback<ComicReadModel>)

    /**
     * Marks the page with this id as the active one for reader tracking.
     */
    fun setActiveId(id: Int, modelId: String?)

    /**
     * Clears the active page id when it is still this one.
     */
    fun clearActiveId(id: Int)
}
