/*
 * Keeps the device record and last sign-in details reported by the server, caching both in memory
 * and in a single-process key-value store. syncDeviceInfo makes a blocking network call on a pool
 * thread, replaces both cached values from the response and writes them to storage, or falls back
 * to the stored copies when the response is null. The getters load from storage only while their
 * field is still null, so a value once in memory is returned until the next successful sync.
 */
package com.cyvetec.library.device;

import android.text.TextUtils;

import com.cyvetec.library.account.model.LastSignIn;
import com.cyvetec.library.base.utils.GsonUtil;
import com.cyvetec.library.base.utils.ThreadPoolUtils;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.keyValueStorage.sp.KvManager;
import com.cyvetec.library.kv.api.IKvOperation;
import com.cyvetec.library.kv.api.KvMode;

/**
 * 需要同步的时候主动调用 syncDeviceInfo, 其余时间都使用缓存;
 */
public final class DeviceManager {

    /**
     * Both fields stay null until loaded from storage or filled by a sync; they are written on the
     * pool thread and read by callers on other threads.
     */
    private DeviceResponse.Device device;
    private LastSignIn lastSignIn;

    private DeviceManager() {
    }

    /**
     * The holder class is initialised only on first getInstance, and JVM class initialisation
     * makes that creation happen once across threads.
     */
    private static final class SingletonHolder {
        private static final DeviceManager instance = new DeviceManager();
    }

    public static DeviceManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Runs the request synchronously via execute, so it must only be called off the main thread,
     * as syncDeviceInfo does.
     */
    private DeviceResponse fetchDeviceResponse(int openCount) {
        return (DeviceResponse) DeviceInterface.Companion.getInstance()
                .reportAppOpenCount(openCount)
                .execute()
                .getData();
    }

    public void syncDeviceInfo(final int openCount) {
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                DeviceResponse deviceResponse = fetchDeviceResponse(openCount);
                if (deviceResponse != null) {
                    // Locks on the same monitor as the synchronized getDevice, so a reader never
                    // sees the new device before it is saved.
                    synchronized (DeviceManager.this) {
                        device = deviceResponse.getDevice();
                        lastSignIn = deviceResponse.getLastSignIn();

                        saveDevice();
                        saveLastSignIn();
                    }
                } else {
                    // Called for their side effect of loading the stored values into the fields
                    // when they are still null, so the log line below shows what callers will get.
                    getDevice();
                    getLastSignIn();
                }
                LogUtil.log(PREF_NAME_DEVICE_INFO, "syncDeviceInfo, openCount: " + openCount
                        + ", device: " + device + ", lastSignIn: " + lastSignIn);
            }
        });
    }

    // ========== 设备信息 ==========

    private static final String PREF_NAME_DEVICE_INFO = "pref_name_device_info";

    /**
     * The store name doubles as the log tag used throughout this class.
     */
    private static IKvOperation getKvStore(){
        return KvManager.Companion.getKvOperation(PREF_NAME_DEVICE_INFO, KvMode.SINGLE_PROCESS_MODE);
    }

    private void saveDevice() {
        // A null device is stored as an empty string, which getDevice treats as nothing stored.
        String value = device != null ? GsonUtil.toJson(device) : "";
        getKvStore().putString("_device_info_", value).apply();
        LogUtil.log(PREF_NAME_DEVICE_INFO, "setDevice, info: " + value);
    }

    private void saveLastSignIn() {
        // A null or invalid sign-in is not written, so the previously stored value stays in place.
        if (lastSignIn != null && lastSignIn.isValid()) {
            String value = GsonUtil.toJson(lastSignIn);
            getKvStore().putString("_last_signin_info_", value).apply();
            LogUtil.log(PREF_NAME_DEVICE_INFO, "setLastSignInInfo, info: " + value);
        }
    }

    public LastSignIn getLastSignIn() {
        // Reads storage only while the field is null; once loaded, later calls return the cached
        // object.
        if (lastSignIn == null) {
            String value = getKvStore().getString("_last_signin_info_", "");
            if (!TextUtils.isEmpty(value)) {
                lastSignIn = GsonUtil.fromJson(value, LastSignIn.class);
            }
        }
        LogUtil.log(PREF_NAME_DEVICE_INFO, "getLastSignIn, lastSignIn: " + lastSignIn);
        return lastSignIn;
    }

    public synchronized DeviceResponse.Device getDevice() {
        if (device == null) {
            String value = getKvStore().getString("_device_info_", "");
            if (!TextUtils.isEmpty(value)) {
                device = GsonUtil.fromJson(value, DeviceResponse.Device.class);
            }
        }
        LogUtil.log(PREF_NAME_DEVICE_INFO, "getDevice, device: " + device);
        return device;
    }
}
