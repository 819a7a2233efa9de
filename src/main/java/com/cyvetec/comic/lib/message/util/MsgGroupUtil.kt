/*
 * Groups message notifications into display items. A message with an empty group id becomes its
 * own item. Messages that share a group id are merged into one item, kept in first-seen order by a
 * LinkedHashMap. Ungrouped items are listed first and grouped items are appended after them. The
 * combined list is then sorted newest first by getNotifyTime.
 */
package com.cyvetec.comic.lib.message.util

import android.text.TextUtils
import com.cyvetec.comic.lib.message.model.MessageNoti
import com.cyvetec.comic.lib.message.model.MessageNotiGroupItem

/**
 * 通知数据转化
 */
class MsgGroupUtil {

    companion object {

        /**
         * 转化为分组项数据（头+相同分组的数据）
         */
        fun convertMsgToGroupItem(list: List<MessageNoti>?): List<MessageNotiGroupItem> {

            val groupItems = ArrayList<MessageNotiGroupItem>()
            val resultGroupMap = LinkedHashMap<String, MessageNotiGroupItem>()
            // A null input list skips the loop and yields an empty result.
            list?.forEach { msg ->

                // 1、未分组的
                if (TextUtils.isEmpty(msg.groupId)) {
                    groupItems.add(toGroupItem(msg))
                    return@forEach
                }
                // 2、存在分组的
                val groupId = if (msg.groupId == null) {
                    "default_group"
                } else {
                    msg.groupId!!
                }
                // The first message of a group creates the item, and later messages with the same
                // id are added to that same item.
                if (resultGroupMap[groupId] == null) {
                    resultGroupMap[groupId] = toGroupItem(msg)
                } else {
                    resultGroupMap[groupId]?.addNoti(msg)?.setGroupTitle(groupId)
                }
            }

            // 3、按时间排序，从最新到最早
            groupItems.addAll(resultGroupMap.values.toList())
            // sortedByDescending is stable, so items with equal notify times keep their insertion
            // order, with ungrouped items before grouped ones.
            return groupItems.sortedByDescending { it.getNotifyTime() }
        }

        private fun toGroupItem(msg: MessageNoti?): MessageNotiGroupItem {
            // The item's title comes from the message's groupId, which may be empty for an
            // ungrouped message.
            return MessageNotiGroupItem().addNoti(msg).apply { setGroupTitle(msg?.groupId) }
        }
    }
}
