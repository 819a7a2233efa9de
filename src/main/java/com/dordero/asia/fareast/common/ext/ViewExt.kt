package com.dordero.asia.fareast.common.ext

import com.dordero.asia.fareast.common.utils.DateUtil

/**
 * Determines the [ComicState] for a View based on the comic's reading and unlock status.
 */
fun getComicState(
    lastReadIndex: Long,
    currentIndex: Long,
    readProgressIndex: Int,
    totalCount: Int,
    isComicUnlocked: Boolean
): ComicState {
    // Lock is checked first, so a locked chapter never shows progress or the eye.
    return if (isComicUnlocked) {
        when {
            // User is reading this comic's current chapter.
            lastReadIndex == currentIndex -> {
                // Progress is readProgressIndex as a percentage of totalCount, truncated. For
                // example, 3 of 12 gives 25 and 1 of 3 gives 33.
                val progress = if (readProgressIndex == 0) {
                    0
                } else {
                    (readProgressIndex.toFloat() / totalCount * 100).toInt()
                }
                ComicState.PROGRESS(progress)
            }
            // User has unlocked, but not read, this chapter.
            lastReadIndex < currentIndex -> ComicState.EYE
            // User has read a later chapter.
            else -> ComicState.NONE
        }
    } else {
        // Chapter is not unlocked.
        ComicState.LOCK
    }
}

// Converts timestamp to a formatted date string (MM-dd)
fun Long.formatDate(): String {
    return DateUtil.formatDate(this, "MM-dd")
}


// Helper function to label the timestamp as "Today", "Recent", or "Earlier"
fun Long.getDateLabel(): String {
    val currentTime = DateUtil.getTodayStartTime()
    val oneDay = 24 * 60 * 60 * 1000 // 1 day in milliseconds
    // 604,800,000 ms still fits in Int, but a span of 25 days or more would overflow.
    val oneWeek = 7 * 24 * 60 * 60 * 1000 // 1 week in milliseconds

    return when {
        // Today is the day starting at currentTime and Recent is the week before it. Everything
        // else, including times more than a day ahead, is Earlier.
        this < currentTime + oneDay && this >= currentTime -> "Today"
        this < currentTime && this >= currentTime - oneWeek -> "Recent"
        else -> "Earlier"
    }
}
