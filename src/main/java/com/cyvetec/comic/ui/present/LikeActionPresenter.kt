/*
 * Sends like and unlike requests for comics and comments and broadcasts the results over EventBus.
 * The overloads that take an AppLikeResponse handler fill in a no-op error handler where it is
 * missing and all end in the seven-argument likeAction with isRetry false. That method posts an
 * early local event for comics, calls addLike2 or deleteLike2, and on success gives the response
 * to the caller before posting a LikeActionEvent. The likeComment overload that takes a View uses
 * a separate comment endpoint and posts a ComicCommentFavStateEvent instead.
 */
package com.cyvetec.comic.ui.present

import android.content.Context
import android.view.View
import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.comic.event.LocalLikeEvent
import com.cyvetec.comic.rest.model.API.AppLikeResponse
import com.cyvetec.comic.rest.model.API.ComicCommentLikeDislikeResponse
import com.cyvetec.community.eventbus.ComicCommentFavStateEvent
import com.cyvetec.community.eventbus.LikeActionEvent
import com.cyvetec.community.eventbus.source.CommentSource
import com.cyvetec.library.businessbase.R
import com.cyvetec.library.businessbase.mvp.BasePresent
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.net.callback.UiCallBack
import com.cyvetec.library.net.exception.NetException
import com.cyvetec.modularization.provider.IKKBizComicService
import com.cyvetec.net.BizAPIRestClient
import org.greenrobot.eventbus.EventBus

class LikeActionPresenter : BasePresent() {
    fun likeComic(
        isCancel: Boolean,
        id: Long,
        context: Context?,
        handle: (AppLikeResponse) -> Unit
    ) {
        likeComic(isCancel, id, context, handle, {})
    }

    fun likeComic(
        isCancel: Boolean,
        id: Long,
        context: Context?,
        handle: (AppLikeResponse) -> Unit,
        handleError: () -> Unit
    ) {
        likeAction(isCancel, id, "comic", context, handle, handleError)
    }

    fun likeComment(
        isCancel: Boolean,
        id: Long,
        context: Context?,
        handle: (AppLikeResponse) -> Unit
    ) {
        likeComment(isCancel, id, context, handle, {})
    }

    fun likeComment(
        isCancel: Boolean,
        id: Long,
        context: Context?,
        handle: (AppLikeResponse) -> Unit,
        handleError: () -> Unit
    ) {
        likeAction(isCancel, id, "comment", context, handle, handleError)
    }

    fun likeAction(
        isCancel: Boolean,
        id: Long,
        type: String,
        context: Context?,
        handle: (AppLikeResponse) -> Unit
    ) {
        likeAction(isCancel, id, type, context, handle, {})
    }

    /**
     * Returns without sending a request for a negative id or a null context. The action code sent
     * is 1 for a cancel and 0 for a like. The channel name is null when the comic service lookup
     * returns null.
     */
    fun likeComment(
        clickView: View,
        isCancel: Boolean,
        id: Long,
        context: Context?,
        handle: (ComicCommentLikeDislikeResponse) -> Unit,
        isRetry: Boolean = false
    ) {
        if (id < 0 || context == null) {
            return
        }
        // The view stays unclickable until a callback runs, so repeated taps on it do not start
        // overlapping requests.
        clickView.isClickable = false
        BizAPIRestClient.commentLikeAndDislike2(
            commentLikeDislikeMap(
                type = "comment",
                id = id,
                action = if (isCancel) 1 else 0
            ),
            ARouter.getInstance().navigation(IKKBizComicService::class.java)?.getChannelName(),
        ).enqueue(object : UiCallBack<ComicCommentLikeDislikeResponse> {
            override fun onSuccessful(response: ComicCommentLikeDislikeResponse) {
                clickView.isClickable = true
                handle(response)
                EventBus.getDefault().post(
                    ComicCommentFavStateEvent(
                        CommentSource.LIKE,
                        id,
                        response.favState,
                        response.likeCount
                    )
                )
            }

            override fun onFailure(exception: NetException) {
                clickView.isClickable = true
                // A like gets one retry with isRetry true, and the retry disables the view again
                // until its own callback. A cancel, or a retry that fails, ends with a failure
                // toast.
                if (isRetry || isCancel) {
                    UIUtil.showToast(
                        context,
                        UIUtil.getString(if (isCancel) R.string.unlike_failed else R.string.like_failed)
                    )
                    return
                }
                likeComment(clickView, isCancel, id, context, handle, true)
            }

        }, mvpView?.uiContext)

    }

    fun likeAction(
        isCancel: Boolean,
        id: Long,
        type: String,
        context: Context?,
        handle: (AppLikeResponse) -> Unit,
        handleError: () -> Unit
    ) {
        likeAction(false, isCancel, id, type, context, handle, handleError)
    }

    fun likeAction(
        isRetry: Boolean,
        isCancel: Boolean,
        id: Long,
        type: String,
        context: Context?,
        handle: (AppLikeResponse) -> Unit,
        handleError: () -> Unit
    ) {
        context ?: return
        // The local event is posted before the request, so comic listeners see the new state at
        // once. Retries skip it, so it is posted only once per action.
        if (!isRetry && "comic" == type) {
            postLocalLikeEvent(id, isCancel)
        }
        val retroCallBack = object : UiCallBack<AppLikeResponse> {

            override fun onSuccessful(response: AppLikeResponse) {
                handle(response)
                postLikeActionEvent(response, id, type)
            }

            override fun onFailure(exception: NetException) {
                // Uses the same rule as the comment path: only a first-attempt like is retried.
                // handleError and the toast run only when no further attempt follows.
                if (isRetry || isCancel) {
                    handleError()
                    UIUtil.showToast(
                        context,
                        UIUtil.getString(if (isCancel) R.string.unlike_failed else R.string.like_failed)
                    )
                    return
                }
                likeAction(true, isCancel, id, type, context, handle, handleError)
            }

        }
        if (isCancel) {
            BizAPIRestClient.deleteLike2(type, id)
                .enqueue(
                    retroCallBack,
                    mvpView?.uiContext
                )
        } else {
            BizAPIRestClient.addLike2(type, id)
                .enqueue(retroCallBack, mvpView?.uiContext)
        }
    }

    private fun postLocalLikeEvent(id: Long, isCancel: Boolean) {
        // The event carries the new liked state, the inverse of isCancel, so cancelling posts
        // false.
        LocalLikeEvent.create(id, !isCancel).post()
    }


    /**
     * Stat parameters come from the comic service as key/value pairs. If the lookup returns null,
     * the request is sent with an empty map.
     */
    private fun commentLikeDislikeMap(type: String, id: Long, action: Int): Map<String, String> {
        return ARouter.getInstance().navigation(IKKBizComicService::class.java)?.buildStatParams(
            "target_type", type, "target_id", id.toString(), "action", action.toString()
        ) ?: emptyMap()
    }

    /**
     * Reports the like flag and count from the server response, not the state the caller
     * requested.
     */
    internal fun postLikeActionEvent(response: AppLikeResponse, id: Long, type: String) {
        LikeActionEvent.create()
            .like(response.isLike)
            .likeCount(response.likeCounts)
            .targetId(id)
            .type(type)
            .post()
    }

}
