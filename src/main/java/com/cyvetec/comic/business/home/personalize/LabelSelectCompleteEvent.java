package com.cyvetec.comic.business.home.personalize;

import com.cyvetec.library.businessbase.event.BaseEvent;

/**
 * 标签页选择完成事件
 */
public class LabelSelectCompleteEvent extends BaseEvent {
    public static byte TYPE_NONE = 0;
    public static byte TYPE_PARTIAL = 1;
    public static byte TYPE_COMPLETE = 2;
    /**
     * The selection was made from the find page.
     */
    public static final int FROM_FIND = 1;
    /**
     * Selection state as a byte code, read against TYPE_NONE, TYPE_PARTIAL and TYPE_COMPLETE.
     */
    private byte type;
    /**
     * The page the selection was made from (FROM_FIND, ...).
     */
    private int from;

    public byte getType() {
        return type;
    }

    public int getFrom() {
        return from;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public void setFrom(int from) {
        this.from = from;
    }
}
