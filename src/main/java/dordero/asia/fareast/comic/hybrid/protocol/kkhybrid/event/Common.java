/*
 * Answers the hybrid "common" call according to the getinfo field of its params, replying through
 * the callback id. handle wraps the work in a Runnable handed to processor.post. Read-history and
 * device-info requests build their data and reply at once with the success envelope. The two log
 * uploads start an uploader and reply later, from its callback, through onLogUploaded. Each
 * payload is keyed by the getinfo value that asked for it, e.g. {"read_history": [...]}.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.event;

import com.cyvetec.client.library.kklog.LogManager;
import com.cyvetec.comic.library.history.db.table.TopicHistoryInfoModel;
import com.cyvetec.comic.library.history.util.HistoryConstants;
import com.cyvetec.library.base.Global;
import com.cyvetec.library.base.utils.LogUtils;
import com.cyvetec.library.base.utils.NetworkUtil;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.businessbase.util.Utility;
import com.cyvetec.library.db.Utils;
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager;
import com.cyvetec.storage.db.sqlite.KKMHDBManager;

import java.net.HttpURLConnection;
import java.util.Collection;
import java.util.List;

import dordero.asia.fareast.app.Client;
import dordero.asia.fareast.app.DeviceIdHelper;
import dordero.asia.fareast.comic.business.logs.KKLogUploader;
import dordero.asia.fareast.comic.business.logs.LogUploadManager;
import dordero.asia.fareast.comic.business.logs.LogUploader;
import dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.EventProcessor;
import dordero.asia.fareast.comic.rest.AppInfoModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理 common 事件：阅读历史、设备信息和日志上传
 */

public class Common extends Event {

    /**
     * Requests permission bits 210, which is 2 + 16 + 64 + 128: the same bits getSysDeviceInfo
     * tests one by one before adding its guarded fields. The level stays SECURITY because the int
     * constructor of Event is used.
     */
    public Common(EventProcessor processor) {
        super(processor, 210);
    }


