/*
 * Wraps an optional OAID service that is looked up through KKServiceLoader when the class loads;
 * every method checks for a missing service, so without one OAID reads as unsupported, requests
 * are dropped and getOaid returns an empty string.
 */
package dordero.asia.fareast.app;

import com.cyvetec.library.base.KKServiceLoader;
import com.cyvetec.library.common.oaid.IOaid;
import com.cyvetec.library.common.oaid.OaidCallback;

public class DeviceIdHelper {

    private static IOaid oaidService;

    static {
        oaidService = KKServiceLoader.INSTANCE.load(IOaid.class, "oaid");
    }

    public static boolean isOaidSupported() {
        return oaidService != null && oaidService.isSupported();
    }

    public static void requestOaid(OaidCallback oaidCallback) {
        if (oaidService != null) {
            oaidService.requestOaid(oaidCallback);
        }
    }

    public static void releaseOaid() {
        if (oaidService != null) {
            oaidService.init();
        }
    }

    public static String getOaid() {
        return oaidService != null ? oaidService.getOaid() : "";
    }

}
