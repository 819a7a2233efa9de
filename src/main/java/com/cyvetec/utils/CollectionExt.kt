package com.cyvetec.utils

/**
 * Removes the elements from index `from` through index `to` (both included); indexes outside the
 * list are clamped to it.
 */
fun <T> MutableList<T>.removeBetween(from: Int, to: Int) {
    val start = from.coerceAtLeast(0)
    val end = to.coerceAtMost(size - 1)
    if (start > end) {
        return
    }
    subList(start, end + 1).clear()
}

/**
 * Removes every element of the list the predicate matches; a null list is left alone.
 */
fun <T> removeIfMatch(list: MutableList<T>?, predicate: (T) -> Boolean) {
    val iterator = list?.iterator() ?: return
    while (iterator.hasNext()) {
        if (predicate(iterator.next())) {
            iterator.remove()
        }
    }
}
