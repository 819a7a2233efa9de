/*
 * Implements the external comment service by opening the comment editor for a comic.
 * launchCommentEdit sets up a CommentEmitterLauncher builder with fixed comic-comment settings
 * plus the caller's edit info, then launches it from the given context. init does nothing.
 */
package com.cyvetec.client.library.comment.impl

import android.app.Activity
import android.content.Context
import com.cyvetec.comic.launch.LaunchCommentEdit
import com.cyvetec.community.utils.CMConstant
import com.cyvetec.library.client.comment.api.provider.external.IKKCommentApiExternalService
import com.cyvetec.library.comment.CommentEmitterLauncher
import com.cyvetec.library.comment.CommentEmitterParam

class IKKCommentApiExternalServiceImpl : IKKCommentApiExternalService {

    override fun init(context: Context?) {

    }
    override fun launchCommentEdit(context: Context?, editInfo: LaunchCommentEdit?) {

        // When editInfo or its login title is null, the builder receives an empty login title.
        val builder = CommentEmitterLauncher.Builder()
            .withInputType(CMConstant.PostInputType.COMMENT)
            .withSceneType(CommentEmitterParam.SceneType.COMIC)
            .withEmojiAndMaxLength(true, -1)
            .withAutoFocus(false)
            .withLoginTitle(editInfo?.getLoginTitle() ?: "")
            .withEditInfo(editInfo)
            .withLimitCount(3)
            .withShowCloseButton(true)

        // The context must be a non-null Activity: null fails the !! with NullPointerException,
        // and any other Context type fails the cast with ClassCastException.
        builder.launch((context as Activity?)!!)
    }
}
