/*
 * Implements the bookshelf fragment provider; init does nothing, and each getBookShelfFragment
 * call returns BookShelfFragment.newInstance(1).
 */
package com.cyvetec.user.bookshelf.impl

import android.content.Context
import androidx.fragment.app.Fragment
import com.cyvetec.user.bookshelf.BookShelfFragment
import com.cyvetec.user.bookshelf.api.IBookShelfImplService

class IBookShelfImplServiceImpl : IBookShelfImplService {
    override fun init(context: Context?) {

    }

    override fun getBookShelfFragment(): Fragment? {
        return BookShelfFragment.newInstance(1)
    }
}
