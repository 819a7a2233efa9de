/*
 * Replies with every stored game appointment as an "appointments" array. Each entry has app_id and
 * auto_download as 1 or 0, the same shape GameAppointment accepts. The database is queried inside
 * a posted runnable, and the event needs no parameters.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.event;

import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.businessbase.util.Utility;
import com.cyvetec.storage.db.sqlite.KKMHDBManager;
import com.cyvetec.storage.db.sqlite.model.GameAppointmentModel;

import java.util.List;

import dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.EventProcessor;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取已预约游戏列表
 * result: {appointments:[{app_id:2342 , auto_download:1/0}]}
 */
public class GameAppointments extends Event {

    public GameAppointments(EventProcessor processor) {
        super(processor);
    }

    @Override
    void handle(final String callbackId, JSONObject jsonObject) {
        postRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<GameAppointmentModel> appModelList =
                            KKMHDBManager.getInstance().queryAll(GameAppointmentModel.class);
                    final JSONArray jsonArray = new JSONArray();
                    // A null or empty result still succeeds, with "appointments" as an empty
                    // array.
                    if (!Utility.isEmpty(appModelList)) {
                        for (GameAppointmentModel appointmentModel : appModelList) {
                            JSONObject object = new JSONObject();
                            object.put("app_id", appointmentModel.appId);
                            // The stored boolean becomes 1 or 0, so true is sent as 1.
                            object.put("auto_download", appointmentModel.autoDownload ? 1 : 0);
                            jsonArray.put(object);
                        }
                    }
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("appointments", jsonArray);
                    sendResponse(callbackId, successResponse(jsonObject));
                } catch (Exception e) {
                    // Any failure in the query or in building the JSON sends the empty failure
                    // reply. The stack trace is printed only in debug builds.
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
