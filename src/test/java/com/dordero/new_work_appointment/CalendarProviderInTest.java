package com.dordero.new_work_appointment;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's calendar provider, which Robolectric lacks: calendars, events and reminders kept
 * as rows in memory, each table by the last path segment; selections of the form "a=? and b=?".
 */
public class CalendarProviderInTest extends ContentProvider {

    static final Map<String, List<ContentValues>> TABLES = new LinkedHashMap<>();

    @Override
    public boolean onCreate() {
        TABLES.clear();
        return true;
    }

    private static List<ContentValues> table(Uri uri) {
        return TABLES.computeIfAbsent(uri.getPathSegments().get(0), t -> new ArrayList<>());
    }

    private static boolean matches(ContentValues row, String selection, String[] args) {
        if (selection == null) {
            return true;
        }
        String[] terms = selection.split("(?i) and ");
        for (int i = 0; i < terms.length; i++) {
            Object value = row.get(terms[i].replace("=?", "").trim());
            if (value == null || !String.valueOf(value).equals(args[i])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "title", "dtstart"});
        for (ContentValues row : table(uri)) {
            if (matches(row, selection, args)) {
                cursor.addRow(new Object[]{row.get("_id"), row.get("title"), row.get("dtstart")});
            }
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        List<ContentValues> rows = table(uri);
        ContentValues row = new ContentValues(values);
        long id = rows.size() + 1;
        row.put("_id", id);
        rows.add(row);
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        List<ContentValues> rows = table(uri);
        int before = rows.size();
        rows.removeIf(row -> matches(row, selection, args));
        return before - rows.size();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
