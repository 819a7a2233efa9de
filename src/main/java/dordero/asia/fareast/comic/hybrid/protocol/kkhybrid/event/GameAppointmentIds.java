/*
 * Replies to a hybrid request with the appointed games' app ids, under the key "ids", and needs no
 * parameters.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.event;

import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.storage.db.sqlite.model.GameAppointmentModel;

import java.util.List;

import dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.EventProcessor;

import org.json.JSONObject;

/**
 * 获取已预约游戏的 app_id 列表
 */
public class GameAppointmentIds extends Event {

    public GameAppointmentIds(EventProcessor processor) {
        super(processor);
    }

    @Override
    void handle(final String callbackId, JSONObject jsonObject) {
        // The query runs inside the posted runnable rather than inline in handle.
        postRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    // An exception from the query or from building the JSON is caught below and
                    // turned into the empty failure reply.
                    final List<Long> appIdList = GameAppointmentModel.queryAppIds();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("ids", appIdList);
                    sendResponse(callbackId, successResponse(jsonObject));
                } catch (Exception e) {
                    if (LogUtil.debugEnabled) {
                        e.printStackTrace();
                    }
                    sendResponse(callbackId, emptyFailResponse());
                }
            }
        });
    }

    @Override
    public boolean isParamRequired() {
        // Returns false, declaring that this event takes no parameters.
        return false;
    }
}
