/*
 * Lets a web page put a custom button on the right side of the native action bar and reports the
 * outcome back to the page's callback. handle reads show_type and sends the request to one of two
 * builders: one adds an icon with an optional message-count badge, the other adds a plain icon.
 * Both builders switch the bar to custom mode and add a Fresco-loaded image view with a click
 * listener. A click goes through handleClickAction, which may send an analytics event and then
 * either opens a hybrid page or answers a callback id that the page supplied.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.event;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordero.northus.eng.R;
import com.cyvetec.comic.hybrid.manager.KKWebAgentManager;
import com.cyvetec.comic.launch.LaunchHybrid;
import com.cyvetec.fresco.FrescoImageHelper;
import com.cyvetec.fresco.proxy.ImageLoadCallbackAdapter;
import com.cyvetec.image.impl.KKSimpleDraweeView;
import com.cyvetec.library.businessbase.ui.view.ActionBar;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.image.request.param.KKAnimationInformation;
import com.cyvetec.library.image.request.param.KKImageInfo;
import com.cyvetec.library.tracker.manager.KKTrackAgent;
import com.cyvetec.library.ui.toast.KKToast;
import com.library.hybrid.sdk.permission.PermissionLevel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.EventProcessor;

import org.json.JSONObject;

/**
 * 动态设置导航栏右侧按钮
 */
public class SetNavRightViews extends Event {

    public SetNavRightViews(EventProcessor processor) {
        super(processor, PermissionLevel.OPEN);
    }

    @Override
    void handle(final String callbackId, final JSONObject params) {
        // Without an action bar there is nothing to attach views to, so the call fails with code 1
        // right away and never reads params.
        if (processor.getActionBar() == null) {
            sendResponse(callbackId, buildResponse(null, 1, "not get ActionBar!"));
            return;
        }
        // Default result, used only if a branch ends without assigning rst.
        String rst = buildResponse(null, 1, "fail");
        try {
            // getString throws when show_type is missing; the catch below turns that into a
            // failure message.
            String showType = params.getString("show_type");
            if ("tip_msg_btn".equals(showType)) {
                rst = addBadgeButton(params);
            } else if ("show_menu_btn".equals(showType)) {
                rst = addImageButton(params);
            } else {
                rst = failMessageResponse(showType + " not support!!!");
            }
        } catch (Exception e) {
            rst = failMessageResponse(e.toString());
            if (LogUtil.debugEnabled) {
                e.printStackTrace();
            }
        } finally {
            // Sending from finally means that, once the action bar check passes, each call sends
            // exactly one response, whether a branch returned normally or threw.
            sendResponse(callbackId, rst);
        }
    }

    /**
     * Maps a lower-cased gravity string from the page to Gravity flags. An empty value or any
     * unlisted string falls back to RIGHT|TOP.
     */
    private int parseGravity(String gravity) {
        if (TextUtils.isEmpty(gravity)) {
            return Gravity.RIGHT | Gravity.TOP;
        } else {
            int gravityInt;
            String gravityStr = gravity.toLowerCase();
            // Only the listed pairings are recognized, in either order. For example, "TOP|LEFT"
            // lowercases to "top|left" and gives LEFT|TOP, while "top" on its own matches no case
            // and becomes RIGHT|TOP.
            switch (gravityStr) {
                case "left":
                    gravityInt = Gravity.LEFT;
                    break;
                case "right":
                    gravityInt = Gravity.RIGHT;
                    break;
                case "bottom":
                    gravityInt = Gravity.BOTTOM;
                    break;
                case "center":
                    gravityInt = Gravity.CENTER;
                    break;
                case "left|top":
                case "top|left":
                    gravityInt = Gravity.LEFT | Gravity.TOP;
                    break;
                case "left|bottom":
                case "bottom|left":
                    gravityInt = Gravity.LEFT | Gravity.BOTTOM;
                    break;
                case "right|bottom":
                case "bottom|right":
                    gravityInt = Gravity.RIGHT | Gravity.BOTTOM;
                    break;
                case "center_horizontal|top":
                case "top|center_horizontal":
                    gravityInt = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                    break;
                case "center_horizontal|bottom":
                case "bottom|center_horizontal":
                    gravityInt = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                    break;
                case "left|center_vertical":
                case "center_vertical|left":
                    gravityInt = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                    break;
                case "right|center_vertical":
                case "center_vertical|right":
                    gravityInt = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                    break;
                default:
                    gravityInt = Gravity.RIGHT | Gravity.TOP;
                    break;
            }
            return gravityInt;
        }
    }

