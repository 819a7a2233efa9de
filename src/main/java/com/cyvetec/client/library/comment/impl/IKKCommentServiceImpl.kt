package com.cyvetec.client.library.comment.impl

import android.content.Context
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.client.comment.api.provider.other.IKKCommentService
import com.cyvetec.net.codeconstant.CodeErrorType

/**
 * The comment module's service: an error code the app has its own text for is shown to the user
 * and counts as handled. Codes without a text (the real-name check among them, which no backend
 * of this build sends) are left to the caller.
 */
class IKKCommentServiceImpl : IKKCommentService {

    override fun init(context: Context?) {
    }

    override fun handleErrorCode(context: Context?, code: Int): Boolean {
        val message = CodeErrorType.getMessage(code) ?: return false
        UIUtil.showToast(context, message)
        return true
    }
}
