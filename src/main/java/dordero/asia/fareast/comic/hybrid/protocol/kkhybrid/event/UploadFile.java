/*
 * Lets a page pick one file from the in-app album and upload it, answering a single callback
 * several times. The callbackId and uploadKey fields connect handle, the activity result and the
 * upload listener, so each stage replies to the same page request. Every result echoes the page's
 * key. The album is opened only from an Activity context, and the later stages depend on this
 * object receiving onActivityResult.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.event;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.businessbase.util.Utility;
import com.cyvetec.library.libgoogleupload.libapi.FileType;
import com.cyvetec.library.libgoogleupload.libapi.TXUploadManager;
import com.cyvetec.library.libgoogleupload.libapi.UpLoadListener;
import com.cyvetec.library.libgoogleupload.libapi.UpLoadState;

import java.io.File;
import java.util.ArrayList;

import dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.EventProcessor;
import dordero.asia.fareast.comic.ui.photo.album.AlbumActivity;
import dordero.asia.fareast.comic.ui.photo.album.AlbumParam;
import dordero.asia.fareast.comic.ui.photo.album.ImageInfo;
import dordero.asia.fareast.librarybase.listener.OnActivityResultListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answers one callback in stages. handle replies with status 2 once the album opens.
 * onActivityResult later replies on the same callbackId with status 3 for cancel or an unusable
 * file, or status 4 when a file is picked; the file is then uploaded and the same callbackId gets
 * status 0 with the stored file's URL as qinniu_key, or status 1 when the upload fails.
 */
public class UploadFile extends Event implements OnActivityResultListener {
    /**
     * Kept from handle so that onActivityResult and the upload listener, which run later, can
     * reply to the same request.
     */
    private String callbackId;
    /**
     * The page's own key, added unchanged to every result so the page can match replies to its
     * request.
     */
    private String uploadKey;

    public UploadFile(EventProcessor processor) {
        super(processor);
    }

    @Override
    public boolean isParamRequired() {
        return true;
    }

    @Override
    void handle(final String callbackId, final JSONObject params) {
        this.callbackId = callbackId;
        String rst = null;
        try {
            uploadKey = params.optString("key");
            // optLong gives 0 for a missing key. size is passed as the maximum size and width as
            // the maximum width.
            long min = params.optLong("size");
            long max = params.optLong("width");
            // Single selection with a maximum of one, so onActivityResult only needs to look at
            // the first image.
            AlbumParam albumParam = AlbumParam.create().maxSize(min).maxWidth(max).setMultiSelect(false).setMaxCount(1);
            JSONArray types = params.optJSONArray("type");
            if (types != null && types.length() > 0) {
                int len = types.length();
                for (int i = 0; i < len; i++) {
                    albumParam.addType(types.getString(i));
                }
            }
            Context context = processor.getContext();
            // Starting the album needs an Activity. With any other context the call fails and no
            // later stage follows.
            if (context instanceof Activity) {
                ArrayList<ImageInfo> imageResultInfoList = new ArrayList<>();
                AlbumActivity.start((Activity) context, albumParam, imageResultInfoList);
                rst = successResponse(buildResult(2, null, null));
            } else {
                rst = failResponse(rst);
            }
        } catch (Exception e) {
            rst = failMessageResponse(e.toString());
            if (LogUtil.debugEnabled) {
                e.printStackTrace();
            }
        } finally {
            sendResponse(callbackId, rst);
        }
    }

    /**
     * The qinniu_key and image_base fields are added only when non-empty. Because the return is in
     * finally, the object is returned even if a put throws, holding whatever was added before the
     * exception.
     */
    private JSONObject buildResult(int status, String key, String imgBase) {
        JSONObject object = new JSONObject();
        try {
            object.put("status", status);
            if (!TextUtils.isEmpty(key))
                object.put("qinniu_key", key);
            if (!TextUtils.isEmpty(imgBase)) {
                object.put("image_base", imgBase);
            }
            object.put("key", uploadKey);
            LogUtil.log("uploadFile", "status: " + status + ", qinniu_key: " + key + ", key: " + uploadKey + ", imgBase: " + imgBase);
        } catch (Exception e) {
            if (LogUtil.debugEnabled) {
                e.printStackTrace();
            }
        } finally {
            return object;
        }
    }

    private void sendCancelResult() {
        // Does nothing if handle never stored a callbackId, since there is no request to answer.
        if (!TextUtils.isEmpty(callbackId)) {
            sendResponse(callbackId, successResponse(buildResult(3, null, null)));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result that parseResult turns into an empty list, including a cancelled pick, is
        // reported as status 3.
        ArrayList<ImageInfo> selectImages = AlbumActivity.parseResult(requestCode, resultCode, data);
        if (Utility.isEmpty(selectImages)) {
            sendCancelResult();
        } else {
            ImageInfo imageInfo = selectImages.get(0);
            if (imageInfo != null && imageInfo.getFile() != null) {
                File file = imageInfo.getFile();
                // A picked file that is missing or unreadable is also reported as status 3 rather
                // than as an upload failure.
                if (file.exists() && file.canRead()) {
                    uploadFile(file);
                } else {
                    sendCancelResult();
                }
            } else {
                sendCancelResult();
            }
        }
    }

    private void uploadFile(final File file) {
        // Status 4 is sent before the upload starts, so the page knows a file was chosen while the
        // upload is still running.
        sendResponse(callbackId, successResponse(buildResult(4, null, null)));
        postRunnable(new Runnable() {
            @Override
            public void run() {
                // The listener is set on the shared INSTANCE right before each upload, so it
                // replaces whatever listener was set before.
                TXUploadManager.INSTANCE.setUploadListener(new UpLoadListener() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onStateChanged(UpLoadState upLoadState, String response) {
                        // START is ignored. COMPLETED sends status 0 with the response as
                        // qinniu_key, and any other state sends status 1 with no key. Progress
                        // updates are not passed to the page.
                        if (upLoadState != UpLoadState.START) {
                            boolean done = upLoadState == UpLoadState.COMPLETED;
                            sendResponse(callbackId, successResponse(buildResult(done ? 0 : 1, done ? response : null, null)));
                        }
                    }
                });
                TXUploadManager.INSTANCE.upload(processor.getContext(), FileType.Image, file);
            }
        });
    }
}
