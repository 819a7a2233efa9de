package com.cyvetec.library.db;

/**
 * 建表用的列定义
 */
public class Column {
    private final String name;
    private String type = "TEXT";
    private boolean primaryKey;
    private boolean autoIncrement;
    private boolean notNull;
    private boolean unique;
    private String defaultValue;

    private Column(String name) {
        this.name = name;
    }

    public static Column create(String name) {
        return new Column(name);
    }

    public String getName() {
        return name;
    }

    public Column integerType() {
        type = "INTEGER";
        return this;
    }

    public Column longType() {
        type = "INTEGER";
        return this;
    }

    public Column textType() {
        type = "TEXT";
        return this;
    }

    public Column realType() {
        type = "REAL";
        return this;
    }

    public Column blobType() {
        type = "BLOB";
        return this;
    }

    public Column primaryKey() {
        primaryKey = true;
        return this;
    }

    public Column primaryKeyAuto() {
        primaryKey = true;
        autoIncrement = true;
        return this;
    }

    public Column notNull() {
        notNull = true;
        return this;
    }

    public Column unique() {
        unique = true;
        return this;
    }

    public Column defaultValue(Object value) {
        if (value instanceof Number) {
            defaultValue = String.valueOf(value);
        } else if (value instanceof Boolean) {
            defaultValue = ((Boolean) value) ? "1" : "0";
        } else if (value != null) {
            defaultValue = android.database.DatabaseUtils.sqlEscapeString(String.valueOf(value));
        }
        return this;
    }

    /**
     * 建表语句中的列定义
     */
    public String toSql() {
        StringBuilder sb = new StringBuilder(name).append(' ').append(type);
        if (primaryKey) {
            sb.append(" PRIMARY KEY");
            if (autoIncrement) {
                sb.append(" AUTOINCREMENT");
            }
        }
        if (notNull) {
            sb.append(" NOT NULL");
        }
        if (unique) {
            sb.append(" UNIQUE");
        }
        if (defaultValue != null) {
            sb.append(" DEFAULT ").append(defaultValue);
        }
        return sb.toString();
    }
}
