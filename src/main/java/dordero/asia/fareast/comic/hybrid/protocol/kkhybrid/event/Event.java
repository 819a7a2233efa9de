/*
 * Base class for hybrid bridge events. It holds the processor that sends replies, the permission
 * request it declares to the permission check, and the mask granted for the current call. dispatch
 * decodes and parses the raw param before calling the subclass's handle, and turns any thrown
 * exception into an errno 1 reply. The static helpers build the two reply envelopes, {errno, msg,
 * data} and {code, message, data}, as JSON strings.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.event;

import android.text.TextUtils;
import android.util.Log;

import com.cyvetec.library.businessbase.util.LogUtil;
import com.library.hybrid.sdk.IHybridPresenter;
import com.library.hybrid.sdk.permission.IHybridPermission;
import com.library.hybrid.sdk.permission.PermissionLevel;
import com.library.hybrid.sdk.permission.PermissionManager;

import java.net.URLDecoder;

import dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.EventProcessor;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Event implements IHybridPermission {
    protected EventProcessor processor;
    protected IHybridPresenter presenter;
    /**
     * Permission bits this event asks for; 0 unless the int constructor sets them.
     */
    private int requestedPermission = 0;
    /**
     * SECURITY unless a constructor passes another level; for example, Finish passes OPEN.
     */
    private PermissionLevel level = PermissionLevel.SECURITY;
    /**
     * Bits actually granted. EventController writes them from the permission result just before
     * calling dispatch, and hasPermission tests against them, so handlers see the grant of the
     * latest call.
     */
    private int permissionMask = 0;

    public Event(EventProcessor processor) {
        this.processor = processor;
    }

    /**
     * The public non-default constructors funnel here so level and requested bits are set
     * together. The int form keeps SECURITY, and the level form requests 0 bits.
     */
    private Event(EventProcessor processor, PermissionLevel level, int requestedPermission) {
        this.processor = processor;
        this.level = level;
        this.requestedPermission = requestedPermission;
    }

    public Event(EventProcessor processor, PermissionLevel level) {
        this(processor, level, 0);
    }

    public Event(EventProcessor processor, int requestedPermission) {
        this(processor, PermissionLevel.SECURITY, requestedPermission);
    }


    /**
     * Decodes once with URLDecoder, so '+' becomes a space. A param that is empty before or after
     * decoding counts as empty. When the param is not required, handle gets an empty JSONObject,
     * never null.
     */
    public void dispatch(String callbackId, String param) {
        try {
            boolean paramEmpty = TextUtils.isEmpty(param);
            String decodedParam = null;
            JSONObject json = null;
            if (!paramEmpty) {
                decodedParam = URLDecoder.decode(param);
                paramEmpty = TextUtils.isEmpty(decodedParam);
            }
            if (isParamRequired() && paramEmpty) {
                sendResponse(callbackId, failMessageResponse(" the param is null."));
                return;
            }
            if (LogUtil.debugEnabled) {
                Log.d("HybridEvent", "param: " + decodedParam);
            }


            if (!paramEmpty) {
                // Malformed JSON throws here and is reported by the catch as errno 1 with the
                // exception text; handle is then not called.
                json = new JSONObject(decodedParam);
            }
            if (json == null) {
                json = new JSONObject();
            }

            handle(callbackId, json);
        } catch (Exception e) {
            sendResponse(callbackId, failMessageResponse(e.toString()));
            if (LogUtil.debugEnabled) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the {errno, msg, data} envelope, with null data becoming {}. With org.json, putting a
     * null message removes the msg key, so failMessageResponse(null) yields {"errno":1,"data":{}}.
     */
    public static String buildResponse(Object data, int errno, String message) {
        JSONObject response = new JSONObject();
        try {
            response.put("errno", errno);
            response.put("msg", message);
            response.put("data", data == null ? new JSONObject() : data);
        } catch (JSONException e) {
            if (LogUtil.debugEnabled) {
                e.printStackTrace();
            }
        }
        return response.toString();
    }


    /**
     * Builds the {code, message, data} envelope used by okResponse and by permission denials.
     * Unlike buildResponse, a null message is written as an empty string, so the key is kept.
     */
    public static String buildCodeResponse(int errno, String message, Object data) {
        JSONObject response = new JSONObject();
        try {
            response.put("code", errno);
            response.put("message", message == null ? "" : message);
            response.put("data", data == null ? new JSONObject() : data);
        } catch (JSONException e) {
            if (LogUtil.debugEnabled) {
                e.printStackTrace();
            }
        }
        return response.toString();
    }

    public static String okResponse(Object data) {
        return buildCodeResponse(200, "ok", data);
    }

    public static String emptyOkResponse() {
        return successResponse(null);
    }

    public static String successResponse(Object data) {
        return buildResponse(data, 0, "success");
    }

    public static String emptyFailResponse() {
        return failMessageResponse(null);
    }

    public static String failResponse(Object data) {
        return buildResponse(data, 1, "fail");
    }

    public static String failMessageResponse(String message) {
        return buildResponse(null, 1, message);
    }

    void sendResponse(String callbackId, String response) {
        // Replies are dropped without error when no processor is attached.
        if (processor != null) {
            processor.sendResult(callbackId, response);
        }
    }

    void postRunnable(Runnable runnable) {
        if (runnable != null) {
            processor.post(runnable);
        }
    }

    abstract void handle(String callbackId, JSONObject params);

    @Override
    public int requestedPermissions() {
        return requestedPermission;
    }


    @Override
    public PermissionLevel permissionLevel() {
        return level;
    }

    public void setPermissionMask(int permissionMask) {
        this.permissionMask = permissionMask;
    }

    /**
     * Tests a bit against the mask granted for this call; for example, Common checks 16 before
     * adding oaid.
     */
    public boolean hasPermission(int requestedPermission) {
        return PermissionManager.Companion.hasPermission(permissionMask, requestedPermission);
    }

    /**
     * With the default true, dispatch rejects an empty param with errno 1 and message " the param
     * is null." before handle runs.
     */
    public boolean isParamRequired() {
        return true;
    }
}
