/*
 * Reports the hosting page's visibility to a web page that registers for it. The request stores a
 * callback id, and after that each resume pushes isVisible 1 and each stop pushes isVisible 0 to
 * that callback. The visibility field is shared by the request handler and the lifecycle
 * callbacks. It stays -1 until a state is known, and notifyVisibility sends nothing while it is -1
 * or while no callback is stored. onDestroy2 resets both values, so the page must register again.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.event;

import android.text.TextUtils;

import com.cyvetec.client.library.page.api.presenter.HybridPagePresenter;
import com.cyvetec.library.arch.action.LifecycleState;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.library.hybrid.sdk.IHybridPresenter;
import com.library.hybrid.sdk.permission.PermissionLevel;

import dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.EventProcessor;
import dordero.asia.fareast.librarybase.listener.OnDestroyListener;
import dordero.asia.fareast.librarybase.listener.OnResumeListener;
import dordero.asia.fareast.librarybase.listener.OnStopListener;

import org.json.JSONObject;

public class RegistViewStatus extends Event implements OnDestroyListener, OnResumeListener, OnStopListener {

    // -1: unknown, 0: hidden, 1: visible
    private int visibility = -1;
    private String callbackId;

    public RegistViewStatus(EventProcessor eventProcessor, IHybridPresenter iHybridPresenter) {
        super(eventProcessor, PermissionLevel.OPEN);
        // The presenter is stored so that handle can read its lifecycle state.
        presenter = iHybridPresenter;
    }

    @Override
    public boolean isParamRequired() {
        return false;
    }

    @Override
    void handle(String callbackId, JSONObject obj) {
        this.callbackId = callbackId;
        if (presenter != null) {
            if (presenter instanceof HybridPagePresenter) {
                // Only a presenter in the Resume state gives an immediate value of 1. Otherwise
                // visibility keeps its earlier value, so registering before any resume or stop
                // sends nothing.
                if (((HybridPagePresenter) presenter).getLifecycleState() == LifecycleState.Resume) {
                    visibility = 1;
                }
                notifyVisibility();
                LogUtil.log(RegistViewStatus.class.getSimpleName(), "handle(), callback: " + callbackId);
            }
        }
    }

    @Override
    public void onResume2() {
        visibility = 1;
        notifyVisibility();
        LogUtil.log(RegistViewStatus.class.getSimpleName(), "onResume()");
    }

    @Override
    public void onStop() {
        visibility = 0;
        notifyVisibility();
        LogUtil.log(RegistViewStatus.class.getSimpleName(), "onEnd()");
    }

    @Override
    public void onDestroy2() {
        visibility = -1;
        // Clearing the callback silences later resume or stop calls until a new request arrives.
        this.callbackId = null;
        LogUtil.log(RegistViewStatus.class.getSimpleName(), "onDestroy()");
    }

    private void notifyVisibility() {
        if (visibility == -1 || TextUtils.isEmpty(callbackId)) {
            return;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("isVisible", visibility);
            sendResponse(callbackId, successResponse(object));
            LogUtil.log(RegistViewStatus.class.getSimpleName(), "data: " + object.toString());
        } catch (Exception e) {
            sendResponse(callbackId, emptyFailResponse());
            if (LogUtil.debugEnabled) {
                e.printStackTrace();
            }
        }
    }
}
