/*
 * Router-provided service contract that hands out the bookshelf Fragment, possibly null.
 */
package com.cyvetec.user.bookshelf.api

import androidx.fragment.app.Fragment
import com.cyvetec.android.arouter.facade.template.IProvider

interface IBookShelfImplService : IProvider {
    fun getBookShelfFragment(): Fragment?
}
