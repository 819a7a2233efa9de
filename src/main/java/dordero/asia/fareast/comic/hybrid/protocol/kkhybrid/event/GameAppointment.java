/*
 * Books a game for the hybrid page using app_id and auto_download, then replies through the
 * asynchronous callback that GameAppointmentModel.appoint invokes.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.event;

import com.cyvetec.library.base.listener.ICallback;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.storage.db.sqlite.model.GameAppointmentModel;

import dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.EventProcessor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约游戏
 * params process: json -> {app_id:2342 , auto_download:1/0}
 */
public class GameAppointment extends Event {

    public GameAppointment(EventProcessor processor) {
        super(processor);
    }

    @Override
    void handle(final String callbackId, JSONObject jsonObject) {
        try {
            // getInt throws when app_id or auto_download is missing or not numeric, which gives
            // the empty failure reply below. auto_download is true only for 1.
            GameAppointmentModel.appoint(jsonObject.getInt("app_id"),
                    jsonObject.getInt("auto_download") == 1,
                    new ICallback<Integer>() {
                @Override
                public void onCallback(Integer integer) {
                    JSONObject jsonObject = new JSONObject();
                    int status = 1;
                    String msg = "fail";
                    // Only a callback value of 1 succeeds, giving response status 0, "success" and
                    // payload {"status":1}. A null or any other value gives status 1, "fail" and
                    // an empty object.
                    if (integer != null && integer == 1) {
                        status = 0;
                        try {
                            jsonObject.put("status", 1);
                        } catch (JSONException e) {
                        }
                        msg = "success";
                    }
                    sendResponse(callbackId, Event.buildResponse(jsonObject, status, msg));
                }
            });
        } catch (Exception e) {
            if (LogUtil.debugEnabled) {
                e.printStackTrace();
            }
            sendResponse(callbackId, emptyFailResponse());
        }
    }
}
