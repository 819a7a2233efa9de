/*
 * Gives the page a per-host identifier for the signed-in user instead of the raw account id. The
 * reply is a code-1 failure when no user is signed in or when anything throws, and a message
 * failure when there is no web container.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.event;

import android.text.TextUtils;

import com.cyvetec.library.account.model.SignUserInfo;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.businessbase.util.Coder;
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager;

import java.net.URL;

import dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.EventProcessor;

import org.json.JSONObject;

public final class OpenPage extends Event {
    OpenPage(EventProcessor processor) {
        super(processor);
    }

    @Override
    void handle(String callbackId, JSONObject obj) {
        try {
            if (processor.getWebContainer() == null) {
                sendResponse(callbackId, failMessageResponse("Unknown Params!"));
                return;
            }
            SignUserInfo signUserInfo = AccountManager.getSignUserInfo();
            // A null user info and an empty id both mean that no one is signed in.
            if (signUserInfo == null || TextUtils.isEmpty(signUserInfo.getId())) {
                sendResponse(callbackId, buildCodeResponse(1, "fail", null));
                return;
            }
            // Despite its name this holds the host of the WebView's current url; a null or
            // malformed url throws and ends in the catch branch.
            String scheme = new URL(processor.getWebView().getUrl()).getHost();
            // The page only gets a hash of the user id bound to its own host
            String userId = Coder.hash(signUserInfo.getId() + "abcdefghijklmnopqrstuvwxyz" + scheme);
            JSONObject data = new JSONObject();
            data.put("userId", userId);
            sendResponse(callbackId, okResponse(data));

        } catch (Exception e) {
            // Any exception, from building the URL through to hashing, gets the same code-1
            // failure the page sees when no one is signed in.
            sendResponse(callbackId, buildCodeResponse(1, "fail", null));
            if (LogUtil.debugEnabled) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public final boolean isParamRequired() {
        return false;
    }
}
