package dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.event;

import android.net.Uri;

import androidx.activity.ComponentActivity;

import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.imagepick.ImagePick;
import com.cyvetec.library.imagepick.utils.UriExtKt;

import dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.EventProcessor;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

/**
 * Reads the upload parameters and opens the image picker. The picked uri is then converted to a
 * file.
 */
public class CameraUpload extends Event {

    private String callbackName;
    private String key;
    private long size;
    private int width;
    private int height;

    public CameraUpload(EventProcessor processor) {
        super(processor);
    }

    @Override
    void handle2(String callbackName, JSONObject jsonObject) {
        this.callbackName = callbackName;
        try {
            // "key" is required: getString throws when it is missing, and the page gets a failure.
            // size, width and height default to 0 when absent.
            key = jsonObject.getString("key");
            size = jsonObject.optLong("size");
            width = jsonObject.optInt("width");
            height = jsonObject.optInt("height");
            // The context must be a ComponentActivity, or the cast fails into the catch below.
            ImagePick.INSTANCE.pickImage((ComponentActivity) processor.getContext(), new Function1<Uri, Unit>() {
                @Override
                public Unit invoke(Uri uri) {
                    UriExtKt.toFile(uri, processor.getContext());
                    return null;
                }
            });
        } catch (Exception e) {
            respond(failMessageResponse(e.toString()));
            if (LogUtil.debugEnabled) {
                e.printStackTrace();
            }
        }
    }

    private void respond(String message) {
        sendResponse(callbackName, message);
    }

    @Override
    public boolean isParamRequired() {
        return true;
    }


}
