package com.cyvetec.comic.infinitecomic.event;

import org.greenrobot.eventbus.EventBus;

/**
 * A user or reader action (next/previous comic, catalogue, comments, danmu, pay, ...), posted on
 * the default EventBus. The sender is the page the action belongs to; receivers check it with
 * isFrom before acting.
 */
public class ActionEvent {

    public enum Action {
        PREV_COMIC,
        NEXT_COMIC,
        PREV_COMIC_WITH_AD,
        PREPARE_NEXT_COMIC_WITH_AD,
        RELOAD_COMIC,
        AUTO_PAY_SUCCEED,
        CATALOG_COMIC,
        CATALOG_COMIC_SKIP,
        CURRENT_COMIC_END,
        SHOW_CATALOGUE,
        SHOW_SETTINGS,
        SHOW_COMMENT_ONLY,
        SHOW_COMMENT_REPLY,
        READ_ALL_COMMENT,
        FULL_SCREEN,
        HISTORY_RECORDER,
        SKIP_HISTORY_POS,
        SKIP_TO_POSITION,
        IMAGE_READ_CHANGE,
        LOAD_DANMU,
        DANMU_BOARD_SHOW,
        HIDE_DANMU_BOARD,
        SHOW_DANMU_INPUT,
        SHOW_DANMU_POST,
        SHOW_DANMU_POS_EDIT,
        SHOW_DANMU_AUTHORITY_DAILOG
    }

    private final Action action;
    private final Object sender;
    private final Object data;

    public ActionEvent(Action action, Object sender) {
        this(action, sender, null);
    }

    public ActionEvent(Action action, Object sender, Object data) {
        this.action = action;
        this.sender = sender;
        this.data = data;
    }

    public Action getAction() {
        return action;
    }

    public Object getData() {
        return data;
    }

    public boolean isFrom(Object sender) {
        return this.sender == sender;
    }

    public void post() {
        EventBus.getDefault().post(this);
    }
}
