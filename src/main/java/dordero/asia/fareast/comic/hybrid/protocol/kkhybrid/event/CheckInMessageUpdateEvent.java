/*
 * Handles the check-in message update request with an empty handle, so this code neither acts nor
 * replies.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.event;

import dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.EventProcessor;

import org.json.JSONObject;

/**
 * 签到：更新签到消息，空实现
 */
public class CheckInMessageUpdateEvent extends Event {
    public CheckInMessageUpdateEvent(EventProcessor processor) {
        super(processor);
    }

    @Override
    void handle(String callbackName, JSONObject jsonObject) {
    }
}
