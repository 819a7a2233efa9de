/*
 * Answers the hybrid page's action-bar share request. With no presenter set it replies with a fail
 * message. Otherwise it builds a ShareViewConfig with empty texts and a click listener that adds
 * nothing, sets its button flag from the request, and replies with an empty OK.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.event;

import com.cyvetec.client.library.basepage.view.ShareViewConfig;
import com.library.hybrid.sdk.IHybridPresenter;

import dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.EventProcessor;

import org.json.JSONObject;

public class ActionBarShare extends Event {

    public ActionBarShare(EventProcessor processor, IHybridPresenter presenter) {
        super(processor);
        this.presenter = presenter;
    }

    @Override
    void handle(String callbackName, JSONObject jsonObject) {
        if (!(presenter instanceof IHybridPresenter)) {
            sendResponse(callbackName, failMessageResponse("The fragment is no HybridFragment!"));
            return;
        }

        ShareViewConfig.ShareClickListener shareClickListener = new ShareViewConfig.ShareClickListener() {
        };

        ShareViewConfig shareViewConfig = new ShareViewConfig("","","", shareClickListener);
        // btn_show must be exactly 1 to show the button; a missing key reads as 0 and hides it.
        shareViewConfig.setShowButton(jsonObject.optInt("btn_show") == 1);
        sendResponse(callbackName, emptyOkResponse());
    }
}
