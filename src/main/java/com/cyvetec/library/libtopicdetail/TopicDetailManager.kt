/*
 * Opens the topic detail screen for a topic id. Release builds open EnTopicDetailActivity and
 * other builds open TopicDetailActivity. The id is passed to either one as an intent extra.
 */
package com.cyvetec.library.libtopicdetail

import android.content.Context
import android.content.Intent
import com.dordero.asia.fareast.common.ext.isReleaseBuild
import com.cyvetec.library.libtopicdetail.ui.EnTopicDetailActivity
import com.cyvetec.library.libtopicdetail.ui.TopicDetailActivity

object TopicDetailManager {
    fun startDetail(context: Context, topicId: Int) {
        val intent = if (isReleaseBuild()) {
            Intent(context, EnTopicDetailActivity::class.java)
        } else {
            Intent(context, TopicDetailActivity::class.java)
        }
        // Both activities get the id under the same "topicId" key.
        intent.putExtra("topicId", topicId)
        context.startActivity(intent)
    }
}
