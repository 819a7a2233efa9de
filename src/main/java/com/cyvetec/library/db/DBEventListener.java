package com.cyvetec.library.db;

import com.cyvetec.library.db.event.DBEvent;

public interface DBEventListener {
    void onDBEvent(DBEvent event);
}
