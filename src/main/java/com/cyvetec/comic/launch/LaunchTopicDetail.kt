package com.cyvetec.comic.launch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import com.dordero.asia.fareast.common.ext.isReleaseBuild

/**
 * Opens a topic's detail page: LaunchTopicDetail.create().setTopicId(id)...launch(context). The
 * page (EnTopicDetailActivity in release builds, TopicDetailActivity otherwise) reads the topic
 * id from the "topicId" int extra; the other options travel as extras beside it.
 */
class LaunchTopicDetail private constructor() {

    var topicId: Long = 0
        private set
    private var topicSource = 0
    private var position = -1
    private var extraUri: Uri? = null
    private var sourceData: Parcelable? = null
    private var primaryFlag = false
    private var secondaryFlag = false
    private var tertiaryFlag = false

    companion object {
        @JvmStatic
        fun create(): LaunchTopicDetail = LaunchTopicDetail()
    }

    fun setTopicId(topicId: Long) = apply { this.topicId = topicId }

    fun topicId(topicId: Long) = setTopicId(topicId)

    fun setTopicSource(source: Int) = apply { topicSource = source }

    fun setPosition(position: Int) = apply { this.position = position }

    fun setExtraUri(uri: Uri?) = apply { extraUri = uri }

    fun setSourceData(sourceData: Parcelable?) = apply { this.sourceData = sourceData }

    fun setPrimaryFlag(flag: Boolean) = apply { primaryFlag = flag }

    fun setSecondaryFlag(flag: Boolean) = apply { secondaryFlag = flag }

    fun setTertiaryFlag(flag: Boolean) = apply { tertiaryFlag = flag }

    fun launch(context: Context?) {
        context ?: return
        val page = if (isReleaseBuild()) {
            "com.cyvetec.library.libtopicdetail.ui.EnTopicDetailActivity"
        } else {
            "com.cyvetec.library.libtopicdetail.ui.TopicDetailActivity"
        }
        val intent = Intent().setClassName(context, page)
            .putExtra("topicId", topicId.toInt())
            .putExtra("topicSource", topicSource)
            .putExtra("position", position)
            .putExtra("extraUri", extraUri)
            .putExtra("sourceData", sourceData)
            .putExtra("primaryFlag", primaryFlag)
            .putExtra("secondaryFlag", secondaryFlag)
            .putExtra("tertiaryFlag", tertiaryFlag)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    fun startActivity(context: Context?) = launch(context)
}
