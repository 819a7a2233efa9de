package com.cyvetec.user.bookshelf.event

import com.cyvetec.library.arch.event.IActionEvent

/**
 * The actions the bookshelf update feed's parts post to each other through its event processor.
 */
enum class BookShelfDynamicEvent : IActionEvent {
    /** Load the feed from its first page. */
    ACTION_REFRESH_BOOKSHELF,

    /** Load the next page of the feed. */
    ACTION_LOAD_MORE_BOOKSHELF,

    /** The feed is done: leave it for the shelf. */
    ACTION_FINISH
}
