/*
 * Inspects why no distinct id could be formed. A serial counts as failed when empty or "0", the
 * placeholder Client substitutes for a missing serial; an OAID counts as failed when empty. When
 * both fail it queries the telephony service. The single instance is created on first use through
 * a holder class.
 */
package dordero.asia.fareast.app;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;

import com.cyvetec.library.base.Global;
import com.cyvetec.library.base.utils.TextUtil;

public class DistinctIdFailedAnalyzeManager {

    public static DistinctIdFailedAnalyzeManager getInstance() {
        return ClassHolder.INSTANCE;
    }

    public void analyzeMissingDistinctId() {
        String serial = Client.getSerialNumber();
        String realtimeOaid = DeviceIdHelper.getOaid();
        boolean serialError = TextUtil.isEmpty((CharSequence) serial) || "0".equals(serial);
        boolean oaidError = TextUtil.isEmpty((CharSequence) realtimeOaid);
        if (serialError && oaidError) {

            try {
                // The permission check result and the device id are both discarded; any exception,
                // such as a SecurityException without phone permission, is caught and printed
                // instead of reaching the caller.
                TelephonyManager tm = (TelephonyManager) Global.getSystemService(Context.TELEPHONY_SERVICE);
                ActivityCompat.checkSelfPermission(Global.getContext(), Manifest.permission.READ_PHONE_STATE);
                tm.getDeviceId();

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (serialError) {

            if (oaidError) {

            } else {

            }
        } else {


        }
    }

    private static class ClassHolder {
        /**
         * Loaded only on the first getInstance call; class initialization yields one instance even
         * when first calls happen at the same time.
         */
        private static final DistinctIdFailedAnalyzeManager INSTANCE = new DistinctIdFailedAnalyzeManager();
    }
}
