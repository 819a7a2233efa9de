/*
 * Makes an HTTP request for the page from the request's url, type and optional param fields, and
 * replies with the connection's response. A network error is answered with the error's string
 * form. A missing url or type, or any other exception, is answered with the exception text.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.event;

import android.text.TextUtils;

import com.cyvetec.library.businessbase.util.LogUtil;

import java.util.Iterator;

import dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.EventProcessor;
import dordero.asia.fareast.comic.network.Connection;

import org.json.JSONObject;

public final class RequestAPI extends Event {
    public RequestAPI(EventProcessor processor) {
        super(processor);
    }

    @Override
    void handle(String callbackId, JSONObject obj) {
        try {
            // getString throws when url or type is absent, so both fields must be present even
            // when type is empty.
            String sUrl = obj.getString("url");
            String sType = obj.getString("type");
            Connection connection = new Connection(sUrl);
            // An empty type means POST; any type other than POST is sent as GET
            if (TextUtils.isEmpty(sType)) {
                connection.setGetMethod(false);
            } else {
                connection.setGetMethod(TextUtils.equals("POST", sType.trim().toUpperCase()) ? false : true);
            }
            JSONObject paramObj = obj.optJSONObject("param");
            // Parameters are built only when param has at least one key.
            if (paramObj != null && paramObj.keys().hasNext()) {
                Iterator<String> iterator = paramObj.keys();
                // Created as an inner instance of this connection, then filled with every key of
                // param in iteration order.
                Connection.Parameter parameter = connection.new Parameter();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = paramObj.getString(key);
                    parameter.add(key, value);
                }
            }
            Connection.NetworkError error = connection.request();
            // Only an OK result passes the response through; any other result sends the page the
            // error alone.
            if (error != Connection.NetworkError.OK) {
                sendResponse(callbackId, failMessageResponse(error.toString()));
            } else {
                sendResponse(callbackId, connection.getResponse());
            }
        } catch (Exception e) {
            sendResponse(callbackId, failMessageResponse(e.toString()));
            if (LogUtil.debugEnabled) {
                e.printStackTrace();
            }
        }
    }
}
