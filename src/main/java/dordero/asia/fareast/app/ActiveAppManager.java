/*
 * Runs a one-time device activation and a promotion activation, each guarded by flags kept in
 * shared preferences. The singleton's constructor creates the main-thread Handler, starts
 * activation for the app context and registers for network changes, so each time the network
 * becomes available both steps are tried again. Activation runs ActivateTask on the thread pool,
 * which waits for the device id, serial and identity futures under a shared timeout.
 * ActivateCallback clears key_need_activate on success, or schedules another activateIfNeeded
 * after retryDelayMs on failure.
 */
package dordero.asia.fareast.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cyvetec.comic.rest.model.API.EmptyDataResponse;
import com.cyvetec.library.base.Global;
import com.cyvetec.library.base.manager.net.NetWorkChangeInfo;
import com.cyvetec.library.base.manager.net.NetworkChangedListener;
import com.cyvetec.library.base.manager.net.NetworkMonitor;
import com.cyvetec.library.base.utils.FutureTaskCompat;
import com.cyvetec.library.base.utils.PackageUtils;
import com.cyvetec.library.base.utils.ThreadPoolUtils;
import com.cyvetec.library.businessbase.storage.kv.DefaultSharePrefUtil;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.common.oaid.OaidCallback;
import com.cyvetec.library.net.callback.UiCallBack;
import com.cyvetec.library.net.exception.NetException;

import dordero.asia.fareast.KKMHApp;

/**
 * 设备激活、身份标识等
 */
public class ActiveAppManager implements NetworkChangedListener {
    private static ActiveAppManager instance = null;
    //激活失败后重试用的Handler
    static Handler mainHandler = null;
    /**
     * 30 * 1000 = 30 000 ms when debug logging is on, otherwise 300 * 1000 = 300 000 ms, five
     * minutes.
     */
    static final int retryDelayMs = LogUtil.debugEnabled ? 30 * 1000 : 300 * 1000;
    /**
     * Set once a promotion activation has passed its checks, so repeated network events in the
     * same process do not trigger it again.
     */
    private boolean promotionTriggered;

    private ActiveAppManager() {
        // The failure retry in ActivateCallback is posted on this handler, so it must exist before
        // any activation can fail; binding it to the main looper runs retries on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
        activateIfNeeded(KKMHApp.getInstance());    //全局激活
        NetworkMonitor.registerListener(this); //监听网络变化
    }

    /**
     * 尚未激活时，在后台线程执行激活流程
     */
    public void activateIfNeeded(Context context) {
        // Defaults to true, so a fresh install activates; only a successful activation response
        // writes false here.
        boolean needActivate = DefaultSharePrefUtil.getBoolean("key_need_activate", true);
        if (!needActivate) {
            return;
        }
        // The task waits on futures for up to 10 seconds, so it runs on the pool rather than the
        // calling thread.
        ThreadPoolUtils.execute(new ActivateTask(this, context));
    }

    final FutureTaskCompat<String> getDeviceIdFuture() {
        final FutureTaskCompat<String> primaryDeviceIdGetter = new FutureTaskCompat<>();
        boolean supported = DeviceIdHelper.isOaidSupported();
        if (!supported) {
            DeviceIdHelper.requestOaid(new OaidCallback() {

            });
        } else {
            String oaid = DeviceIdHelper.getOaid();
            // When OAID is supported the value is read synchronously and the future completes
            // before it is returned.
            primaryDeviceIdGetter.set(oaid);
        }
        return primaryDeviceIdGetter;
    }

    /**
     * Never set, so the caller's getOrDefault always returns its fallback value.
     */
    final FutureTaskCompat<String> getEmptyStringFuture() {
        return new FutureTaskCompat<>();
    }

    final FutureTaskCompat<Boolean> getIdentityFuture() {
        final FutureTaskCompat<Boolean> identityFuture = new FutureTaskCompat<>();
        // Client.notifyIdentityReady calls a non-null listener at once, so this future already
        // holds true when it is returned.
        Client.notifyIdentityReady(new Client.IDentityGetListener() {
            @Override
            public void onIdentityReady() {
                identityFuture.set(true);
            }
        });
        return identityFuture;
    }

