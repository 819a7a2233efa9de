/*
 * Exposes one remote action, kkmh:getWebUA, which lets one process ask another for the WebView
 * user agent. registerProcessor must run in the answering process. requestWebUserAgent sends the
 * action through SecondaryProcManager and waits up to the given timeout.
 */
package dordero.asia.fareast.common.secondaryproc;

import android.os.Bundle;

import com.cyvetec.library.base.secondaryproc.RMIProcessor;
import com.cyvetec.library.base.secondaryproc.SecondaryProcManager;

import dordero.asia.fareast.comic.util.WebUtils;

public class KKMHSecondaryManager {
    public static final KKMHSecondaryManager instance = new KKMHSecondaryManager();

    private RMIProcessor.Processor processor = new RMIProcessor.Processor() {
        @Override
        public Bundle process(String action, Bundle input) {
            Bundle result = new Bundle();
            // Unknown actions get back an empty bundle.
            if (action.equals("kkmh:getWebUA")) {
                // Sets the data directory suffix before getUserAgent touches WebSettings, because
                // the suffix only takes effect before WebView is first used in the process.
                WebUtils.setWebViewProcessSuffix();
                String ua = WebUtils.getUserAgent();
                result.putString("result", ua);
            }
            return result;
        }
    };

    public void registerProcessor() {
        RMIProcessor.register("kkmh:getWebUA", processor);
    }

    public String requestWebUserAgent(long timeout) {
        return SecondaryProcManager.INSTANCE.invoke("kkmh:getWebUA", null, "", timeout);
    }
}
