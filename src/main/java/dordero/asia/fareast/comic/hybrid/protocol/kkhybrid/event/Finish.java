/*
 * Closes the hosting screen on request: with OPEN permission level and without reading its params,
 * handle finishes the processor's context only when that context is an Activity.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.event;

import android.app.Activity;

import com.library.hybrid.sdk.permission.PermissionLevel;

import dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.EventProcessor;

import org.json.JSONObject;

public class Finish extends Event {

    public Finish(EventProcessor processor) {
        super(processor, PermissionLevel.OPEN);
    }

    @Override
    void handle(String callbackId, JSONObject params) {
        if (processor.getContext() instanceof Activity) {
            ((Activity) processor.getContext()).finish();
        }
    }
}
