/*
 * Handles the check-in home-info update request: handle only builds an empty OK response and does
 * nothing else, and isParamRequired returns false.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.event;

import dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.EventProcessor;

import org.json.JSONObject;

/**
 * 签到：更新签到主页信息
 */
public class CheckInHomeInfoUpdateEvent extends Event {
    public CheckInHomeInfoUpdateEvent(EventProcessor processor) {
        super(processor);
    }

    @Override
    void handle(String callbackName, JSONObject jsonObject) {
        emptyOkResponse();
    }

    @Override
    public boolean isParamRequired() {
        return false;
    }
}
