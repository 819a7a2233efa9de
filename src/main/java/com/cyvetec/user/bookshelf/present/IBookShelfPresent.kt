/*
 * Presenter contract that BookShelfPresent implements by re-fetching one selected item.
 */
package com.cyvetec.user.bookshelf.present

interface IBookShelfPresent {
    fun refresh()
}
