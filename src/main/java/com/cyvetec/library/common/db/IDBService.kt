package com.cyvetec.library.common.db

import com.cyvetec.android.arouter.facade.template.IProvider
import com.cyvetec.library.db.DaoCallback

/**
 * 数据库通用操作
 */
interface IDBService : IProvider {
    fun <T> deleteAll(clazz: Class<T>)

    fun <T> insertOrUpdateAsync(t: T, whereClause: String, whereArgs: Array<String>?, callback: DaoCallback<Boolean>?)

    fun <T> insertOrUpdate(t: T, whereClause: String?, whereArgs: Array<String>?): Boolean

    fun <T> query(cls: Class<T>?, where: String?, children: Array<String>?): T?
}