    /**
     * Runs on each tap of the icon or badge. "hybrid" opens forward as a new hybrid page.
     * "hybrid_callback" treats forward as a callback id. Any other type only shows a toast.
     */
    private void handleClickAction(String clickActionType, JSONObject params, String forward) {
        if ("hybrid".equals(clickActionType)) {
            reportTrack(params);
            if (TextUtils.isEmpty(forward)) {
                // An empty forward does not stop the steps around it: tracking has already run and
                // the badge is still removed.
                KKToast.makeText("the forward is empty!").show();
            } else {
                KKWebAgentManager.INSTANCE.launch(processor.getContext(), LaunchHybrid.create(forward));
            }
            // Removes the badge once its target has been opened, so the count no longer shows
            // after the user follows it.
            processor.getActionBar().removeRightView(R.id.set_nav_right_views_msg_tip);
        } else if ("hybrid_callback".equals(clickActionType)) {
            reportTrack(params);
            // Each tap sends an empty OK response to the page's forward callback, so the page
            // hears about every click.
            sendResponse(forward, emptyOkResponse());
        } else {
            KKToast.makeText("the click_action_type '" + clickActionType + "' not support!!!").show();
        }
    }

    /**
     * Tracks only when track is a non-empty object, track_event is non-empty and track_values is a
     * non-empty object. If any part is missing, nothing is reported.
     */
    private void reportTrack(JSONObject params) {
        JSONObject trackObj = params.optJSONObject("track");
        if (trackObj != null && trackObj.length() != 0) {
            String trackEvent = trackObj.optString("track_event");
            if (!TextUtils.isEmpty(trackEvent)) {
                JSONObject values = trackObj.optJSONObject("track_values");
                if (values != null && values.length() > 0) {
                    KKTrackAgent.getInstance().track(trackEvent, values);
                }
            }
        }
    }

