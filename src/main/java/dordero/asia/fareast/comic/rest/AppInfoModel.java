/*
 * Snapshot of device and app data taken at construction and sent as a request header. convert puts
 * it under "App-Info" as URL-safe, unwrapped Base64 of the JSON that the inherited toJSON
 * produces. The constructor gathers screen size and density, operator and connection codes, OS and
 * build data, device identifiers and the visitor sign. setSign and the two timestamp setters add
 * per-request values and return this, so they can be chained before toBase64 or convert. The
 * operator code comes from a static LazyObject shared by every instance, while the connection code
 * is queried again for each new instance.
 */
package dordero.asia.fareast.comic.rest;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.cyvetec.comic.business.tracker.bean.BaseModel;
import com.cyvetec.library.base.proguard.IKeepClass;
import com.cyvetec.library.base.utils.DeviceUtils;
import com.cyvetec.library.base.utils.LazyObject;
import com.cyvetec.library.base.utils.NetworkUtil;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.net.request.IRequestHeaderConverter;

import java.util.HashMap;
import java.util.Map;

import dordero.asia.fareast.KKMHApp;
import dordero.asia.fareast.app.Client;
import dordero.asia.fareast.app.DeviceIdHelper;
import dordero.asia.fareast.comic.manager.VisitorManager;
import dordero.asia.fareast.user.kkdid.KkdidManager;

public class AppInfoModel extends BaseModel implements IKeepClass, IRequestHeaderConverter {
    /**
     * Header key used by convert.
     */
    public static final String HTTP_HEADER_NAME = "App-Info";
    public final static String USER_GROUP_NORMAL = "normal";
    public final static String USER_GROUP_YOUNG = "young";
    /**
     * Shared by all instances. Its onInit supplies the value from NetworkUtil.getOperatorType, and
     * the constructor reads it through get().
     */
    private static LazyObject<Integer> operationCa = new LazyObject<Integer>() {

        @Override
        protected Integer onInit() {
            return queryOperatorCode();
        }

        private Integer queryOperatorCode() {
            return NetworkUtil.getOperatorType();
        }
    };
    private String KKDID = "";
    private int width;
    private int height;
    private int ca;
    /**
     * Connection code from getCt: 0 for none or unknown, 1 to 5 for mobile, 20 for Wi-Fi.
     */
    private int ct;
    /**
     * 2 for a tablet, 1 otherwise.
     */
    private int devt;
    private String gps;
    private String ov;
    private String bd;
    private String model;
    private String android_id;
    private String imei;
    private String mac;
    private String imsi;
    private int dpi;
    private String oaid;
    private String phoneNumber;
    private long gps_time;
    private String visitor_sign;
    private String aegis_app_id;
    /**
     * This field and the two timestamps stay null and 0 until their setters are called.
     */
    private String app_secret_sign;
    private long kk_c_t;
    private long kk_s_t;
    private String user_group;

    @SuppressWarnings("all")
    public AppInfoModel() {
        // Every value is read here, so the header reflects device state at construction time; a
        // new instance is needed to pick up later changes.
        KKDID = KkdidManager.getKkdid();
        width = Client.screenWidth;
        height = Client.screenHeight;
        ca = operationCa.get();
        ct = getCt();
        devt = DeviceUtils.INSTANCE.isTablet(KKMHApp.getInstance()) ? 2 : 1;
        ov = Client.osVersion;
        bd = Build.MANUFACTURER;
        model = Build.MODEL;
        android_id = Client.getAndroidId();
        imei = Client.getSerialNumber();
        mac = Client.getNetworkTypeName();
        oaid = DeviceIdHelper.getOaid();
        imsi = Client.getSystemUuid();
        phoneNumber = Client.getAdvertisingId();
        dpi = Client.screenDensityDpi;
        visitor_sign = VisitorManager.INSTANCE.getVisitorSign();
        aegis_app_id = "YOUR_AEGIS_APP_ID";
    }

    public AppInfoModel setSign(String sign) {
        app_secret_sign = sign;
        return this;
    }

    public AppInfoModel setClientTimeStamp(long time) {
        kk_c_t = time;
        return this;
    }

    public AppInfoModel setServerTimeStamp(long time) {
        kk_s_t = time;
        return this;
    }

    /**
     * Builds a fresh instance on each call, so connection data is re-read, but the sign and both
     * timestamps are left unset.
     */
    public static String getBase64String() {
        return new AppInfoModel().toBase64();
    }

    public String toBase64() {
        // URL_SAFE replaces '+' and '/' with '-' and '_', and NO_WRAP keeps the output on one
        // line, so the result fits in a single header value.
        return Base64.encodeToString(toJSON().getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    /**
     * Mobile subtypes map as follows: EDGE or GPRS gives 2; UMTS, CDMA or EVDO gives 3; LTE, EHRPD
     * or HSPAP gives 4; NR gives 5. Wi-Fi gives 20, and any other network type, such as Ethernet,
     * stays 0.
     */
    private static int getCt() {

        int ct = 0;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) KKMHApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // With no active network, ct stays 0.
            if (null != networkInfo) {
                //获取getType GETSUBTYPE
                int type = networkInfo.getType();
                int subType = networkInfo.getSubtype();
                if (type == ConnectivityManager.TYPE_MOBILE) {
                    switch (subType) {
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                            ct = 2;
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            ct = 3;
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            ct = 4;
                            break;
                        case TelephonyManager.NETWORK_TYPE_NR:
                            ct = 5;
                            break;
                        // A mobile subtype not listed above, for example HSDPA, falls here and
                        // yields 1.
                        default:
                            ct = 1;
                    }
                } else if (type == ConnectivityManager.TYPE_WIFI) {
                    ct = 20;
                }
            }
        } catch (Exception e) {
            // Any exception, such as a null ConnectivityManager, leaves ct at 0; the stack trace
            // is printed only in debug builds.
            if (LogUtil.debugEnabled) {
                e.printStackTrace();
            }
        }


        return ct;
    }

    /**
     * Each call re-encodes the current field values, so the sign and timestamps must be set before
     * calling this if they are to appear in the header.
     */
    @Override
    public Map<String, String> convert() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put(HTTP_HEADER_NAME, this.toBase64());
        return headers;
    }

}
