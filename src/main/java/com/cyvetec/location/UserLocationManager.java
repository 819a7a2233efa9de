/*
 * Keeps one shared manager that asks the location platform for position updates and passes each
 * result to whichever page listener is set at that moment. requestLocation checks for fine and
 * coarse location permission. When both are held, it initializes the platform once and starts it.
 * Otherwise it waits a short animation time, asks for the location permission group, and runs the
 * same two steps only if the user grants it. The constructor builds the platform, which can be
 * null; in that case requestLocation only logs a warning.
 */
package com.cyvetec.location;

import android.Manifest;

import com.cyvetec.library.base.Global;
import com.cyvetec.library.base.utils.LogUtils;
import com.cyvetec.library.base.utils.ThreadPoolUtils;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.location.api.ILocationPlatform;
import com.cyvetec.library.location.api.LocationConfig;
import com.cyvetec.library.location.api.LocationListener;
import com.cyvetec.library.location.api.LocationPlatformFactory;
import com.cyvetec.library.permission.Permission;
import com.cyvetec.library.permission.PermissionHelper;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class UserLocationManager {

    public static final String TAG = "UserLocationManager";
    private ILocationPlatform locationPlatform;
    private volatile boolean requestPermission;
    private volatile boolean reportPosition;
    /**
     * Set once the platform has been initialized with locationListener, so later requests only
     * call start and never register the listener again.
     */
    private volatile boolean locationRequested = false;

    /**
     * A page's listener for the location results; null when no page listens.
     */
    private volatile LocationListener listener;

    /**
     * Registered with the platform once. It copies the volatile listener into a local before the
     * null check, so the check and the call use the same reference even if setListener runs in
     * between. With no listener set, results are dropped.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(android.location.Location location) {
            LocationListener current = listener;
            if (current != null) {
                current.onLocationChanged(location);
            }
        }

        @Override
        public void onLocationFailed(String reason) {
            LocationListener current = listener;
            if (current != null) {
                current.onLocationFailed(reason);
            }
        }
    };

    /**
     * INSTANCE is created on the first getInstance call, because the interface is initialized only
     * when its field is first read.
     */
    private interface Holder {
        UserLocationManager INSTANCE = new UserLocationManager();
    }

    public static UserLocationManager getInstance() {
        return Holder.INSTANCE;
    }

    public void setListener(LocationListener listener) {
        this.listener = listener;
    }

    private UserLocationManager() {
        locationPlatform = LocationPlatformFactory.Companion.create();
    }

    /**
     * 上报实时位置
     */
    public void requestLocation(String source) {
        if (locationPlatform == null) {
            LogUtils.warn(TAG, "No location platform found!");
            return;
        }

        LogUtil.log(TAG, " requestPermission = " + requestPermission + " reportPosition =  " + reportPosition);
        boolean hasPermission = hasLocationPermission();
        LogUtil.log(TAG, " hasPermission = " + hasPermission);
        if (hasPermission) {
            initLocationPlatform();
            startPlatform();
        } else {
            // The delay is the system config_shortAnimTime value, passed straight to postDelayed
            // before the permission prompt opens.
            int time = UIUtil.getInteger(android.R.integer.config_shortAnimTime);
            LogUtil.log(TAG, " config_shortAnimTime " + time);
            //延时后再申请定位权限
            ThreadPoolUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // On denial the callback returns null and nothing starts; a later
                    // requestLocation call asks again.
                    PermissionHelper.INSTANCE.with(Global.getContext()).runtime().permission(Permission.Group.Companion.getLocation())
                            .onGranted((Function1<List<String>, Unit>) permissions -> {
                                initLocationPlatform();
                                startPlatform();
                                return null;
                            }).onDenied((Function1<List<String>, Unit>) permissions -> null).start();
                }
            }, time);
        }
    }

    public void setRequestPermission(boolean requestPermission) {
        this.requestPermission = requestPermission;
    }

    /**
     * Both fine and coarse must be granted; if either is missing, requestLocation takes the
     * delayed permission request path.
     */
    public boolean hasLocationPermission() {
        return PermissionHelper.INSTANCE.checkPermission(Global.getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                && PermissionHelper.INSTANCE.checkPermission(Global.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private void initLocationPlatform() {
        if (locationPlatform != null && !locationRequested) {
            locationPlatform.init(new LocationConfig().setLocationListener(locationListener));
            locationRequested = true;
        }
    }

    public void startPlatform() {
        if (locationPlatform != null) {
            // Unlike init, this runs on every granted request, so repeated requestLocation calls
            // start the platform again.
            locationPlatform.start();
        }
    }
}
