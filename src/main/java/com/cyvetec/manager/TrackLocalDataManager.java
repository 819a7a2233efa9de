/*
 * Gathers the device, app, session and user values that tracking events carry, through static
 * calls. Each value is read on demand from Client, ChannelManager, VisitPageHelper, KkdidManager
 * or TrackLocalData. The class holds no fields or cache, so each call reflects the source's value
 * at that moment.
 */
package com.cyvetec.manager;

import com.cyvetec.library.tracker.model.GenderTypeEnum;

import dordero.asia.fareast.app.ChannelManager;
import dordero.asia.fareast.app.Client;
import dordero.asia.fareast.comic.business.tracker.horadric.VisitPageHelper;
import dordero.asia.fareast.tracker.common.track.localdata.TrackLocalData;
import dordero.asia.fareast.user.kkdid.KkdidManager;

public final class TrackLocalDataManager {

    /**
     * Returns the value of Client.getSerialNumber, while muid below returns
     * Client.getHashedSerial.
     */
    public static String imei() {
        return Client.getSerialNumber();
    }

    public static String muid() {
        return Client.getHashedSerial();
    }

    public static String androidId() {
        return Client.getAndroidId();
    }

    /**
     * 获取设备id
     */
    public static String deviceId() {
        // Unlike androidId, this reads Client.getAndroidIdWithPrefix, so the two values come from
        // different sources.
        return Client.getAndroidIdWithPrefix();
    }

    public static String channel() {
        return ChannelManager.getChannel();
    }

    /**
     * Goes through VisitPageHelper.consumeColdFlag rather than a plain getter, so the result
     * depends on that helper's state at each call.
     */
    public static boolean isCold() {
        return VisitPageHelper.consumeColdFlag();
    }

    public static String kkdid() {
        return KkdidManager.getKkdid();
    }

    public static long actTime() {
        return TrackLocalData.getCurrentTime();
    }

    public static String sessionId() {
        return TrackLocalData.getSessionId();
    }

    public static String logId() {
        return TrackLocalData.getLogId();
    }

    public static String uuid() {
        return TrackLocalData.getUuid();
    }

    public static String versionName() {
        return TrackLocalData.getVersionName();
    }

    public static String os() {
        return TrackLocalData.getPlatform();
    }

    public static String osVersion() {
        return TrackLocalData.getOsVersion();
    }

    public static String model() {
        return TrackLocalData.getDeviceModel();
    }

    public static String manufacturer() {
        return TrackLocalData.getManufacturer();
    }

    public static int versionCode() {
        return TrackLocalData.getVersionCode();
    }

    public static int screenWidth() {
        return TrackLocalData.getScreenWidth();
    }

    public static int screenHeight() {
        return TrackLocalData.getScreenHeight();
    }

    public static String netWorkType() {
        return TrackLocalData.getNetworkType();
    }

    /**
     * 用户移动运营商
     */
    public static String mccMnc() {
        // Returns TrackLocalData.getSimOperatorCode.
        return TrackLocalData.getSimOperatorCode();
    }

    /**
     * 用户性别
     */
    public static GenderTypeEnum genderTypeEnum() {
        return TrackLocalData.getGenderType();
    }

    /**
     * Reads TrackLocalData.getClientType; the method name and its source differ, so search callers
     * by this method rather than by a version getter.
     */
    public static int logVersion() {
        return TrackLocalData.getClientType();
    }

    public static long userId() {
        return TrackLocalData.getUserId();
    }

    /**
     * Comes from TrackLocalData.getClientUuid, a separate source from uuid, which reads
     * TrackLocalData.getUuid.
     */
    public static String xdevice() {
        return TrackLocalData.getClientUuid();
    }

    /**
     * Returns the gender toast string held by TrackLocalData, separate from the enum that
     * genderTypeEnum returns.
     */
    public static String GenderToastString() {
        return TrackLocalData.getGenderToastString();
    }
}
