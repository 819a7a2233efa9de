/*
 * Event object that carries a newly selected post input type.
 */
package com.cyvetec.library.comment.eventbus

import com.cyvetec.community.utils.CMConstant

class PostDetailInputTypeChangedEvent(
    val newType: CMConstant.PostInputType
)
