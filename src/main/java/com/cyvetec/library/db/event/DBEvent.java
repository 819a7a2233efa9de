package com.cyvetec.library.db.event;

/**
 * 数据库事件：某表的一次写入或一次异常
 */
public class DBEvent {
    public static final int TYPE_INSERT = 1;
    public static final int TYPE_UPDATE = 2;
    public static final int TYPE_DELETE = 3;
    public static final int TYPE_ERROR = 4;

    private final int type;
    private final String table;
    private final Throwable error;

    public DBEvent(int type, String table, Throwable error) {
        this.type = type;
        this.table = table;
        this.error = error;
    }

    public int getType() {
        return type;
    }

    public String getTable() {
        return table;
    }

    public Throwable getError() {
        return error;
    }
}
