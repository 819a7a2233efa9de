package com.cyvetec.hybrid.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A handler's answer to a page call: {code, message, data}.
 */
public class Response {
    private final int code;
    private final String message;
    private final Object data;

    public Response(int code, String message, Object data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("message", message == null ? "" : message);
            json.put("data", data == null ? new JSONObject() : data);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }
}
