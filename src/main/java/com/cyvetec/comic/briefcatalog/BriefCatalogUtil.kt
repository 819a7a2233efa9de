/*
 * Helpers for the catalog purchase flow: a login gate, a Bundle of a season's purchase state, and
 * the buy button label read back from that Bundle.
 */
package com.cyvetec.comic.briefcatalog

import android.content.Context
import android.os.Bundle

import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.library.account.api.IKKAccountDataProvider
import com.cyvetec.library.account.api.IKKAccountOperation
import com.cyvetec.library.account.api.Task

object BriefCatalogUtil {

    /**
     * Returns true only when the account provider is found and reports a login; otherwise it
     * starts the login task if the operation service is found and returns false.
     */
    fun login(context: Context, task: Task?): Boolean {
        val provider = ARouter.getInstance().navigation(IKKAccountDataProvider::class.java)

        provider?.let {

            if (it.isLogin()) return true

            val operation = ARouter.getInstance().navigation(IKKAccountOperation::class.java)
            operation?.executeTask(context, task, "登录后购买", "TopicPage")
        }

        return false
    }

    fun buildArguments(data: BriefCatalogAdapterData?): Bundle {
        return Bundle().apply {
            putLong("topicId", data?.topicInfo?.id ?: 0)
            putInt("seasonIndex", data?.comicSeason?.seasonIndex ?: -1)
            putInt("buttonStatus", data?.comicSeason?.buyButton?.status ?: 0)
        }
    }

    /**
     * buildArguments stores 0 when there is no buy button, and getInt also gives 0 for a missing
     * key, so both show the purchased label; a null bundle skips this check and gets a buy label.
     */
    fun getBuyButtonText(bundle: Bundle?, isWhole: Boolean, isActivity: Boolean): String {
        if (bundle?.getInt("buttonStatus") == 0) {
            return "已购买"
        }

        return if (isWhole) {
            if (isActivity) "购买整本（活动）" else "购买整本"
        } else {
            if (isActivity) "购买本季（活动）" else "购买本季"
        }
    }
}
