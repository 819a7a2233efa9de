/*
 * Lets the hybrid page pick one image from the album and returns it as image data. handle stores
 * the callback name and request key in fields and starts AlbumActivity. The pick comes back
 * through onActivityResult, which reads those same fields, so handle must run first, and a newer
 * request overwrites them. An empty result replies with a canceled record, and a missing or
 * unreadable file with a failed record. A readable file is loaded on a posted runnable. Every
 * reply, even a failed or canceled one, goes out as a success response; the outcome is the status
 * inside the image data.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.event;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.businessbase.util.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.EventProcessor;
import dordero.asia.fareast.comic.hybrid.ui.view.image.HybridImage;
import dordero.asia.fareast.comic.hybrid.ui.view.image.HybridImageData;
import dordero.asia.fareast.comic.ui.photo.album.AlbumActivity;
import dordero.asia.fareast.comic.ui.photo.album.AlbumParam;
import dordero.asia.fareast.comic.ui.photo.album.ImageInfo;
import dordero.asia.fareast.librarybase.listener.OnActivityResultListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class Album extends Event implements OnActivityResultListener {

    private String key;
    private String callbackName;

    public Album(EventProcessor processor) {
        super(processor);
    }

    @Override
    void handle(String callbackName, JSONObject jsonObject) {
        this.callbackName = callbackName;
        try {
            key = jsonObject.optString("key");
            // Single select with a cap of one image, which is why onActivityResult only reads the
            // first entry.
            AlbumParam param = AlbumParam.create().setMultiSelect(false).setMaxCount(1);
            JSONArray array = jsonObject.optJSONArray("type");
            // Each string in the optional type array goes to addType; a missing or empty array
            // adds none.
            if (array != null && array.length() > 0) {
                for (int i = 0, length = array.length(); i < length; i++) {
                    param.addType(array.getString(i));
                }
            }
            Context context = processor.getContext();
            // Starting the album needs an Activity; any other context gets failResponse(null) and
            // nothing is started.
            if (context instanceof Activity) {
                AlbumActivity.start((Activity) context, param, new ArrayList<>());
            } else {
                respond(failResponse(null));
            }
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

    private void sendEmptyImage() {
        HybridImageData hid = new HybridImageData();
        hid.key = key;
        hid.setFailed();
        hid.format = "";
        hid.content = "";
        hid.size = 0L;
        hid.name = "";
        respond(successResponse(hid.toJson()));
    }

    /**
     * Same record as sendEmptyImage but marked canceled; it is sent when the album returns no
     * images.
     */
    private void sendEmptyImageWithCache() {
        HybridImageData hid = new HybridImageData();
        hid.key = key;
        hid.setCanceled();
        hid.format = "";
        hid.content = "";
        hid.size = 0L;
        hid.name = "";
        respond(successResponse(hid.toJson()));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<ImageInfo> images = AlbumActivity.parseResult(requestCode, resultCode, data);
        if (Utility.isEmpty((Collection) images)) {
            sendEmptyImageWithCache();
        } else {
            ImageInfo info = images.get(0);
            if (info != null && info.getFile() != null) {
                File file = info.getFile();
                if (file.exists() && file.canRead()) {
                    // The file is loaded inside the runnable given to postRunnable, and the reply
                    // is sent from there.
                    postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            HybridImageData hid = new HybridImageData();
                            // Failed is set before loading, so if reading the file throws, the
                            // finally block still replies. That reply carries failed status and
                            // whatever fields were set by then.
                            hid.setFailed();
                            try {
                                hid.key = key;
                                hid.name = file.getName();
                                hid.format = info.getFormat();
                                HybridImage img = new HybridImage();
                                img.load(file);
                                hid.size = img.getSize();
                                hid.content = img.getContent();
                                hid.setSuccess();
                            } catch (Exception e) {
                                if (LogUtil.debugEnabled) {
                                    e.printStackTrace();
                                }
                            } finally {
                                respond(successResponse(hid.toJson()));
                            }
                        }
                    });
                } else {
                    sendEmptyImage();
                }
            } else {
                sendEmptyImage();
            }
        }
    }

    /**
     * Returns true: handle reads key and type from the request object.
     */
    @Override
    public boolean isParamRequired() {
        return true;
    }
}
