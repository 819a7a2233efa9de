/*
 * Lets the hybrid page take or pick an image through ImagePick and returns its contents as image
 * data. handle stores the callback name and key in fields that the picker callback and reply
 * helpers read, so a newer request overwrites them. The callback resolves the uri to a path. A
 * missing path or unreadable file replies with a failed record, while a readable file is loaded on
 * a posted runnable. Every reply goes out as a success response; the outcome is the status inside
 * the image data.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.event;

import android.net.Uri;
import android.text.TextUtils;

import androidx.activity.ComponentActivity;

import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.imagepick.ImagePick;
import com.cyvetec.library.imagepick.utils.UriUtil;

import java.io.File;

import dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.EventProcessor;
import dordero.asia.fareast.comic.hybrid.ui.view.image.HybridImage;
import dordero.asia.fareast.comic.hybrid.ui.view.image.HybridImageData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public class Camera extends Event {

    private String key;
    private String callbackName;

    public Camera(EventProcessor processor) {
        super(processor);
    }

    @Override
    void handle(String callbackName, JSONObject jsonObject) {
        this.callbackName = callbackName;
        try {
            key = jsonObject.optString("key");
            // The context must be a ComponentActivity; otherwise the cast throws and the catch
            // below answers with the exception text.
            ImagePick.INSTANCE.pickImage((ComponentActivity) processor.getContext(), new Function1<Uri, Unit>() {
                @Override
                public Unit invoke(Uri uri) {
                    String path = UriUtil.INSTANCE.getPathFromUri(processor.getContext(), uri);
                    // A uri that resolves to no path, or to an empty one, answers a failed record.
                    if (path == null || TextUtils.isEmpty(path)) {
                        sendEmptyImage();
                    } else {
                        File file = new File(path);
                        if (file.exists() && file.canRead()) {
                            postRunnable(new Runnable() {

                                // Format is the text after the last dot of the whole path, so
                                // /a/b/pic.jpg gives jpg. A path with no dot at all gives back the
                                // whole path.
                                private String extension() {
                                    String[] arr = path.split("\\.");
                                    return arr[arr.length - 1];
                                }

                                @Override
                                public void run() {
                                    HybridImageData hid = new HybridImageData();
                                    // Failed is set before loading, so a read error still replies
                                    // from finally, with failed status.
                                    hid.setFailed();
                                    try {
                                        hid.key = key;
                                        hid.name = file.getName();
                                        hid.format = extension();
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
                    }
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

    /**
     * Failed record with empty name, format and content and size 0, tagged with the request key.
     */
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

    private void respond(String message) {
        sendResponse(callbackName, message);
    }

    @Override
    public boolean isParamRequired() {
        return true;
    }

}
