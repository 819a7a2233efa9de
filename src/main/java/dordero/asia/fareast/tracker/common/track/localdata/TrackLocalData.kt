/*
 * Gathers the device, app, session and account values that tracking records need, each behind its
 * own static accessor. Most values come from shared library helpers at call time, and a few are
 * fixed or given fallbacks here. Nothing is cached in this object, so each call reads the value
 * afresh.
 */
package dordero.asia.fareast.tracker.common.track.localdata

import android.os.Build

import com.cyvetec.comic.manager.DataCategoryManager
import com.cyvetec.library.base.Global
import com.cyvetec.library.base.utils.NetworkUtil
import com.cyvetec.library.base.utils.ScreenUtils
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager
import com.cyvetec.library.tracker.SessionIdGenerator
import com.cyvetec.library.tracker.UUIDGenerator
import com.cyvetec.library.tracker.model.GenderTypeEnum

import dordero.asia.fareast.app.Client
import dordero.asia.fareast.comic.business.tracker.horadric.BaseTrackDataProviderImp
import dordero.asia.fareast.tracker.common.track.horadric.generator.LogIdGenerator
import dordero.asia.fareast.tracker.common.track.horadric.generator.TrackDataUtils

object TrackLocalData {
    @JvmStatic
    fun getCurrentTime(): Long {
        return System.currentTimeMillis()
    }

    @JvmStatic
    fun getSessionId(): String {
        return SessionIdGenerator.getSessionId()
    }

    @JvmStatic
    fun getLogId(): String {
        return LogIdGenerator.currentLogId.toString()
    }

    @JvmStatic
    fun getUuid(): String? {
        return UUIDGenerator.uuid
    }

    @JvmStatic
    fun getVersionName(): String {
        return Global.getVersionName()
    }

    @JvmStatic
    fun getPlatform(): String? {
        return "Android"
    }

    @JvmStatic
    fun getOsVersion(): String? {
        // Falls back to "UNKNOWN" when the platform reports no release string.
        return Build.VERSION.RELEASE ?: "UNKNOWN"
    }

    @JvmStatic
    fun getDeviceModel(): String? {
        // Whitespace around the model name is trimmed, and a null model becomes "UNKNOWN".
        return Build.MODEL?.trim() ?: "UNKNOWN"
    }

    @JvmStatic
    fun getManufacturer(): String? {
        return Build.MANUFACTURER ?: "UNKNOWN"
    }

    @JvmStatic
    fun getVersionCode(): Int {
        return Global.getVersionCode()
    }

    @JvmStatic
    fun getScreenWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    @JvmStatic
    fun getScreenHeight(): Int {
        return ScreenUtils.getScreenHeight()
    }

    @JvmStatic
    fun getNetworkType(): String {
        return NetworkUtil.getNetworkType()
    }

    @JvmStatic
    fun getSimOperatorCode(): String? {
        return TrackDataUtils.getSimOperatorCode()
    }

    @JvmStatic
    fun getGenderType(): GenderTypeEnum {
        return BaseTrackDataProviderImp.getGenderType()
    }

    @JvmStatic
    fun getUserId(): Long {
        val userId = AccountManager.getUserId()
        // The account's -1 value maps to 0, so for example -1 becomes 0 while 12345 is returned as
        // is.
        return if (userId == -1L) 0L else userId.toLong()
    }

    @JvmStatic
    fun getClientType(): Int {
        // A fixed client type code, the same on every call and not read from the device.
        return 100001
    }

    @JvmStatic
    fun getClientUuid(): String {
        return Client.getSystemUuid()
    }

    @JvmStatic
    fun getGenderToastString(): String {
        return DataCategoryManager.getInstance().getDataCategoryText()
    }

}
