/*
 * Singleton that owns the history Room database; each historyDao read asks the base manager for
 * the DAO.
 */
package com.cyvetec.comic.library.history.db

import com.cyvetec.library.db.AbsDaoManager

object HistoryDBManager : AbsDaoManager<HistoryDBManager>(HistoryDatabase.buildDatabase()) {

    val historyDao: HistoryDao
        get() = super.getDao(HistoryDao::class.java)
}
