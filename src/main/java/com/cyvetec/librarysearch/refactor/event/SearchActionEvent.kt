/*
 * Lists the change events of search actions, each an IChangeEvent constant, from history and
 * hot-word refreshes to scroll idle.
 */
package com.cyvetec.librarysearch.refactor.event

import com.cyvetec.library.arch.event.IChangeEvent

/**
 * <p>
 * 搜索行为相关的事件
 */
enum class SearchActionEvent: IChangeEvent {
    EVENT_REFRESH_HISTORY,
    EVENT_REFRESH_HOT_WORD,

    /**
     * 初始化热词数据完成
     */
    EVENT_HOT_WORD_DATA_PREPARED,
    EVENT_REFRESH_PLATFORM_HOT_WORD,
    EVENT_SCROLL_IDLE
}
