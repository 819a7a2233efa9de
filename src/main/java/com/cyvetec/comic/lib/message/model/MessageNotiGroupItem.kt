/*
 * Bundles notices into one group entry whose behaviour is decided by its first notice. Each getter
 * and style check asks getFirstNoti and falls back to 0 or false when the group is empty.
 * computeType picks the list type from those checks.
 */
package com.cyvetec.comic.lib.message.model

class MessageNotiGroupItem {
    private var type = MessageNoti.TYPE_COMMON_NOTI
    private var groupTitle: String? = null
    private var notis: MutableList<MessageNoti>? = null

    /**
     * 只用用来封装分组数据
     * @param groupTitle 分组名
     */
    internal fun setGroupTitle(groupTitle: String?) {
        this.groupTitle = groupTitle
    }

    /**
     * 只用用来封装分组数据
     */
    internal fun addNoti(noti: MessageNoti?): MessageNotiGroupItem {
        // A null notice is ignored, and the list is created lazily on the first add; returning
        // this lets calls be chained.
        val data = noti ?: return this
        if (notis == null) {
            notis = ArrayList()
        }
        notis?.add(data)
        return this
    }

    fun getNotifyTime(): Long {
        return getFirstNoti()?.notifyTime ?: 0L
    }

    fun isTopicNewStyle(): Boolean {
        return getFirstNoti()?.isTopicNewStyle() ?: false
    }

    fun isTopicRecallStyle(): Boolean {
        return getFirstNoti()?.isTopicRecallStyle() ?: false
    }

    fun isTopicChapterUpdateStyle(): Boolean {
        return getFirstNoti()?.isTopicChapterUpdateStyle() ?: false
    }

    fun computeType(): Int {
        // Checks run in order and the first match wins. A first notice with style 3 and extra
        // message type 1 yields TYPE_TOPIC_RECALL_STYLE, and style 2 yields
        // TYPE_KKB_NEW_STYLE_THREE_ITEM. An empty group or any other style falls through to
        // TYPE_COMMON_NOTI.
        return when {
            isPlaceholder() -> MessageNoti.TYPE_NOT_LOGIN
            isTopicNewStyle() -> MessageNoti.TYPE_TOPIC_NEW_STYLE
            isTopicRecallStyle() -> MessageNoti.TYPE_TOPIC_RECALL_STYLE
            isTopicChapterUpdateStyle() -> MessageNoti.TYPE_TOPIC_CHAPTER_UPDATE_STYLE
            getFirstNoti()?.isKKBOneItem() == true -> MessageNoti.TYPE_KKB_NEW_STYLE_ONE_ITEM
            getFirstNoti()?.isKKBThreeItem() == true -> MessageNoti.TYPE_KKB_NEW_STYLE_THREE_ITEM
            else -> MessageNoti.TYPE_COMMON_NOTI
        }
    }

    fun getFirstNoti(): MessageNoti? {
        return notis?.getOrNull(0)
    }

    fun isPlaceholder(): Boolean {
        return false
    }
}
