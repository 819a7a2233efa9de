/*
 * Fetches the home pop-window data, decides whether its banner may still be shown, and queues it
 * with the shared home float-window priority manager. showAwardLayer starts the network call. On
 * success, the banner is checked against a per-id show count kept as JSON in key-value storage,
 * the count is bumped, and a priority entry is registered whose show() later builds a
 * PopWindowLayer. The notification and rating dialogs are tried after each non-null response,
 * whether or not a banner was queued. The activity is held weakly and looked up again at each use.
 */
package dordero.asia.fareast.popView.manager;

import com.cyvetec.app.floatwindow.HomeFloatWindowEnableManager;
import com.cyvetec.app.floatwindow.HomeFloatWindowPriority;
import com.cyvetec.app.floatwindow.HomeFloatWindowPriorityManager;
import com.cyvetec.library.businessbase.ui.BaseActivity;
import com.cyvetec.library.base.utils.GsonUtil;
import com.cyvetec.library.businessbase.util.GlobalMemoryCache;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.businessbase.util.Utility;
import com.cyvetec.library.keyValueStorage.sp.KvManager;
import com.cyvetec.library.navaction.NavActionHandler;
import com.cyvetec.library.net.callback.UiCallBack;
import com.cyvetec.library.net.exception.NetException;

import java.lang.ref.WeakReference;

import dordero.asia.fareast.comic.net.ComicInterface;
import dordero.asia.fareast.comic.rest.model.API.award.PopWindowResponse;
import dordero.asia.fareast.main.notification.NotificationDialogManager;
import dordero.asia.fareast.main.rating.ScoreDialogManager;
import dordero.asia.fareast.popView.API.PopWindowModel;
import dordero.asia.fareast.popView.dialog.PopWindowLayer;
import dordero.asia.fareast.utils.AppUtils;

import org.json.JSONObject;

/**
 * 首页-飘窗提示-领取的层UI和数据维护的管理
 */

public class PopWindowController {

    private String TAG = "PopWindowController";

    /**
     * Built on the first showWithPriority call and reused afterwards, so the manager sees the same
     * object for both add and dismiss.
     */
    private HomeFloatWindowPriority floatWindowPriority = null;
    /**
     * Held weakly, so getActivity may return null once the activity is gone.
     */
    private final WeakReference<BaseActivity> activityRef;

