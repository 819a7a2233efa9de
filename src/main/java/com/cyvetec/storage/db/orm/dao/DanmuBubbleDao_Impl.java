/*
 * Writes DanmuBubbleEntity objects to the danmu_bubble table through Room. The constructor
 * prepares an insert that replaces any conflicting row and a delete that finds the row by _ID. The
 * insert binds all fourteen columns in the order its SQL lists them, binding NULL for null string
 * fields and numbers for the rest.
 */
package com.cyvetec.storage.db.orm.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyvetec.storage.db.orm.entity.DanmuBubbleEntity;

import java.util.Collections;
import java.util.List;

public final class DanmuBubbleDao_Impl implements DanmuBubbleDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DanmuBubbleEntity> __insertionAdapterOfDanmuBubbleEntity;

  private final EntityDeletionOrUpdateAdapter<DanmuBubbleEntity> __deletionAdapterOfDanmuBubbleEntity;

  public DanmuBubbleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDanmuBubbleEntity = new EntityInsertionAdapter<DanmuBubbleEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `danmu_bubble` (`_ID`,`title`,`image_url`,`bubble_type`,`bubble_order`,`bubble_status`,`bubble_privilege`,`font_color`,`invalid_text`,`stretch_position`,`image_width`,`image_height`,`no_privilege_type`,`right_top_image`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DanmuBubbleEntity value) {
        // id is bound exactly as set, with no nullif mapping, so an id of 0 is stored as _ID 0.
        stmt.bindLong(1, value.id);
        if (value.title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.title);
        }
        if (value.imageUrl == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.imageUrl);
        }
        stmt.bindLong(4, value.bubbleType);
        stmt.bindLong(5, value.bubbleOrder);
        stmt.bindLong(6, value.bubbleStatus);
        final int _tmp;
        // SQLite has no boolean type, so bubblePrivilege is stored as 1 for true and 0 for false.
        _tmp = value.bubblePrivilege ? 1 : 0;
        stmt.bindLong(7, _tmp);
        if (value.fontColor == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.fontColor);
        }
        if (value.invalidText == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.invalidText);
        }
        // The remaining numeric fields are bound with no null check, so those columns always
        // receive a number.
        stmt.bindLong(10, value.stretchPosition);
        stmt.bindLong(11, value.imageWidth);
        stmt.bindLong(12, value.imageHeight);
        stmt.bindLong(13, value.noPrivilegeType);
        if (value.rightTopImage == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.rightTopImage);
        }
      }
    };
    this.__deletionAdapterOfDanmuBubbleEntity = new EntityDeletionOrUpdateAdapter<DanmuBubbleEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `danmu_bubble` WHERE `_ID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DanmuBubbleEntity value) {
        // Deletion matches only on _ID, so the other fields of the passed entity do not affect
        // which row is removed.
        stmt.bindLong(1, value.id);
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    // Empty because the boolean is turned into an int inline and every other field is a plain
    // string or number.
    return Collections.emptyList();
  }
}
