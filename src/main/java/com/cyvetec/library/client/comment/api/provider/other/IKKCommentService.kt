package com.cyvetec.library.client.comment.api.provider.other

import android.content.Context
import com.cyvetec.android.arouter.facade.template.IProvider

/**
 * The comment module's service, looked up through ARouter before a comment or reply is written.
 */
interface IKKCommentService : IProvider {

    /**
     * Handles a comment error code (such as CodeErrorType.ERROR_NEED_REAL_NAME) for the user;
     * true when it did, and the caller then stops.
     */
    fun handleErrorCode(context: Context?, code: Int): Boolean
}