    /**
     * Every field is read with get* before the action bar is touched. A missing key therefore
     * throws and leaves the bar unchanged, and handle reports the error.
     */
    private String addBadgeButton(final JSONObject params) throws Exception {
        JSONObject viewInfo = params.getJSONObject("view_info");
        // An empty view_info returns code 1 before any view is created. Because of the early
        // return, handle's finally still sends this result.
        if (viewInfo.length() == 0) {
            return buildResponse(null, 1, "view_info param illegal!");
        } else {
            String btnImgUrl = viewInfo.getString("btn_img_url");
            final long msgCount = viewInfo.getLong("msg_count");
            final String msgGravity = viewInfo.getString("msg_gravity");
            final String clickActionType = params.getString("click_action_type");
            final String forward = params.getString("forward");

            // Custom mode, an enabled right container and zero container margin are set before the
            // view is added, so the icon's own 16dp right margin sets its distance from the edge.
            processor.getActionBar().setShowMode(ActionBar.ShowMode.CUSTOM);
            processor.getActionBar().setRightContainerEnabled(true);
            processor.getActionBar().setRightContainerMarginRight(0);
            KKSimpleDraweeView roundedImageView = new KKSimpleDraweeView(processor.getContext());
            roundedImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            int imageSize = UIUtil.getDimensionPixelSize(com.dordero.gaea.R.dimen.dimens_20dp);
            FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(imageSize, imageSize);
            imageLayoutParams.rightMargin = UIUtil.getDimensionPixelSize(com.dordero.gaea.R.dimen.dimens_16dp);
            imageLayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            roundedImageView.setLayoutParams(imageLayoutParams);
            processor.getActionBar().addRightView(roundedImageView);
            // The icon and the badge share this one listener, so tapping either does the same
            // thing.
            final View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleClickAction(clickActionType, params, forward);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            };
            roundedImageView.setOnClickListener(clickListener);
            // updateBadge runs from both onImageSet and onFailure, so the badge follows msg_count
            // even when the icon image fails to load.
            FrescoImageHelper.create().load(btnImgUrl).callback(new ImageLoadCallbackAdapter() {
                @Override
                public void onImageSet(KKImageInfo kkImageInfo, KKAnimationInformation kkAnimationInformation) {
                    super.onImageSet(kkImageInfo, kkAnimationInformation);
                    updateBadge();
                }

                @Override
                public void onFailure(Throwable throwable) {
                    super.onFailure(throwable);
                    updateBadge();
                }

                // Runs after the image request settles, so the badge is added to the right
                // container after the icon.
                private void updateBadge() {
                    if (msgCount > 0) {
                        // Removes any earlier badge with the same id before adding a new one, so
                        // repeated calls leave at most one badge with that id.
                        processor.getActionBar().removeRightView(R.id.set_nav_right_views_msg_tip);
                        TextView msgTip = new TextView(processor.getContext());
                        msgTip.setId(R.id.set_nav_right_views_msg_tip);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(UIUtil.getDimensionPixelSize(com.dordero.gaea.R.dimen.dimens_18dp), UIUtil.getDimensionPixelSize(com.dordero.gaea.R.dimen.dimens_14dp));
                        params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                        params.rightMargin = UIUtil.getDimensionPixelSize(com.dordero.gaea.R.dimen.dimens_7dp);
                        params.topMargin = params.rightMargin;
                        // msg_gravity decides where the badge finally sits; an empty or unknown
                        // value gives RIGHT|TOP.
                        params.gravity = parseGravity(msgGravity);
                        msgTip.setLayoutParams(params);
                        msgTip.setBackgroundResource(R.drawable.bg_rounded_hybrid_msg_notice);
                        msgTip.setTextColor(0xffffffff);
                        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the text is 10dp white text on
                        // the rounded notice background.
                        msgTip.setTextSize(1, 10);
                        processor.getActionBar().addRightView(msgTip);
                        msgTip.setOnClickListener(clickListener);
                        msgTip.setGravity(Gravity.CENTER);
                        // The count is capped for display: 150 shows "99+", 99 shows "99", 5 shows
                        // "5".
                        if (msgCount > 99) {
                            msgTip.setText("99+");
                        } else {
                            msgTip.setText(msgCount + "");
                        }
                    } else {
                        // A count of zero or less clears any badge that is already showing.
                        processor.getActionBar().removeRightView(R.id.set_nav_right_views_msg_tip);
                    }
                }
            }).into(roundedImageView);

            // Success is reported as soon as the view is added, without waiting for the image to
            // load.
            return buildResponse(null, 0, "success");
        }
    }

    /**
     * Same field checks and icon setup as addBadgeButton, without msg_count or msg_gravity. The
     * image loads with no callback and no badge is managed.
     */
    private String addImageButton(final JSONObject params) throws Exception {
        JSONObject viewInfo = params.getJSONObject("view_info");
        if (viewInfo.length() == 0) {
            return buildResponse(null, 1, "view_info param illegal!");
        } else {
            String btnImgUrl = viewInfo.getString("btn_img_url");
            final String clickActionType = params.getString("click_action_type");
            final String forward = params.getString("forward");

            processor.getActionBar().setShowMode(ActionBar.ShowMode.CUSTOM);
            processor.getActionBar().setRightContainerEnabled(true);
            processor.getActionBar().setRightContainerMarginRight(0);
            KKSimpleDraweeView roundedImageView = new KKSimpleDraweeView(processor.getContext());
            roundedImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            int imageSize = UIUtil.getDimensionPixelSize(com.dordero.gaea.R.dimen.dimens_20dp);
            FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(imageSize, imageSize);
            imageLayoutParams.rightMargin = UIUtil.getDimensionPixelSize(com.dordero.gaea.R.dimen.dimens_16dp);
            imageLayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            roundedImageView.setLayoutParams(imageLayoutParams);
            processor.getActionBar().addRightView(roundedImageView);
            roundedImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleClickAction(clickActionType, params, forward);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            FrescoImageHelper.create().load(btnImgUrl).into(roundedImageView);
            // This path replies with emptyOkResponse, while the badge path replies with an
            // explicit code 0 "success".
            return emptyOkResponse();
        }
    }

    @Override
    public boolean isParamRequired() {
        return true;
    }
}
