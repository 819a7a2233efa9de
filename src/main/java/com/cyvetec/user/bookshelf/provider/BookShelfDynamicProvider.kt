/*
 * Holds a single dynamic-enabled flag, false until something sets it.
 */
package com.cyvetec.user.bookshelf.provider

import com.cyvetec.library.arch.base.BaseDataProvider

class BookShelfDynamicProvider : BaseDataProvider() {
    var isDynamicEnabled = false
}
