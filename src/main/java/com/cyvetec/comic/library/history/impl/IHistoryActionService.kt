/*
 * Declares an ARouter provider contract for naming, opening and clearing reading history from an
 * activity.
 */
package com.cyvetec.comic.library.history.impl

import android.app.Activity
import com.cyvetec.android.arouter.facade.template.IProvider

interface IHistoryActionService : IProvider {
    fun getHistoryName(): String?
    fun openHistory(activity: Activity?)
    fun clearHistory()
}
