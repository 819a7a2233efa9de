/*
 * Receives callbacks from another process. For type 1 it takes the bundle's "id" entry, logs it,
 * stores a non-null id in Client.cachedDeviceInfo and then calls ActiveAppManager's
 * activatePromotionWithoutIds.
 */
package dordero.asia.fareast.common.secondaryproc;

import android.os.Bundle;

import com.cyvetec.library.base.secondaryproc.IPCCallbackImpl;
import com.cyvetec.library.businessbase.util.LogUtil;

import dordero.asia.fareast.app.ActiveAppManager;
import dordero.asia.fareast.app.Client;

public class KKIPCCallbackImpl extends IPCCallbackImpl {
    public KKIPCCallbackImpl() {
        super(null);
    }

    @Override
    protected void handleCallback(int type, Bundle data) {
        // Any type other than 1 is ignored.
        switch (type) {
            case 1:
                onShumengIdReceived(data.getString("id"));
                break;
        }

    }

    private void onShumengIdReceived(String id) {
        LogUtil.log("KK-IPC", "get shumeng id->" + id);
        if (id != null) {
            Client.cachedDeviceInfo = id;
            ActiveAppManager.getInstance().activatePromotionWithoutIds();
        }
    }
}
