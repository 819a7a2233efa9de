/*
 * Signs the current account out at a page's request and replies with the resulting login status, 1
 * if an account is still signed in and 0 otherwise.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.event;

import android.util.Log;

import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager;

import dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.EventProcessor;

import org.json.JSONException;
import org.json.JSONObject;

public class Logout extends Event {

    private static final String TAG = "hybrid_event" + Logout.class.getSimpleName();

    public Logout(EventProcessor eventProcessor) {
        super(eventProcessor);
    }

    @Override
    public boolean isParamRequired() {
        return false;
    }

    @Override
    void handle(String callbackId, JSONObject obj) {
        JSONObject data = new JSONObject();
        // Logging out only when signed in makes a repeated request a no-op that still answers with
        // status 0.
        if (AccountManager.isLoggedIn()) {
            AccountManager.logout(processor.getContext());
        }
        try {
            data.put("status", AccountManager.isLoggedIn() ? 1 : 0);
            sendResponse(callbackId, successResponse(data));
        } catch (JSONException e) {
            Log.e(TAG, "[logout] failed : " + e.toString());
            sendResponse(callbackId, emptyFailResponse());
        }
    }
}
