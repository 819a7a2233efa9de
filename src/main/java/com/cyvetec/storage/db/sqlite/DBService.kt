/*
 * Implements IDBService by forwarding every call to the KKMHDBManager singleton. It keeps no state
 * of its own, and init does nothing here.
 */
package com.cyvetec.storage.db.sqlite

import android.content.Context

import com.cyvetec.library.common.db.IDBService
import com.cyvetec.library.db.DaoCallback

class DBService : IDBService {
    override fun init(context: Context?) {
    }

    override fun <T> deleteAll(clazz: Class<T>) {
        // Unlike insertOrUpdate and query, this returns nothing, and the delete may still be
        // pending when it returns.
        KKMHDBManager.getInstance().deleteAllAsync(clazz)
    }

    /**
     * The result comes through callback instead of a return value, and callback may be null.
     * Unlike the blocking form, whereClause must be non-null here.
     */
    override fun <T> insertOrUpdateAsync(t: T, whereClause: String, whereArgs: Array<String>?, callback: DaoCallback<Boolean>?) {
        KKMHDBManager.getInstance().insertOrUpdate(t, whereClause, whereArgs, callback)
    }

    /**
     * Blocking counterpart of insertOrUpdateAsync. It returns the Boolean outcome directly and
     * accepts a null whereClause.
     */
    override fun <T> insertOrUpdate(t: T, whereClause: String?, whereArgs: Array<String>?): Boolean {
        return KKMHDBManager.getInstance().insertOrUpdate(t, whereClause, whereArgs)
    }

    override fun <T> query(cls: Class<T>?, where: String?, children: Array<String>?): T? {
        return KKMHDBManager.getInstance().query(cls, where, children)
    }
}
