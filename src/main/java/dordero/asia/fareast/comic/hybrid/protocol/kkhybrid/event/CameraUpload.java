/*
 * Reads the upload request, opens the picker, and hands the picked file to the shared
 * TXUploadManager. Control passes through three stages: handle, the picker callback, and the
 * upload listener, which replies whenever the upload reports a state other than START. key and
 * callbackName are instance fields read later by respondUpload, so replies use the values of the
 * latest handle call.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.event;

import android.net.Uri;

import androidx.activity.ComponentActivity;

import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.imagepick.ImagePick;
import com.cyvetec.library.imagepick.utils.UriExtKt;
import com.cyvetec.library.libgoogleupload.libapi.FileType;
import com.cyvetec.library.libgoogleupload.libapi.TXUploadManager;
import com.cyvetec.library.libgoogleupload.libapi.UpLoadListener;
import com.cyvetec.library.libgoogleupload.libapi.UpLoadState;

import dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.EventProcessor;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the upload parameters and opens the image picker. The picked uri is then converted to a
 * file and uploaded; the page gets {key, status 0, qinniu_key: the stored file's URL}, or status 1
 * when there is no file or the upload fails.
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
    void handle(String callbackName, JSONObject jsonObject) {
        this.callbackName = callbackName;
        try {
            // key is required: getString throws when it is missing, and the catch answers with the
            // exception text. size, width and height fall back to 0.
            key = jsonObject.getString("key");
            size = jsonObject.optLong("size");
            width = jsonObject.optInt("width");
            height = jsonObject.optInt("height");
            ImagePick.INSTANCE.pickImage((ComponentActivity) processor.getContext(), new Function1<Uri, Unit>() {
                @Override
                public Unit invoke(Uri uri) {
                    File file = UriExtKt.toFile(uri, processor.getContext());
                    // The listener is registered on the shared manager before upload is called, so
                    // it is in place for the upload's state changes.
                    TXUploadManager.INSTANCE.setUploadListener(new UpLoadListener() {
                        @Override
                        public void onProgress(int progress) {
                        }

                        @Override
                        public void onStateChanged(UpLoadState upLoadState, String response) {
                            // START is skipped, COMPLETED maps to status 0 and every other state
                            // to 1, with the response string sent as qinniu_key either way. Each
                            // non-START change replies, so a state reported more than once replies
                            // more than once.
                            if (upLoadState != UpLoadState.START) {
                                respondUpload(upLoadState == UpLoadState.COMPLETED ? 0 : 1, response);
                            }
                        }
                    });
                    TXUploadManager.INSTANCE.upload(processor.getContext(), FileType.Image, file);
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

    /**
     * Builds key, status and qinniu_key by chaining put; a JSONException becomes a fail response
     * instead.
     */
    private void respondUpload(int status, String url) {
        try {
            respond(successResponse(new JSONObject().put("key", key).put("status", status).put("qinniu_key", url)));
        } catch (JSONException e) {
            respond(failMessageResponse(e.toString()));
        }
    }

    @Override
    public boolean isParamRequired() {
        return true;
    }


}
