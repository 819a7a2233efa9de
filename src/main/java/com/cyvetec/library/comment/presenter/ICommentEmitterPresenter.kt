/*
 * Declares the removal operation a comment input presenter exposes.
 */
package com.cyvetec.library.comment.presenter

import com.cyvetec.community.consume.postdetail.model.PostContentType

interface ICommentEmitterPresenter {
    fun removeData(type: PostContentType?, position: Int)
}
