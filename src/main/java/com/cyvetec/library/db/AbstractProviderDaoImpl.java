package com.cyvetec.library.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 一张表的读写：子类给出表名、列、游标到模型与模型到 ContentValues 的转换
 */
public abstract class AbstractProviderDaoImpl<T> {

    public abstract String getTableName();

    public abstract String[] getTableColumns();

    public abstract T query(Cursor cursor);

    public abstract ContentValues getContentValues(T model);

    public abstract Column[] getColumns();

    public abstract String getIdColumnName();

    public String getCreateSql() {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(getTableName()).append(" (");
        Column[] columns = getColumns();
        for (int i = 0; i < columns.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(columns[i].toSql());
        }
        return sb.append(')').toString();
    }

    public void createTable(SQLiteDatabase db) {
        db.execSQL(getCreateSql());
    }

    /**
     * 有满足条件的行则更新，否则插入
     */
    public boolean insertOrUpdate(SQLiteDatabase db, T model, String where, String[] whereArgs) {
        ContentValues values = getContentValues(model);
        if (where != null && !where.isEmpty()) {
            int rows = db.update(getTableName(), values, where, whereArgs);
            if (rows > 0) {
                return true;
            }
        }
        return db.insert(getTableName(), null, values) != -1;
    }

    public T queryFirst(SQLiteDatabase db, String selection, String[] args) {
        List<T> list = queryMany(db, selection, args);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * selection 可带 ORDER BY / LIMIT 尾部
     */
    public List<T> queryMany(SQLiteDatabase db, String selection, String[] args) {
        String sql = "SELECT * FROM " + getTableName();
        if (selection != null && !selection.isEmpty()) {
            sql += " WHERE " + selection;
        }
        List<T> result = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                result.add(query(cursor));
            }
        }
        return result;
    }

    public int delete(SQLiteDatabase db, String where, String[] args) {
        return db.delete(getTableName(), where, args);
    }
}