    @Override
    void handle(final String callbackId, final JSONObject params) {
        // callbackId and params are captured as finals so the Runnable can use them when the
        // processor runs it.
        postRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    // getString throws JSONException when getinfo is absent. That lands in the
                    // catch below, which replies errno 1 with the exception text.
                    final String getInfo = params.getString("getinfo");
                    JSONObject response = new JSONObject();
                    switch (getInfo) {
                        // The three history keys share one path because getReadHistory picks its
                        // IS_FREE filter from the same key. For example, pay_read_history replies
                        // {"pay_read_history": [rows with IS_FREE = 0]}.
                        case "read_history":
                        case "free_read_history":
                        case "pay_read_history":
                            response.put(getInfo, getReadHistory(getInfo));
                            sendResponse(callbackId, successResponse(response));
                            break;
                        case "get_sys_device_info":
                            response.put(getInfo, getSysDeviceInfo());
                            sendResponse(callbackId, successResponse(response));
                            break;
                        // The upload cases do not reply here; any response is sent later by
                        // onLogUploaded from an uploader callback.
                        case "upload_crash_log":
                            uploadKkLog(getInfo, callbackId);
                            break;
                        case "upload_network_test_log":
                            uploadNetworkTestLog(getInfo, callbackId);
                            break;
                    }
                } catch (JSONException e) {
                    sendResponse(callbackId, failMessageResponse(e.toString()));
                    if (LogUtil.debugEnabled) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Builds a flat JSON object of device and app facts. Identifier fields are added only when
     * their bit is set in the mask EventController stored on this event before dispatch. The
     * remaining fields are not gated by permission.
     */
    private JSONObject getSysDeviceInfo() {
        JSONObject device = new JSONObject();
        try {
            // 按授权的权限位返回对应字段
            if (hasPermission(2)) {
                device.put("IMEI", Client.getSerialNumber());
                device.put("muid", Client.getHashedSerial());
            }
            if (hasPermission(16)) {
                device.put("oaid", DeviceIdHelper.getOaid());
            }
            if (hasPermission(64)) {
                device.put("device_id", Client.getDeviceUniqueId());
            }
            if (hasPermission(128)) {
                long id = AccountManager.getUserId();
                // A negative user id is sent as 0, e.g. -1 becomes 0.
                if (id < 0) {
                    id = 0;
                }
                device.put("user_id", id);
            }

            device.put("idfa", "");
            device.put("app_version", Client.appVersionCode);
            device.put("app_version_name", "1.7.3");
            device.put("lib_version", "1.6.34");
            device.put("manufacturer", Client.deviceManufacturer);
            device.put("model", Client.deviceModel);
            device.put("os", "Android");
            device.put("os_version", Client.osVersion);
            device.put("screen_height", Client.screenHeight);
            device.put("screen_width", Client.screenWidth);
            device.put("wifi", NetworkUtil.isWifi());
            device.put("carrier", Client.getSystemInfo());
            device.put("network_type", NetworkUtil.getNetworkType());
            device.put("app_info", AppInfoModel.getBase64String());
            device.put("package_id", Global.getPackageName());
        } catch (JSONException e) {
            // A JSONException stops filling at the failing key. The partly filled object is still
            // returned, and handle sends it with the success envelope.
            LogUtil.log("[getSysDeviceInfo] failed : " + e.toString());
        }
        return device;
    }

    /**
     * Chooses the uploader. When LogManager is enabled, KKLogUploader is used; otherwise crash
     * logs go through LogUploadManager, the same way the network test log does.
     */
    private void uploadKkLog(final String getInfo, final String callbackId) {
        if (LogManager.INSTANCE.isEnabled()) {
            LogUtils.debug("start upload kklog...");
            // The callback overrides just onNoLogFile. That answers with errno 400
            // (HTTP_BAD_REQUEST), message UploadFailed and data {"upload_crash_log": {"logs":
            // []}}.
            new KKLogUploader().upload(new LogUploader.UploadCallback() {
                @Override
                public void onNoLogFile() {
                    LogUtils.info("kklog upload failed");
                    onLogUploaded(HttpURLConnection.HTTP_BAD_REQUEST, null, "UploadFailed", getInfo, callbackId);
                }
            });
        } else {
            uploadLog(getInfo, callbackId, LogUploadManager.LogType.CrashLog);
        }
    }

    private void uploadNetworkTestLog(final String getInfo, final String callbackId) {
        uploadLog(getInfo, callbackId, LogUploadManager.LogType.NetworkTestLog);
    }

    /**
     * Shared by the crash and network-test uploads. It starts LogUploadManager for the given type
     * and forwards the result code, failed names and message to onLogUploaded, together with the
     * captured getinfo and callback id.
     */
    private void uploadLog(final String getInfo, final String callbackId, LogUploadManager.LogType type) {
        LogUtils.info("Hybrid_Event_Common", "start upload crash log...");
        LogUploadManager.LogUploadListener listener = new LogUploadManager.LogUploadListener() {
            @Override
            public void onResult(int resultCode, List<String> failed, String msg) {
                LogUtils.info("Hybrid_Event_Common", "crash log upload finished!");
                onLogUploaded(resultCode, failed, msg, getInfo, callbackId);
            }
        };
        LogUploadManager.getInstance().uploadLog(type, listener);
    }


    /**
     * Turns an upload outcome into the reply, using resultCode as errno and msg as the message.
     * Example: resultCode 0, failed ["a.log"], msg "ok" sends
     * {"errno":0,"msg":"ok","data":{"upload_crash_log":{"logs":["a.log"]}}}.
     */
    private void onLogUploaded(int resultCode, List<String> failed, String msg, String getInfo, String callbackId) {
        try {
            JSONObject uploadResult = new JSONObject();
            JSONArray failedLogs = new JSONArray();
            // When Utility.isEmpty reports the list empty, the logs key is still sent, holding an
            // empty array.
            if (!Utility.isEmpty((Collection<?>) failed)) {
                for (String logName : failed) {
                    failedLogs.put(logName);
                }
            }
            uploadResult.put("logs", failedLogs);
            if (LogUtil.debugEnabled) {
                LogUtil.log("Hybrid_Event_Common", "Log upload result:");
                LogUtil.log("Hybrid_Event_Common", uploadResult.toString());
            }

            JSONObject result = new JSONObject();
            result.put(getInfo, uploadResult);
            sendResponse(callbackId, buildResponse(result, resultCode, msg));
        } catch (JSONException e) {
            // On a JSON error the upload outcome is dropped, and a plain errno 1 reply with the
            // exception text is sent instead.
            LogUtil.e("Hybrid_Event_Common", "[uploadCrashLog] failed : " + e.toString());
            sendResponse(callbackId, failMessageResponse(e.toString()));
        }
    }

    /**
     * Reads topic history rows from the local database and maps each to a JSON object. Because the
     * finally block returns list in every case, an exception part way through returns the rows
     * converted before it.
     */
    private JSONArray getReadHistory(final String getInfo) {
        JSONArray list = new JSONArray();
        try {
            // read_history leaves selection null, so no IS_FREE condition is passed to queryMany.
            String selection = null;
            switch (getInfo) {
                case "read_history":
                    break;
                case "free_read_history":
                    selection = Utils.equal(HistoryConstants.IS_FREE, 1);
                    break;
                case "pay_read_history":
                    selection = Utils.equal(HistoryConstants.IS_FREE, 0);
                    break;
                // Keys outside the three history names return an empty array without querying the
                // database.
                default:
                    return list;
            }
            List<TopicHistoryInfoModel> topicHistories = KKMHDBManager.getInstance().queryMany(TopicHistoryInfoModel.class, selection, null);
            // A null result from queryMany is handled the same as no rows.
            if (topicHistories != null) {
                for (TopicHistoryInfoModel topicHistory : topicHistories) {
                    JSONObject json = new JSONObject();
                    json.put("albumId", topicHistory.getTopicId());
                    json.put("albumTitle", topicHistory.getTopicTitle());
                    json.put("albumCoverImage", topicHistory.getTopicImageUrl());
                    json.put("comicId", topicHistory.getComicId());
                    json.put("comicTitle", topicHistory.getComicTitle());
                    json.put("updateComicTitle", topicHistory.getUpdateComicTitle());
                    json.put("hasReadAlbum", topicHistory.isReaded());
                    // isDelete is the negation of isShow, so a row that is not shown is reported
                    // as deleted.
                    json.put("isDelete", !topicHistory.isShow());
                    json.put("isFree", topicHistory.isFree());
                    json.put("isComicFree", topicHistory.isComicFree());
                    json.put("publishStatus", topicHistory.getStatus());
                    list.put(json);
                }
            }
        } catch (Exception e) {
            if (LogUtil.debugEnabled) {
                e.printStackTrace();
            }
        } finally {
            return list;
        }
    }
}
