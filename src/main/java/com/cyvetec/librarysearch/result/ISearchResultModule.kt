/*
 * Module contract with one entry point that triggers data loading.
 */
package com.cyvetec.librarysearch.result

interface ISearchResultModule {
    fun loadData()
}
