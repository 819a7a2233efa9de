/*
 * Connects the infinite-comic reader to the external service contract. It reads a comic id from a
 * comment provider and shows or hides the comment-edit mask on the reader activity. It also
 * forwards read-history queries to ComicReadManager and active-id updates to
 * DordeRoInfiniteTracker. The class holds no state, and init does nothing, so methods can be
 * called in any order. Each type-dependent method only acts when it receives the expected concrete
 * type; otherwise it returns -1 or does nothing.
 */
package com.cyvetec.client.library.comic.infinite.provider.impl

import android.app.Activity
import android.content.Context
import android.view.View
import com.cyvetec.client.library.comic.infinite.R
import com.cyvetec.client.library.comic.infinite.api.provider.external.IComicInfiniteApiExternalService
import com.cyvetec.client.library.comic.infinite.tracker.DordeRoInfiniteTracker
import com.cyvetec.comic.infinitecomic.InfiniteComicCommentProvider
import com.cyvetec.comic.infinitecomic.view.ComicInfiniteActivity
import com.cyvetec.library.db.NoLeakDaoContextCallback
import com.cyvetec.modularization.infinite.ComicReadManager
import com.cyvetec.storage.db.sqlite.model.ComicReadModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class IComicInfiniteApiExternalServiceImpl : IComicInfiniteApiExternalService {

    override fun init(context: Context?) {
        //Nothing
    }

    /**
     * Any target that is not an InfiniteComicCommentProvider yields -1, so callers must treat -1
     * as "no comic id".
     */
    override fun getComicId(target: Any): Long {
        if (target is InfiniteComicCommentProvider) {
            return target.getComicId()
        }
        return -1
    }

    override fun tryUpdateMaskView(activity: Activity?, mask: Boolean, action: () -> Unit) {
        // A null activity or any other activity type is ignored, and action is never attached.
        if (activity is ComicInfiniteActivity) {
            val wishListLayout: View = activity.findViewById<View>(R.id.edit_comment_mask)
            wishListLayout.visibility = if (mask) View.VISIBLE else View.GONE
            // The listener is replaced on every call, so a click runs only the latest action; it
            // is attached even when mask is false and the view is GONE.
            wishListLayout.setOnClickListener {
                runActionAndTrackClick(action, it)
            }
        }
    }

    private fun runActionAndTrackClick(action: () -> Unit, view: View) {
        // The action runs first, and the click is reported to Sensors tracking afterwards.
        action()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun getComicReadModel(
        comicId: Long,
        daoCallback: NoLeakDaoContextCallback<ComicReadModel>
    ) {
        // The read record comes back through daoCallback rather than as a return value.
        ComicReadManager.queryComicRead(comicId, daoCallback)
    }

    override fun setActiveId(`আইডি`: Int, modelId: String?) {
        DordeRoInfiniteTracker.setActiveId(`আইডি`, modelId)
    }

    override fun clearActiveId(`আইডি`: Int) {
        DordeRoInfiniteTracker.clearActiveId(`আইডি`)
    }
}
