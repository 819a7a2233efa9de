package com.cyvetec.library.net.model;

import com.google.gson.Gson;

/**
 * Base of every response model. The server wraps each answer as {"code", "message", "data"}; the
 * model is read from "data" and then gets the envelope's code and message.
 */
public class BaseModel {

    public static final int CODE_SUCCESS = 200;

    private static final Gson GSON = new Gson();

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String toJSON() {
        return GSON.toJson(this);
    }
}
