/*
 * Holds a reply draft as an ordered list of rich content items.
 */
package com.cyvetec.library.comment.data

import com.cyvetec.community.ugc.post.model.RichDataModel

data class PostReplyDraftData(
    private var richDatas: List<RichDataModel>
)
