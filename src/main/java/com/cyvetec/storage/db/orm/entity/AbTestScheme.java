package com.cyvetec.storage.db.orm.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 一个 AB 实验方案：实验标识、参数、分组和有效期
 */
@Entity(tableName = "ab_test")
public class AbTestScheme {

    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "ab_identity")
    public String identity = "";

    @ColumnInfo(name = "ab_args")
    public String args;

    @ColumnInfo(name = "ab_group")
    public String group;

    @ColumnInfo(name = "ab_livetime")
    public long livetime;
}
