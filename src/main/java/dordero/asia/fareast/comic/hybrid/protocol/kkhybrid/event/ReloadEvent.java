/*
 * Forwards a page's isReload flag to native code by posting a NativeReloadEvent on the default
 * EventBus; no reply is sent back to the page.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.event;

import com.cyvetec.library.businessbase.util.LogUtil;

import dordero.asia.fareast.comic.event.NativeReloadEvent;
import dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.EventProcessor;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ReloadEvent extends Event {
    public ReloadEvent(EventProcessor eventProcessor) {
        super(eventProcessor);
    }

    @Override
    void handle(String callbackId, JSONObject obj) {
        boolean reload;
        try {
            // getBoolean throws when isReload is missing or cannot be read as a boolean; in that
            // case nothing is posted and only a log line is written.
            reload = obj.getBoolean("isReload");
            EventBus.getDefault().post(new NativeReloadEvent(reload));
            LogUtil.info("nativetoh5reload", "isReload ->" + reload);
        } catch (JSONException e) {
            LogUtil.info("nativetoh5reload", "isReload ->  error");
            e.printStackTrace();
        }
    }
}
