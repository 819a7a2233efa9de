/*
 * The followed-topics module exposes a single loadData entry.
 */
package com.cyvetec.user.bookshelf.module

/**
 * 关注Module接口
 */
interface IBookShelfDynamicModule {

    fun loadData()
}