    public PopWindowController(BaseActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    private BaseActivity getActivity() {
        if (activityRef == null) return null;
        return activityRef.get();
    }

    /**
     * 获取用户的注册礼库的奖励信息
     */
    public void showAwardLayer() {
        LogUtil.log(TAG, "showAwardLayer");
        fetchAwardInfo(new PopWindowCallback() {
            @Override
            public void onSuccess(PopWindowResponse res) {
                LogUtil.log(TAG, "showAwardLayer success" + res);
                // selectBanner also records the show, so it runs once per successful fetch.
                PopWindowModel benefitDialogProps = selectBanner(res);
                LogUtil.log(TAG, "showAwardLayer2" + "  benefits" + benefitDialogProps);
                if (benefitDialogProps != null) {
                    showWithPriority(benefitDialogProps);
                }
                // These run only on a non-null response, after any banner has been queued. A
                // failed fetch skips them.
                NotificationDialogManager.tryShow(getActivity());
                ScoreDialogManager.tryShow(getActivity());
            }

            @Override
            public void onFail() {
                LogUtil.log(TAG, "showAwardLayer fail");
            }
        });
    }


    public void fetchAwardInfo(final PopWindowCallback tipDialogCallback) {
        LogUtil.log(TAG, "getAwardInfo");
        ComicInterface.Companion.getInstance()
                .getPopWindowInfo()
                .enqueue(new UiCallBack<PopWindowResponse>() {
                    @Override
                    public void onSuccessful(PopWindowResponse response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onFailure(NetException e) {
                        LogUtil.log(TAG, "getAwardInfo fail" + e);
                        if (tipDialogCallback != null) tipDialogCallback.onFail();
                    }

                    public void handleResponse(PopWindowResponse res) {
                        LogUtil.log(TAG, "getAwardInfo success" + res + "data" + (res == null ? null : res.getPopWindowBanner()) + "..." + (res == null ? null : res.getPopTimes()));
                        // The cached first-registration coin entry is cleared on every success
                        // callback, before the null check, so even a null response clears it.
                        clearFirstRegCoinCache();
                        if (res == null) return;
                        // A null response stops here: onSuccess never receives null, and onFail is
                        // not called either.
                        if (tipDialogCallback != null) tipDialogCallback.onSuccess(res);
                    }
                }, getActivity());
    }

    private PopWindowModel selectBanner(PopWindowResponse  response) {
        LogUtil.log(TAG, "getShowPopWindowBanner");
        PopWindowModel benefitDialogProps = response.getPopWindowBanner();
        LogUtil.log(TAG, "getShowPopWindowBanner1" + benefitDialogProps);
        if (benefitDialogProps == null) return null;

        long id = response.getPopWindowBanner().getId();

        // Example: a stored {"7":2} with popTimes 3 gives 2 < 3, so 3 is saved and the banner is
        // returned. On the next fetch 3 >= 3, so the result is null.
        int lastTimes = getShownTimes(id);
        LogUtil.log(TAG, "getShowPopWindowBanner2" + lastTimes);
        if (lastTimes >= response.getPopTimes()) return null;
        // The count is bumped only once the activity is available, and before the priority manager
        // is asked to show anything.
        if (!AppUtils.isActivityAvailable(getActivity())) return null;

        LogUtil.log(TAG, "getShowPopWindowBanner3" + lastTimes);
        saveShownTimes(id, lastTimes);
        return benefitDialogProps;
    }

    private int getShownTimes(long dialogId){
        try {
            String json = KvManager.Companion.getDefault().getString("times_show_pop_window", "");
            JSONObject shownTimesById = new JSONObject(json);
            LogUtil.log(TAG, "getShowingDialogLastTimes" + String.valueOf(dialogId) + "===" + json + "json" + shownTimesById);
            // An empty or invalid stored string, or no entry for this id, throws here and yields
            // 0.
            return shownTimesById.getInt(String.valueOf(dialogId));
        } catch (Exception e) {
            LogUtil.log(TAG, "getShowingDialogLastTimes fail" + e);
            return 0;
        }
    }

    private void saveShownTimes(long dialogId, int lastTimes){
        try {
            String json = KvManager.Companion.getDefault().getString("times_show_pop_window", "");
            JSONObject shownTimesById = GsonUtil.toJsonObject(json);
            // Entries for other ids are kept; only this id is set to lastTimes + 1. Any exception
            // skips the write, leaving the stored counts as they were.
            shownTimesById.put(String.valueOf(dialogId), lastTimes + 1);

            LogUtil.log(TAG, "updateLastTimes" + shownTimesById);

            KvManager.Companion.getDefault().putString("times_show_pop_window", shownTimesById.toString()).apply();
        } catch (Exception e) {
        }
    }

    private void showWithPriority(final PopWindowModel model) {
        LogUtil.log(TAG, "tryShowWithPriority1");
        if (model == null) return;
        LogUtil.log(TAG, "tryShowWithPriority2");
        if (floatWindowPriority == null) {
            LogUtil.log(TAG, "tryShowWithPriority3");
            floatWindowPriority = new HomeFloatWindowPriority() {
                @Override
                public int getPriority() {
                    // Priority 2005 and level 2 are the values handed to the shared manager.
                    // canShow asks the enable manager about this same priority.
                    return 2005;
                }

                @Override
                public boolean canShow() {
                    return HomeFloatWindowEnableManager.getInstance().isEnabled(getPriority());
                }

                @Override
                public int getLevel() {
                    return 2;
                }

                @Override
                public void show() {
                    LogUtil.log(TAG, "tryShowWithPriority show");
                    // The activity may be gone by the time the manager calls show, so it is
                    // checked again here.
                    if(Utility.isActivityInvalid(getActivity())) return;
                    showPopWindowLayer(model);
                }

                @Override
                public void dismiss() {
                }
            };
        }
        // Added on every call, using the same object each time.
        HomeFloatWindowPriorityManager.getInstance().addPriority(floatWindowPriority);
    }

    private void showPopWindowLayer(final PopWindowModel model) {
        LogUtil.log(TAG, "showPopWindowLayer");
        PopWindowLayer popWindowLayer = PopWindowLayer.show(getActivity());
        popWindowLayer.setPopWindowData(model);
        popWindowLayer.setListener(new PopWindowLayer.OnLayerListener() {

            @Override
            public void onDismiss(boolean incrementTimes) {
                // Removes the view first, then tells the manager this entry was dismissed, passing
                // incrementTimes through.
                PopWindowLayer.dismiss(getActivity());
                setPriorityDismissed(incrementTimes);
            }

            @Override
            public void onAction() {
                // The banner model itself is handed to the navigation handler after an image tap.
                new NavActionHandler.Builder(getActivity(), model).execute();
            }
        });
        // Bound last, after the listener is set, because both click handlers call it.
        popWindowLayer.bindClickListeners();
    }

    public void release() {
    }

    private void setPriorityDismissed(boolean incrementTimes) {
        // Uses the same priority object that was added, so the manager can match it.
        HomeFloatWindowPriorityManager.getInstance().onDismiss(floatWindowPriority, incrementTimes);
    }

    private static void clearFirstRegCoinCache(){
        GlobalMemoryCache.getInstance().remove("key_first_reg_coin_72e62");
    }

}
