/*
 * Switches a hybrid page into or out of full screen and can also set its orientation. Only config
 * "screen", with fullScreen "show" or "hide", is recognised. The page is changed only when the
 * processor is a HybridEventProcessor, the presenter is a HybridPagePresenter and its context is a
 * valid Activity. The reply is sent in every recognised case, whether or not the page was changed.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.event;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;

import com.cyvetec.client.library.page.api.presenter.HybridPagePresenter;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.businessbase.util.Utility;
import com.library.hybrid.sdk.IHybridPresenter;
import com.library.hybrid.sdk.permission.PermissionLevel;

import dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.EventProcessor;
import dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.HybridEventProcessor;

import org.json.JSONObject;

/**
 * 设置全屏模式及全屏下的屏幕方向
 */
public final class Header extends Event {

    public Header(EventProcessor processor, IHybridPresenter presenter) {
        super(processor, PermissionLevel.OPEN);
        this.presenter = presenter;
    }

    @Override
    void handle(String callbackId, JSONObject jsonObject) {

        try {
            // Both keys are required. getString throws when either is absent, and the catch
            // replies with the exception text.
            String config = jsonObject.getString("config");
            String fullScreen = jsonObject.getString("fullScreen");
            // isOpen becomes 1 only when fullScreen is recognised. It drives both the page change
            // and the reply status.
            int isOpen = 0;
            JSONObject result = null;

            if ("screen".equals(config)) {
                result = new JSONObject();
                if ("show".equals(fullScreen)) {
                    isOpen = 1;
                    result.put("fullScreen", fullScreen);
                } else if ("hide".equals(fullScreen)) {
                    isOpen = 1;
                    result.put("fullScreen", fullScreen);
                }

                // If the processor or presenter is of another type, nothing changes, but a
                // recognised value still gets a success reply.
                if (isOpen != 0 && processor instanceof HybridEventProcessor && presenter != null && presenter instanceof HybridPagePresenter) {
                    final HybridPagePresenter hyInterface = (HybridPagePresenter) presenter;
                    //全屏模式下的屏幕方向
                    final int display = jsonObject.optInt("display", 0);
                    // The raw display value goes to setPageState before any orientation check.
                    hyInterface.setPageState(display);
                    final Context mContext = hyInterface.getContext();
                    if (mContext instanceof Activity) {
                        Activity mActivity = (Activity) mContext;
                        // An invalid activity skips both the orientation change and the
                        // full-screen switch.
                        if (!Utility.isActivityInvalid(mActivity)) {
                            int currentScreenOrientation = mActivity.getRequestedOrientation();
                            // display 1 requests portrait and 2 requests landscape. Any other
                            // value, including the default 0, leaves the orientation as it is.
                            // Each request is made only when it differs from the current one.
                            if (display == 1) {
                                if (currentScreenOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                }
                            } else if (display == 2) {
                                if (currentScreenOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                }
                            }
                            //设置全屏模式
                            hyInterface.setFullScreen("show".equals(fullScreen));
                        }
                    }
                }

                // isOpen ^ 1 turns 1 into status 0 for success and 0 into status 1 for failure.
                // For example, fullScreen "toggle" sends null data, status 1 and "can not
                // recognise the fullScreen: toggle".
                sendResponse(callbackId, Event.buildResponse(isOpen == 0 ? null : result, isOpen ^ 1, isOpen != 0 ? "success" : "can not recognise the fullScreen: " + fullScreen));
            } else {
                // Any config other than "screen" gets the empty failure reply.
                sendResponse(callbackId, emptyFailResponse());
            }
        } catch (Exception e) {
            sendResponse(callbackId, failMessageResponse(e.toString()));
            if (LogUtil.debugEnabled) {
                e.printStackTrace();
            }
        }
    }
}
