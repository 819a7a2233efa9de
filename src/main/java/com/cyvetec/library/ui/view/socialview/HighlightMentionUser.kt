package com.cyvetec.library.ui.view.socialview

/**
 * A user mentioned (@name) in a social text.
 */
class HighlightMentionUser(val uid: Long, val name: String?)
