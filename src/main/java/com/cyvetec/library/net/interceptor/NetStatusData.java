package com.cyvetec.library.net.interceptor;

import com.cyvetec.library.net.event.CycleItem;
import com.cyvetec.library.net.event.NetRecordItemType;
import com.cyvetec.library.net.request.NetRequest;
import com.cyvetec.library.net.response.NetResponse;

import java.util.HashMap;

/**
 * How one finished call went: its request, the response if one came, the HTTP status code, the
 * error for a failed call, and the timing of its phases.
 */
public class NetStatusData {

    private final NetRequest request;
    private final NetResponse response;
    private final int code;
    private final int errorDomain;
    private final String errorMessage;
    private final HashMap<NetRecordItemType, CycleItem> cycleItems;

    public NetStatusData(NetRequest request, NetResponse response, int code, int errorDomain, String errorMessage,
                         HashMap<NetRecordItemType, CycleItem> cycleItems) {
        this.request = request;
        this.response = response;
        this.code = code;
        this.errorDomain = errorDomain;
        this.errorMessage = errorMessage;
        this.cycleItems = cycleItems;
    }

    public NetRequest getRequest() {
        return request;
    }

    public NetResponse getResponse() {
        return response;
    }

    public int getCode() {
        return code;
    }

    /** A failed call's error code (a NetException code); 0 when the call got a response. */
    public int getErrorDomain() {
        return errorDomain;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean isSuccess() {
        return response != null && response.isSuccessful();
    }

    public HashMap<NetRecordItemType, CycleItem> getCycleItems() {
        return cycleItems;
    }
}
