package com.cyvetec.library.db;

import com.cyvetec.library.db.event.DBEvent;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 数据库事件的分发
 */
public class DBGlobal {
    private static final DBGlobal INSTANCE = new DBGlobal();

    private final CopyOnWriteArrayList<DBEventListener> listeners = new CopyOnWriteArrayList<>();

    public static DBGlobal inst() {
        return INSTANCE;
    }

    public void registerDBEventListener(DBEventListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void unregisterDBEventListener(DBEventListener listener) {
        listeners.remove(listener);
    }

    public void dispatch(DBEvent event) {
        for (DBEventListener listener : listeners) {
            listener.onDBEvent(event);
        }
    }
}
