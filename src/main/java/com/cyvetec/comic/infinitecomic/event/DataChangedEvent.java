package com.cyvetec.comic.infinitecomic.event;

import org.greenrobot.eventbus.EventBus;

/**
 * A change of the reader's data (current comic, position, page mode, scroll, ...), posted on the
 * default EventBus. The sender is the page (or the adapter controller) the change belongs to.
 */
public class DataChangedEvent {

    public enum Type {
        CURRENT_COMIC,
        CURRENT_POSITION,
        COMIC_DETAIL_ADDED,
        COMIC_IMAGE_FIRST_DISPLAY,
        PRE_COMIC,
        NEXT_COMIC,
        PAGE_MODE,
        SCROLL_INFO,
        FULL_SCREEN_MODE,
        READ_PROGRESS_INFO,
        IMAGE_LOAD_SUCCESS,
        IMAGE_LOAD_FAILED,
        AUTO_READ_DATA_EMPTY,
        AUTO_READ_INSERT_AD,
        AUTO_PAY_SUCCEED,
        SEEK_BAR_DRAGGING,
        SHOW_COMIC_FIRST_OPEN,
        HAS_ADV,
        DANMU_SWITCHER,
        DANMU_PLAY_STATE,
        TOPIC_HISTORY_INIT
    }

    public final Type type;
    private final Object sender;
    private final Object value;

    public DataChangedEvent(Type type, Object sender, Object value) {
        this.type = type;
        this.sender = sender;
        this.value = value;
    }

    public Type getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }

    public Object getData() {
        return value;
    }

    public boolean isFrom(Object sender) {
        return this.sender == sender;
    }

    public void post() {
        EventBus.getDefault().post(this);
    }

    public void send() {
        post();
    }
}
