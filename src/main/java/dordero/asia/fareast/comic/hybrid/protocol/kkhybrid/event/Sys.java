/*
 * Answers a page's query for either network state or device and screen details, chosen by the info
 * parameter. Each call sends one response, as a success with a JSON object or as a failure
 * message. A missing info key throws in getString, and the catch turns that into a failure.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.event;

import android.text.TextUtils;

import com.cyvetec.library.base.utils.NetworkUtil;
import com.cyvetec.library.businessbase.util.LogUtil;

import dordero.asia.fareast.app.Client;
import dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.EventProcessor;

import org.json.JSONObject;

import java.util.Locale;

/**
 * 获取系统信息和网络信息
 */
public final class Sys extends Event {

    public Sys(EventProcessor processor) {
        super(processor);
    }

    @Override
    void handle(String callbackName, JSONObject params) {
        try {
            String info = params.getString("info");
            JSONObject result;
            if (TextUtils.equals("network", info)) {
                String networkInfo = NetworkUtil.getNetworkType();
                // Network codes: 1 for "WIFI", 2 for "Mobile", and -1 for any other type string
                // that NetworkUtil returns.
                int network = -1;
                if (TextUtils.equals(networkInfo, "WIFI")) {
                    network = 1;
                } else if (TextUtils.equals(networkInfo, "Mobile")) {
                    network = 2;
                }
                result = new JSONObject();
                result.put("network", network);
                sendResponse(callbackName, successResponse(result));
            } else if (TextUtils.equals("system", info)) {
                // The values come from the app's Client fields. The language is the two-letter
                // code of the default Locale, for example "en".
                result = new JSONObject();
                result.put("model", Client.deviceModel);
                result.put("pixelRatio", Client.screenDensity);
                result.put("windowWidth", Client.screenWidth);
                result.put("windowHeight", Client.screenHeight);
                result.put("language", Locale.getDefault().getLanguage());
                result.put("version", Client.osVersion);
                result.put("app_version", Client.appVersionCode);
                sendResponse(callbackName, successResponse(result));
            } else {
                sendResponse(callbackName, failMessageResponse("can not recognise the info: " + info));
            }
        } catch (Exception e) {
            sendResponse(callbackName, failMessageResponse(e.toString()));
            if (LogUtil.debugEnabled) {
                e.printStackTrace();
            }
        }
    }
}
