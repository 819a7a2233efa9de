package com.cyvetec.user.bookshelf.event

import com.cyvetec.library.arch.event.IActionEvent

/**
 * The actions the bookshelf page's parts post to each other through its event processor.
 */
enum class BookShelfEvent : IActionEvent {
    /** Load the shelf from its first page; data: the refresh type (1 on entry/retry/login, 0 otherwise). */
    ACTION_REFRESH_BOOKSHELF,

    /** Load the next page. */
    ACTION_LOAD_MORE_BOOKSHELF,

    /** The page is done: leave it. */
    ACTION_FINISH,

    /** A recommend row was closed; data: its recommend type. */
    ACTION_CLOSE_RECOMMEND,

    /** An item left the shelf; data: its id. */
    ACTION_REMOVE_ITEM,

    /** The edit selection changed. */
    ACTION_EDIT_BOOKSHELF,

    /** The page is shown again. */
    ACTION_REFRESH_DATA
}
