/*
 * Maps SearchHistoryModelV2 objects to and from rows of the SearchHistoryV2 table for the generic
 * provider DAO base class. getColumns declares the schema, getContentValues turns a model into
 * column values for writing, and query(cursor) rebuilds a model from a row. getIdColumnName names
 * the auto-increment key that getColumns adds. Reads go by the ordinal positions SearchHistoryV2
 * supplies, so those positions must match the column order in the cursor. Writes go by column
 * name.
 */
package com.cyvetec.storage.db.sqlite.impl

import android.content.ContentValues
import android.database.Cursor
import android.provider.BaseColumns

import com.cyvetec.library.db.AbstractProviderDaoImpl
import com.cyvetec.library.db.Column
import com.cyvetec.storage.db.sqlite.model.SearchHistoryModelV2
import com.cyvetec.storage.db.sqlite.table.SearchHistoryV2

class SearchHistoryDaoImplV2() : AbstractProviderDaoImpl<SearchHistoryModelV2>() {

    override fun getTableName(): String {
        return SearchHistoryV2.getTableName()
    }

    override fun getTableColumns(): Array<String> {
        return SearchHistoryV2.getTableColumns()
    }

    /**
     * Builds a new model from the row the cursor points at now, without moving the cursor. The
     * caller handles iteration and closing.
     */
    override fun query(cursor: Cursor): SearchHistoryModelV2 {
        val searchId = cursor.getLong(SearchHistoryV2.getOrdinalSearchId())
        val searchName = cursor.getString(SearchHistoryV2.getOrdinalSearchName())
        val createTime = cursor.getLong(SearchHistoryV2.getOrdinalCreateTime())
        val updateTime = cursor.getLong(SearchHistoryV2.getOrdinalUpdateTime())
        val searchHistory = SearchHistoryModelV2()
        searchHistory.searchId = searchId
        searchHistory.searchName = searchName
        searchHistory.createTime = createTime
        searchHistory.updateTime = updateTime
        return searchHistory
    }

    /**
     * _ID is not put here, so an insert gets its row id from the database's auto-increment key
     * rather than from the model.
     */
    override fun getContentValues(model: SearchHistoryModelV2): ContentValues {
        val values = ContentValues()
        values.put(SearchHistoryV2.getColumnSearchId(), model.searchId)
        values.put(SearchHistoryV2.getColumnSearchName(), model.searchName)
        values.put(SearchHistoryV2.getColumnCreateTime(), model.createTime)
        values.put(SearchHistoryV2.getColumnUpdateTime(), model.updateTime)
        return values
    }

    override fun getColumns(): Array<Column> {
        // The INTEGER auto-increment primary key. It has no field in the model and is only
        // referenced through getIdColumnName.
        val id = Column.create(BaseColumns._ID).integerType().primaryKeyAuto()
        // The column defaults match the model's own defaults: -1 for searchId and 0 for both
        // times.
        val searchId = Column.create(SearchHistoryV2.getColumnSearchId()).longType().defaultValue(-1)
        val searchName = Column.create(SearchHistoryV2.getColumnSearchName()).textType()
        val createTime = Column.create(SearchHistoryV2.getColumnCreateTime()).longType().defaultValue(0)
        val updateTime = Column.create(SearchHistoryV2.getColumnUpdateTime()).longType().defaultValue(0)
        return arrayOf(id, searchId, searchName, createTime, updateTime)
    }

    override fun getIdColumnName(): String {
        return BaseColumns._ID
    }
}
