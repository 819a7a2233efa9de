/*
 * Maps AbTestScheme objects onto rows of the ab_test table through Room. The constructor builds
 * four statements on the same RoomDatabase: an insert that replaces a conflicting row, a delete
 * and an update that both find the row by ab_identity, and a delete of every row. Each entity
 * statement binds values in the column order its SQL lists, binding NULL for a null string field.
 */
package com.cyvetec.storage.db.orm.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyvetec.storage.db.orm.entity.AbTestScheme;

import java.util.Collections;
import java.util.List;

public final class AbTestSchemeDao_Impl implements AbTestSchemeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AbTestScheme> __insertionAdapterOfAbTestScheme;

  private final EntityDeletionOrUpdateAdapter<AbTestScheme> __deletionAdapterOfAbTestScheme;

  private final EntityDeletionOrUpdateAdapter<AbTestScheme> __updateAdapterOfAbTestScheme;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AbTestSchemeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAbTestScheme = new EntityInsertionAdapter<AbTestScheme>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE removes any row that breaks a unique or primary key constraint before
        // inserting, so storing the same scheme twice leaves one row with the later values.
        return "INSERT OR REPLACE INTO `ab_test` (`ab_identity`,`ab_args`,`ab_group`,`ab_livetime`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AbTestScheme value) {
        if (value.identity == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.identity);
        }
        if (value.args == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.args);
        }
        if (value.group == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.group);
        }
        // Unlike the string fields, livetime is bound with no null check, as a 64-bit integer.
        stmt.bindLong(4, value.livetime);
      }
    };
    this.__deletionAdapterOfAbTestScheme = new EntityDeletionOrUpdateAdapter<AbTestScheme>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ab_test` WHERE `ab_identity` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AbTestScheme value) {
        // A null identity binds NULL, and ab_identity = NULL is never true in SQL, so that delete
        // removes no row.
        if (value.identity == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.identity);
        }
      }
    };
    this.__updateAdapterOfAbTestScheme = new EntityDeletionOrUpdateAdapter<AbTestScheme>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation undo only this statement's changes and fail it.
        return "UPDATE OR ABORT `ab_test` SET `ab_identity` = ?,`ab_args` = ?,`ab_group` = ?,`ab_livetime` = ? WHERE `ab_identity` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AbTestScheme value) {
        if (value.identity == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.identity);
        }
        if (value.args == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.args);
        }
        if (value.group == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.group);
        }
        stmt.bindLong(4, value.livetime);
        // The identity is bound again as the WHERE argument, so the row is matched by the entity's
        // own identity and the SET writes the same key back; an identity not stored yet updates
        // nothing.
        if (value.identity == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.identity);
        }
      }
    };
    // One compiled statement is reused across calls, and with no WHERE clause it clears the whole
    // table.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from ab_test";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
