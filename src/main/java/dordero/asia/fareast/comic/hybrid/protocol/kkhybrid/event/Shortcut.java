/*
 * Creates a home-screen shortcut that opens a hybrid page, using a name, an icon URL and a link
 * from the page. The three fields are checked in order, and the first empty one fails the call.
 * The reply is sent later from the image-load callback, because the shortcut is only created once
 * the icon has loaded.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.event;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dordero.northus.eng.R;
import com.cyvetec.comic.business.shortcut.ShortCutManager;
import com.cyvetec.fresco.FrescoImageHelper;
import com.cyvetec.library.businessbase.util.UIUtil;

import dordero.asia.fareast.KKMHApp;
import dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.EventProcessor;

import org.json.JSONObject;

public class Shortcut extends Event {

    public Shortcut(EventProcessor processor) {
        super(processor);
    }

    @Override
    void handle(final String callbackName, final JSONObject params) {
        // optString returns "" for a missing key, so a missing field and an empty field fail the
        // same way.
        String name = params.optString("name");
        if (TextUtils.isEmpty(name)) {
            sendResponse(callbackName, failMessageResponse("Shortcut name can not be empty!"));
            return;
        }
        String icon = params.optString("icon");
        if (TextUtils.isEmpty(icon)) {
            sendResponse(callbackName, failMessageResponse("Shortcut icon can not be empty!"));
            return;
        }
        String link = params.optString("link");
        if (TextUtils.isEmpty(link)) {
            sendResponse(callbackName, failMessageResponse("Shortcut link can not be empty!"));
            return;
        }
        createShortcut(name, icon, link, callbackName);
    }

    private void createShortcut(String name, String iconUrl, String link, final String callbackName) {
        // The intent is tagged as a hybrid shortcut and carries the link as an extra, so tapping
        // the shortcut can reopen the page.
        Intent intent = ShortCutManager.buildNavIntent("SHORTCUT_TYPE_HYBRID");
        intent.putExtra("intent_key_hybrid_url", link);
        ShortCutManager.createShortcut(name, iconUrl, intent, new FrescoImageHelper.Target() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // Success is sent only after the icon bitmap loads. A failed load sends "Image
                // load fail!" and shows no toast.
                sendResponse(callbackName, emptyOkResponse());
                UIUtil.showToast(KKMHApp.getInstance(), R.string.shortcut_created_success);
            }

            @Override
            public void onFailure(Throwable throwable) {
                sendResponse(callbackName, failMessageResponse("Image load fail!"));
            }
        });
    }

    @Override
    public boolean isParamRequired() {
        return true;
    }
}
