/*
 * Replies with the login status, uid, nickname and avatar URL. It adds the session only when the
 * event has the permission checked below. It needs no parameters.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.event;

import android.util.Log;

import com.cyvetec.library.account.model.SignUserInfo;
import com.cyvetec.library.businessbase.CookieMgr;
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager;

import dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.EventProcessor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述:
 * 获取登录状态及用户信息
 */
public class LoginResult extends Event {

    private static final String logTag = "hybrid_event" + LoginResult.class.getSimpleName();

    public LoginResult(EventProcessor processor) {
        // The value passed here is the same one hasPermission checks before the session is added.
        super(processor, 32);
    }

    @Override
    void handle(String callbackId, JSONObject jsonObject) {
        JSONObject result = new JSONObject();
        try {
            boolean isLoggedIn = AccountManager.isLoggedIn();
            SignUserInfo user = AccountManager.getSignUserInfo();
            // When logged out, uid and nickname are empty strings and status is 0.
            result.put("uid", isLoggedIn ? user.getId() : "");
            result.put("status", isLoggedIn ? 1 : 0);
            result.put("nickname", isLoggedIn ? user.getNickname() : "");
            // avatar_url is read from the stored user info whether or not the user is logged in.
            result.put("avatar_url", AccountManager.getSignUserInfo().getAvatar_url());
            if (hasPermission(32)) {
                // When logged out, the session is an empty string.
                result.put("session", isLoggedIn ? CookieMgr.getInstance().getSession() : "");
            }
            sendResponse(callbackId, Event.successResponse(result));
        } catch (JSONException e) {
            Log.e(logTag, "[loginResult] failed : " + e.toString());
            sendResponse(callbackId, emptyFailResponse());
        }
    }

    @Override
    public boolean isParamRequired() {
        return false;
    }
}
