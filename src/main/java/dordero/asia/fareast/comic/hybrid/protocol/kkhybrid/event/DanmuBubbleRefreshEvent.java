/*
 * Accepts the danmu style change call without a param, by overriding isParamRequired, and its
 * handle takes no further action.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.event;

import dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.EventProcessor;

import org.json.JSONObject;

/**
 * 弹幕样式变更通知（空实现，不需要参数）
 */
public class DanmuBubbleRefreshEvent extends Event {

    public DanmuBubbleRefreshEvent(EventProcessor processor) {
        super(processor);
    }

    @Override
    void handle(String callbackId, JSONObject jsonObject) {

    }

    @Override
    public boolean isParamRequired() {
        return false;
    }
}
