/*
 * Keeps the cached comment state in CommentSpUtil current by calling the comment REST client and
 * writing each successful response into it. One lazily created instance registers an app
 * visibility listener when built, so each return to the foreground repeats the comment-ability
 * request. Both requests run asynchronously through UiCallBack, and a failure leaves the cached
 * values as they were.
 */
package com.cyvetec.comic.comment.manager

import com.dordero.asia.fareast.common.ext.isReleaseBuild
import com.cyvetec.client.library.comment.net.KKCommentAPIRestClient
import com.cyvetec.comic.rest.model.API.CanCommentResponse
import com.cyvetec.comic.rest.model.API.CommentAuthResponse
import com.cyvetec.library.base.manager.ActivityRecordMgr
import com.cyvetec.library.net.callback.UiCallBack
import com.cyvetec.library.net.codeprocessor.BizCodeHandler
import com.cyvetec.library.net.exception.NetException
import com.cyvetec.storage.kv.CommentSpUtil

/**
 * 短评管理
 */
class CommentManager private constructor() {
    // 初始化监听器
    init {
        // This runs in the private constructor, so the listener is registered once, when
        // getInstance first builds the object.
        registerAppVisibilityListener()
    }

    fun refreshCommentState() {
        if (isReleaseBuild()) return
        fetchCanComment()
        fetchCommentAuth()
    }

    /**
     * The listener calls this on each foreground change; only the comment-ability request repeats
     * here, not the danmu privilege request.
     */
    fun onAppForeground() {
        if (isReleaseBuild()) return
        fetchCanComment()
    }

    private fun registerAppVisibilityListener() {
        val listener = object : ActivityRecordMgr.AppVisibleChangeListener {
            override fun onInForeground() {
                onAppForeground()
            }

            override fun onInBackground() {
            }

        }
        ActivityRecordMgr.getInstance().registerAppVisibleChangeListener(listener)
    }

    private fun fetchCanComment() {
        KKCommentAPIRestClient.canComment2().setSilent(true).setBizCodeHandler(object : BizCodeHandler {
        }).enqueue(object : UiCallBack<CanCommentResponse> {
            /**
             * 评论能力获取成功，缓存评论输入状态
             */
            override fun onSuccessful(res: CanCommentResponse) {
                CommentSpUtil.saveCanCommentCode(200)
                CommentSpUtil.saveBindStatus(res.bindStatus)
                CommentSpUtil.saveVerifyStatus(res.verifyStatus)
            }

            override fun onFailure(e: NetException) {
            }

        }, null)
    }

    /**
     * 拉取弹幕权限数据，更新SP缓存
     */
    private fun fetchCommentAuth() {
        KKCommentAPIRestClient.commentAuth2().enqueue(object : UiCallBack<CommentAuthResponse> {

            override fun onSuccessful(response: CommentAuthResponse) {
                CommentSpUtil.saveDanmuSendPrivilege(response.danmuSendPrivilege)
            }

            override fun onFailure(e: NetException) {
            }

        }, null)
    }

    companion object {
        /**
         * Kotlin lazy synchronizes by default, so concurrent first calls to getInstance still
         * create one CommentManager and one listener.
         */
        private val instanceLazy = lazy {
            CommentManager()
        }

        fun getInstance() = instanceLazy.value
    }
}
