package com.cyvetec.comic.launch

import android.content.Context
import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.comic.comicdetails.model.SourceData
import com.cyvetec.modularization.provider.IKKNavService

/**
 * Opens a list of topics (a module's "view more" page). The nav service builds it
 * (IKKNavService.getLaunchTopicList) and opens it (IKKNavService.routerTopicList); the options set
 * here travel with it.
 */
class LaunchTopicList(
    val name: String,
    val topicId: Long,
    val clickNewTopicIndex: Int,
    val sourceData: SourceData,
    val combinedIdMap: Map<String, String>,
    val filterTagName: String
) {
    var collectEnable = true
        private set
    var triggerPage: String? = null
        private set
    var moduleName: String? = null
        private set

    /** Whether the list's topics can be added to the bookshelf from the page. */
    fun addCollectEnable(enable: Boolean) = apply { collectEnable = enable }

    fun setTriggerPage(triggerPage: String?) = apply { this.triggerPage = triggerPage }

    fun setModuleName(moduleName: String?) = apply { this.moduleName = moduleName }

    fun startActivity(context: Context?) {
        context ?: return
        ARouter.getInstance().navigation(IKKNavService::class.java)?.routerTopicList(context, this)
    }
}
