/*
 * Lets a page subscribe to a lifecycle notice. The request only stores its callback id, and each
 * ActivityLifeCycleEvent later posted on the EventBus is answered to that callback with the
 * event's url. Delivery depends on onCreate having registered this object with the default
 * EventBus, and it stops once onDestroy2 unregisters it.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.event;

import android.text.TextUtils;

import com.cyvetec.library.businessbase.util.LogUtil;
import com.library.hybrid.sdk.permission.PermissionLevel;

import dordero.asia.fareast.comic.event.ActivityLifeCycleEvent;
import dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.EventProcessor;
import dordero.asia.fareast.librarybase.listener.OnCreateListener;
import dordero.asia.fareast.librarybase.listener.OnDestroyListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class OnBrowserClose extends Event implements OnCreateListener, OnDestroyListener {
    private String callbackId;

    public OnBrowserClose(EventProcessor eventProcessor) {
        super(eventProcessor, PermissionLevel.OPEN);
    }

    @Override
    public boolean isParamRequired() {
        return false;
    }

    @Override
    void handle(String callbackId, JSONObject obj) {
        // No reply is sent here; the answer comes later from onMessageEvent, and a newer request
        // replaces the stored callback.
        this.callbackId = callbackId;
    }

    /**
     * Runs on the main thread, as requested by ThreadMode.MAIN, whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ActivityLifeCycleEvent event) {
        // Events that arrive before any page has subscribed are dropped.
        if (event == null || TextUtils.isEmpty(callbackId)) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("url", event.getUrl());
            sendResponse(callbackId, successResponse(data));
        } catch (Exception e) {
            // A failure still answers the same callback, carrying the exception text.
            sendResponse(callbackId, failMessageResponse(e.toString()));
            if (LogUtil.debugEnabled) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy2() {
        EventBus.getDefault().unregister(this);
    }
}
