package com.library.hybrid.sdk;

import com.cyvetec.hybrid.protocol.EventCallback;
import com.cyvetec.hybrid.protocol.Request;
import com.cyvetec.hybrid.protocol.Response;
import com.library.hybrid.sdk.exception.ParamMissingException;
import com.library.hybrid.sdk.exception.ParamTypeException;
import com.library.hybrid.sdk.exception.ParamValueException;
import com.library.hybrid.sdk.permission.IHybridPermission;
import com.library.hybrid.sdk.permission.PermissionLevel;
import com.library.hybrid.sdk.permission.PermissionManager;

import org.json.JSONObject;

import unnamed.ProtocolError;

/**
 * Base of the web page's bridge handlers. The page's event processor makes one per call (or keeps
 * it while isPersistent), sets the page's granted permission mask and the call's callback, then
 * runs handle on the UI thread when isUIThread says so. Handlers override handle or handleEvent;
 * handle runs handleEvent unless overridden. The page's lifecycle reaches kept handlers.
 */
public abstract class LifeCycleEventHandler implements IHybridPermission {
    private final PermissionLevel permissionLevel;
    private final int threadMode;
    private int permissionMask;
    protected EventCallback callback;

    public LifeCycleEventHandler(PermissionLevel permissionLevel, int threadMode) {
        this.permissionLevel = permissionLevel;
        this.threadMode = threadMode;
    }

    public void handle(Request request, EventCallback callback) throws Exception {
        handleEvent(request, callback);
    }

    public void handleEvent(Request request, EventCallback callback) throws Exception {
    }

    /** Thread mode 1 asks for the UI thread as isUIThread does. */
    public boolean isUIThread() {
        return threadMode == 1;
    }

    /** A persistent handler is kept by the page and answers later calls and lifecycle events. */
    public boolean isPersistent() {
        return false;
    }

    /** False for calls the page expects no answer to. */
    public boolean hasResponse() {
        return true;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    public PermissionLevel permissionLevel() {
        return permissionLevel;
    }

    @Override
    public int requestedPermissions() {
        return 0;
    }

    public void setPermissionMask(int permissionMask) {
        this.permissionMask = permissionMask;
    }

    public void setCallback(EventCallback callback) {
        this.callback = callback;
    }

    public EventCallback getCallback() {
        return callback;
    }

    /** True when the calling page was granted the permission bit(s). */
    public boolean checkPermission(int permission) {
        return PermissionManager.Companion.hasPermission(permissionMask, permission);
    }

    public void sendResponse(int code, String message) {
        sendResponse(callback, code, message, null);
    }

    public void sendSuccessResponse() {
        sendSuccessResponse(callback, null);
    }

    public void sendSuccessResponse(Object args) {
        sendSuccessResponse(callback, args);
    }

    public void sendSuccessResponse(EventCallback callback) {
        sendSuccessResponse(callback, null);
    }

    public void sendSuccessResponse(EventCallback callback, Object args) {
        sendResponse(callback, ProtocolError.OK.getCode(), ProtocolError.OK.getMessage(), args);
    }

    private void sendResponse(EventCallback callback, int code, String message, Object data) {
        if (callback != null) {
            callback.onResult(new Response(code, message, data));
        }
    }

    /**
     * Checks that params holds key with a value of type (Integer/int, Boolean/boolean, String,
     * JSONObject...); an optional key may be missing.
     */
    public void checkParamType(JSONObject params, String key, Class<?> type, boolean optional)
            throws ParamMissingException, ParamTypeException {
        Object value = params == null ? null : params.opt(key);
        if (value == null || value == JSONObject.NULL) {
            if (optional) {
                return;
            }
            throw new ParamMissingException("param " + key + " is missing");
        }
        if (type != null && !boxed(type).isInstance(value)) {
            throw new ParamTypeException("param " + key + " is not " + type.getSimpleName());
        }
    }

    public void checkParamType(JSONObject params, String key, Class<?> type)
            throws ParamMissingException, ParamTypeException {
        checkParamType(params, key, type, false);
    }

    public void checkParamType(LifeCycleEventHandler handler, JSONObject params, String key, Class<?> type)
            throws ParamMissingException, ParamTypeException {
        handler.checkParamType(params, key, type, false);
    }

    public void checkParamType(LifeCycleEventHandler handler, JSONObject params, String key, Class<?> type,
                               boolean optional) throws ParamMissingException, ParamTypeException {
        handler.checkParamType(params, key, type, optional);
    }

    /** Checks that params' key holds one of the allowed values. */
    public void checkParamValue(JSONObject params, String key, Object... allowed)
            throws ParamMissingException, ParamValueException {
        Object value = params == null ? null : params.opt(key);
        if (value == null || value == JSONObject.NULL) {
            throw new ParamMissingException("param " + key + " is missing");
        }
        for (Object one : allowed) {
            if (String.valueOf(one).equals(String.valueOf(value))) {
                return;
            }
        }
        throw new ParamValueException("param " + key + " can not be " + value);
    }

    private static Class<?> boxed(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == double.class || type == Double.class) {
            return Number.class;
        }
        if (type == boolean.class) {
            return Boolean.class;
        }
        return type;
    }
}