    public void activatePromotionWithoutIds() {
        activatePromotion(-1);
    }

    public void activatePromotion(long registerTimeOffset) {
        // Checks run in order: the in-process flag, then the stored activated flag, then, for a
        // non-positive offset, the stored id list; a failing check returns without setting
        // promotionTriggered, so a later call can try again.
        if (promotionTriggered) {
            return;
        }
        boolean isActivated = DefaultSharePrefUtil.getBoolean("key_promotion_is_activate", false);
        if (isActivated) {
            return;
        }
        String requestIds = null;
        // The -1 passed by activatePromotionWithoutIds lands here, so that path goes on only when
        // comma-separated ids were stored before.
        if (registerTimeOffset <= 0) {
            requestIds = DefaultSharePrefUtil.getString("key_promotion_activate_ids", null);
            if (TextUtils.isEmpty(requestIds)) {
                return;
            }
            String[] ids = requestIds.split(",");
        }
        promotionTriggered = true;
        Client.notifyIdentityReady(new Client.IDentityGetListener() {
            @Override
            public void onIdentityReady() {

            }
        });
    }

    public static ActiveAppManager getInstance() {
        if (instance == null) {
            synchronized (ActiveAppManager.class) {
                if (instance == null) {
                    instance = new ActiveAppManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void onNetworkChanged(NetWorkChangeInfo netWorkChangeInfo) {
        // Only an available network retriggers; each step keeps its own guard, so events after a
        // success return early.
        if (netWorkChangeInfo.isAvailable()) {
            activateIfNeeded(Global.getContext());
            activatePromotionWithoutIds();
        }
    }

    static class ActivateTask implements Runnable {

        final ActiveAppManager manager;

        final Context context;

        ActivateTask(ActiveAppManager manager, Context context) {
            this.manager = manager;
            this.context = context;
        }

        @Override
        public void run() {
            PackageInfo packageInfo = PackageUtils.getPackageInfo(context.getPackageName());

            if (packageInfo != null && packageInfo.firstInstallTime < packageInfo.lastUpdateTime) {
                //安装与更新时间的先后只做比较，结果未使用
            }

            final long deviceIdsStartT = System.currentTimeMillis();
            FutureTaskCompat<String> primaryDeviceIdGetter = manager.getDeviceIdFuture();
            FutureTaskCompat<String> serial = manager.getEmptyStringFuture();
            FutureTaskCompat<Boolean> identityGetter = manager.getIdentityFuture();

            // Both waits share one 10 000 ms budget: if the device id takes 3 000 ms, the serial
            // wait gets 10 000 - 3 000 = 7 000 ms; a wait that runs out yields an empty string.
            String primaryDeviceId = primaryDeviceIdGetter.getOrDefault(10 * 1000, "");
            int elapsed = (int) (System.currentTimeMillis() - deviceIdsStartT);
            String serialNumber = serial.getOrDefault(10 * 1000 - elapsed, "");
            // Waits with no timeout, but Client sets this future before it is returned, so the
            // call does not block.
            identityGetter.get();

        }
    }

    /**
     * Result callback for the activation request made by ActivateTask.
     */
    static class ActivateCallback implements UiCallBack {

        final ActivateTask task;

        ActivateCallback(ActivateTask task) {
            this.task = task;
        }

        @Override
        public void onSuccessful(Object response){
            handleActivateResponse((EmptyDataResponse) response);
        }

        public void handleActivateResponse(EmptyDataResponse emptyDataResponse) {
            //激活成功，不再需要激活
            DefaultSharePrefUtil.putBoolean("key_need_activate", false);
        }

        @Override
        public void onFailure(NetException e) {
            //失败后延迟重试激活
            if (ActiveAppManager.mainHandler != null) {
                // The retry goes back through activateIfNeeded, which rechecks key_need_activate
                // and submits a new ActivateTask; mainHandler is assigned only in the constructor,
                // so it is null only before the manager exists.
                ActiveAppManager.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Context context = KKMHApp.getInstance();
                        if (context != null) {
                            task.manager.activateIfNeeded(context);
                        }
                    }
                }, ActiveAppManager.retryDelayMs);
            }
        }
    }
}
