/*
 * Singleton that builds the search database once, when first used, and returns its SearchDao
 * through the inherited getDao lookup.
 */
package com.cyvetec.librarysearch.db

import com.cyvetec.library.db.AbsDaoManager

object SearchDBManager : AbsDaoManager<SearchDBManager>(SearchDatabase.buildDatabase()) {

    fun getSearchDao(): SearchDao = getDao(SearchDao::class.java) as SearchDao

}
