package com.cyvetec.library.client.comment.api.provider.external

import android.content.Context
import com.cyvetec.android.arouter.facade.template.IProvider
import com.cyvetec.comic.launch.LaunchCommentEdit

/**
 * The comment module's entry for other parts: opens the comment composer for an edit.
 */
interface IKKCommentApiExternalService : IProvider {

    fun launchCommentEdit(context: Context?, editInfo: LaunchCommentEdit?)
}
