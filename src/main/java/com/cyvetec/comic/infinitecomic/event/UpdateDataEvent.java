package com.cyvetec.comic.infinitecomic.event;

import org.greenrobot.eventbus.EventBus;

/**
 * A request to update the reader's data (full-screen mode, first image shown, read progress, danmu
 * state), posted by the page's views and controllers and applied by the page's data provider.
 */
public class UpdateDataEvent {

    private final DataChangedEvent.Type type;
    private final Object sender;
    private final Object data;

    public UpdateDataEvent(DataChangedEvent.Type type, Object sender, Object data) {
        this.type = type;
        this.sender = sender;
        this.data = data;
    }

    public DataChangedEvent.Type getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    public boolean isSameActivity(Object activity) {
        return sender == activity;
    }

    public void post() {
        EventBus.getDefault().post(this);
    }
}
