package com.cyvetec.library.libtopicdetail.net

import com.cyvetec.library.libtopicdetail.bean.CustomizeShareListResponse
import com.cyvetec.library.net.callback.UiCallBack

/**
 * Runs the topic page's requests whose replies go straight to a callback.
 */
object TopicDetailApiClient {
    fun getShareList(topicId: Int, callback: UiCallBack<CustomizeShareListResponse>) {
        TopicDetailInterface.instance.shareList(topicId).enqueue(callback)
    }
}
