/*
 * Contract for presenters that can re-fetch and update the current selection.
 */
package com.cyvetec.user.bookshelf.present

interface IBookShelfDynamicPresent {
    fun refresh()
}
