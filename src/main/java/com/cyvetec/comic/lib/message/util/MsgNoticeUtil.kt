/*
 * Routes a tapped notification to its destination. For action type 2 it first builds a read-topic
 * tracking model from the notification title and the sender's nickname. In release builds, action
 * type 13 opens the message detail page and stops there. Every other case goes to NavActionHandler
 * with extras for the trigger page, the target string and the entrance.
 */
package com.cyvetec.comic.lib.message.util

import android.content.Context
import com.dordero.asia.fareast.common.ext.isReleaseBuild
import com.cyvetec.comic.lib.message.model.MessageNoti
import com.cyvetec.comic.lib.message.model.MessageNotiTarget
import com.cyvetec.comic.lib.message.ui.MsgDetailActivity
import com.cyvetec.comic.librarybusinesscomicbase.tracker.ReadTopicModel
import com.cyvetec.library.navaction.NavActionHandler

class MsgNoticeUtil {

    companion object {

        /**
         * 打开通知
         */
        fun openNotice(context: Context?, noti: MessageNoti?, target: MessageNotiTarget?) {
            if (target?.actionType == 2) {
                ReadTopicModel.create().noticeName(noti?.title).noticeSource(noti?.sendSource?.nickname)
            }
            // action type 13 opens the in-app message detail page
            if (isReleaseBuild() && target?.actionType == 13) {
                context?.let {
                    MsgDetailActivity.start(it, noti)
                }
                // Returning here keeps NavActionHandler from also handling the same target, even
                // when context is null.
                return
            }

            // Context and target are passed through as they are, and either may be null.
            NavActionHandler.Builder(context, target)
                    .putExtra("nav_action_triggerPage", "MyMessagePage")
                    .putExtra("nav_action_targetString", target?.targetString)
                    .putExtra("nav_action_entrance", "通知")
                    .execute()
        }
    }
}
