package com.dordero.asia.fareast.common.ext

/**
 * Defines the possible visual states for a comic's cover.
 */
sealed class ComicState {
    /**
     * The comic is locked for the current user.
     */
    object LOCK : ComicState()

    /**
     * The comic is unlocked, but not yet reading.
     */
    object EYE : ComicState()

    /**
     * The comic is currently displaying reading progress.
     *
     * @param progress The read progress percentage (0-100).
     */
    class PROGRESS(var progress: Int) : ComicState()

    /**
     * No state indicator is shown.
     */
    object NONE : ComicState()
}
