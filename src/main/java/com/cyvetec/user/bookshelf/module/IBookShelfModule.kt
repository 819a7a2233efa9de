package com.cyvetec.user.bookshelf.module

interface IBookShelfModule {

    /**
     * BookShelfModule implements this by calling the present's refresh.
     */
    fun loadData()

    /**
     * The bookshelf fragment was resumed.
     */
    fun onFragmentResume()
}
