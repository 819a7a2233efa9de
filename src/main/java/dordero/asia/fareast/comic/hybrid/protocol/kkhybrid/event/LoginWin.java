/*
 * Answers a web page's login request: when no account is signed in it opens the login flow and
 * waits for an account change before replying, otherwise it replies at once. Either way the reply
 * carries status 1 if an account is signed in and 0 if not, read at the moment the reply is built.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.event;

import android.util.Log;

import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager;
import com.library.hybrid.sdk.permission.PermissionLevel;

import dordero.asia.fareast.comic.hybrid.listener.OnAccountChangedListener;
import dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.EventProcessor;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginWin extends Event {

    private static final String TAG = "hybrid_event" + LoginWin.class.getSimpleName();
    /**
     * Stored so the deferred reply from the account listener reaches the request that started it;
     * a later request overwrites it.
     */
    private String callbackId;

    public LoginWin(EventProcessor processor) {
        super(processor, PermissionLevel.OPEN);
    }

    @Override
    public boolean isParamRequired() {
        return false;
    }

    @Override
    void handle(String callbackId, JSONObject obj) {
        this.callbackId = callbackId;
        if (!AccountManager.isLoggedIn()) {
            // Answer once the account state changes after the login screen
            AccountManager.login(processor.getContext());
            processor.addAccountListener(accountListener);
        } else {
            sendLoginStatus();
        }
    }

    public void sendLoginStatus() {
        // Removed before replying so that a later account change does not send a second reply to
        // the same callback.
        processor.removeAccountListener(accountListener);
        JSONObject data = new JSONObject();
        try {
            // Read again here rather than assumed, so a login flow that ends without signing in
            // reports 0.
            data.put("status", AccountManager.isLoggedIn() ? 1 : 0);
            sendResponse(callbackId, successResponse(data));
        } catch (JSONException e) {
            Log.e(TAG, "[loginWin] failed : " + e.toString());
            sendResponse(callbackId, emptyFailResponse());
        }
    }

    private OnAccountChangedListener accountListener = new OnAccountChangedListener() {
        @Override
        public void onAccountChanged() {
            sendLoginStatus();
        }
    };
}
