/*
 * Replies to a hybrid request with the installed app list under "userAppList". It builds the list
 * inside a posted runnable and needs no parameters.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.event;

import dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.EventProcessor;
import dordero.asia.fareast.utils.AppUtils;

import org.json.JSONObject;

/**
 * 获取应用列表
 */
public class GetUserInstallAppList extends Event {
    public GetUserInstallAppList(EventProcessor processor) {
        super(processor);
    }

    @Override
    void handle(final String callbackId, JSONObject jsonObject) {
        postRunnable(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("userAppList", AppUtils.getInstalledAppList());
                    sendResponse(callbackId, successResponse(jsonObject));

                } catch (Exception e) {
                    // On failure, the message is the text of jsonObject as it stood when the
                    // exception occurred.
                    sendResponse(callbackId, failMessageResponse(jsonObject.toString()));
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
