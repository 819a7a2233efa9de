package com.cyvetec.library.db;

import android.database.DatabaseUtils;

/**
 * 拼接查询条件
 */
public class Utils {

    /** column = ? */
    public static String equal(String column) {
        return column + " = ?";
    }

    /** column = value（字符串加引号转义） */
    public static String equal(String column, Object value) {
        if (value instanceof Number || value instanceof Boolean) {
            Object v = value instanceof Boolean ? (((Boolean) value) ? 1 : 0) : value;
            return column + " = " + v;
        }
        return column + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    public static String and(String... conditions) {
        return join(" AND ", conditions);
    }

    public static String or(String... conditions) {
        return join(" OR ", conditions);
    }

    /** 恒真条件，后面可接排序与分页 */
    public static String absolute() {
        return "1 = 1";
    }

    public static String desc(String column) {
        return " ORDER BY " + column + " DESC";
    }

    public static String asc(String column) {
        return " ORDER BY " + column + " ASC";
    }

    public static String limit(int size) {
        return " LIMIT " + size;
    }

    private static String join(String op, String... conditions) {
        StringBuilder sb = new StringBuilder();
        for (String c : conditions) {
            if (c == null || c.isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(op);
            }
            sb.append('(').append(c).append(')');
        }
        return sb.toString();
    }
}
