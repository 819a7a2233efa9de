package dordero.asia.fareast.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cyvetec.library.base.Global;
import com.cyvetec.library.base.manager.net.NetWorkChangeInfo;
import com.cyvetec.library.base.manager.net.NetworkChangedListener;
import com.cyvetec.library.base.manager.net.NetworkMonitor;
import com.cyvetec.library.base.utils.FutureTaskCompat;
import com.cyvetec.library.base.utils.ThreadPoolUtils;
import com.cyvetec.library.businessbase.storage.kv.DefaultSharePrefUtil;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.common.oaid.OaidCallback;

import dordero.asia.fareast.KKMHApp;

/**
 * 设备激活、身份标识等
 */
public class ActiveAppManager implements NetworkChangedListener {
    /**
     * Created once by getInstance(); creating it also starts activation and network listening.
     */
    private static ActiveAppManager instance = null;
    //激活失败后重试用的Handler
    static Handler mainHandler = null;
    /**
     * Delay before retrying a failed activation: 30 000 ms in debug builds, 300 000 ms (5 minutes)
     * otherwise.
     */
    static final int retryDelayMs = LogUtil.debugEnabled ? 30 * 1000 : 300 * 1000;
    private boolean promotionTriggered;

    private ActiveAppManager() {
        // Must be set before activation starts, because a failed request posts its retry on this
        // handler and skips the retry while it is null.
        mainHandler = new Handler(Looper.getMainLooper());
        activateIfNeeded(KKMHApp.getInstance());    //全局激活
        NetworkMonitor.registerListener(this); //监听网络变化
    }

    /**
     * 尚未激活时，在后台线程执行激活流程
     */
    public void activateIfNeeded(Context context) {
        // Defaults to true, so a fresh install activates; only a successful activation response
        // writes false.
        boolean needActivate = DefaultSharePrefUtil.getBoolean("key_need_activate", true);
        if (!needActivate) {
            return;
        }
        // Runs off the main thread because the task blocks on ID futures for up to 10 s.
        ThreadPoolUtils.execute(new ActiveAppManager$1(this, context));
    }

    final FutureTaskCompat<String> getDeviceIdFuture() {
        final FutureTaskCompat<String> primaryDeviceIdGetter = new FutureTaskCompat<>();
        boolean supported = DeviceIdHelper.isOaidSupported();
        if (!supported) {
            DeviceIdHelper.requestOaid(new OaidCallback() {

            });
        } else {
            String oaid = DeviceIdHelper.getOaid();
            primaryDeviceIdGetter.set(oaid);
        }
        return primaryDeviceIdGetter;
    }

    /**
     * Never set, so the caller's getOrDefault always returns its fallback value.
     */
    final FutureTaskCompat<String> getEmptyStringFuture() {
        final FutureTaskCompat<String> serialFuture = new FutureTaskCompat<>();
        return serialFuture;
    }

    final FutureTaskCompat<Boolean> getIdentityFuture() {
        final FutureTaskCompat<Boolean> identityFuture = new FutureTaskCompat<>();
        // notifyIdentityReady calls a non-null listener at once, so this future is already set
        // when returned.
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
        // Once-per-process guard; only set after the checks below pass.
        if (promotionTriggered) {
            return;
        }
        boolean isActivated = DefaultSharePrefUtil.getBoolean("key_promotion_is_activate", false);
        if (isActivated) {
            return;
        }
        String requestIds = null;
        // A zero or negative offset (such as the -1 from activatePromotionWithoutIds) needs stored
        // ids. Without them nothing is triggered and the guard stays unset, so a later call can
        // try again.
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
        // Each time the network comes back, both flows are retried; each returns early once done.
        if (netWorkChangeInfo.isAvailable()) {
            activateIfNeeded(Global.getContext());
            activatePromotionWithoutIds();
        }
    }

}
