/*
 * Wraps one key-value store, opened once in a static field, behind static getters and setters for
 * app preferences such as dialog gating, the polling interval, first-launch flags, cached config
 * strings and debug switches. Most writes use apply(), while the notification-dialog markers use
 * commit(), which writes synchronously. Several gates depend on pairs of calls.
 * incrementColdStartCount feeds shouldShowScoreDialog until markScoreDialogShown sets its flag,
 * and markNotificationPermissionDialogShown records the date and per-type flag that
 * shouldShowNotificationPermissionDialog reads. Many methods take a Context only to return a
 * default (false, 0 or no write) when it is null; the Context is never passed to the store.
 */
package dordero.asia.fareast.storage.kv;

import android.content.Context;
import android.text.TextUtils;

import com.cyvetec.comic.comicdetails.model.PageScrollMode;
import com.cyvetec.library.base.utils.LogUtils;
import com.cyvetec.library.businessbase.util.DateUtil;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.keyValueStorage.sp.KvManager;
import com.cyvetec.library.kv.api.IKvOperation;
import com.cyvetec.library.kv.api.KvMode;
import com.cyvetec.library.tracker.util.PreferenceStorageUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import dordero.asia.fareast.comic.network.NetWorkEnvHelper;

public class PreferencesStorageUtil {

    /**
     * Seven days in milliseconds: 7 × 86,400,000 = 604,800,000.
     */
    public static final long WEEK_IN_MILLIS = TimeUnit.DAYS.toMillis(7); // one week

    /**
     * This single store backs every kvStorage call in this class and is created at class load in
     * SINGLE_PROCESS_MODE.
     */
    private static IKvOperation kvStorage = KvManager.Companion.getKvOperation("com_cyvetec_comic_android", KvMode.SINGLE_PROCESS_MODE);

    public static boolean shouldShowScoreDialog(Context context) {
        if (context == null)
            return false;

        // The counter is written only by incrementColdStartCount. The result is true from the
        // fourth counted start until the flag is set: a count of 3 gives false, and 4 with the
        // flag unset gives true.
        int coldStartCount = kvStorage.getInt("key_app_cold_start_time", 0);
        boolean isShowed = kvStorage.getBoolean("key_is_show_score_dialog", false);
        return coldStartCount >= 4 && !isShowed;
    }

    public static void markNotificationPermissionDialogShown(int type) {
        // The date is formatted in the default time zone as yyyy-MM-dd, the same pattern
        // shouldShowNotificationPermissionDialog compares against.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String today = sdf.format(new Date());
        kvStorage.putString("TodayFirstNotificationPermissionDialog", today).commit();
        // Types 1, 2 and 3 set the Home, Topic and Comic flags; any other type only updates the
        // shared date.
        switch (type){
            case 1:
                kvStorage.putBoolean("TodayFirstNotificationPermissionDialogHome", true).commit();
                break;
            case 2:
                kvStorage.putBoolean("TodayFirstNotificationPermissionDialogTopic", true).commit();
                break;
            case 3:
                kvStorage.putBoolean("TodayFirstNotificationPermissionDialogComic", true).commit();
                break;
        }
    }

    public static boolean shouldShowNotificationPermissionDialog(int type) {
        try { 
            // This default, used when nothing is stored, does not equal today's formatted date, so
            // the date check below can pass on the first call.
            String lastShowDate = kvStorage.getString("TodayFirstNotificationPermissionDialog", "2020-01-08");
            boolean isShowByCurType = false;

            // Types outside 1..3 leave isShowByCurType false, so only the date check applies to
            // them.
            switch (type){
                case 1:
                     isShowByCurType = kvStorage.getBoolean("TodayFirstNotificationPermissionDialogHome", false);
                    break;
                case 2:
                    isShowByCurType = kvStorage.getBoolean("TodayFirstNotificationPermissionDialogTopic", false);
                    break;
                case 3:
                    isShowByCurType = kvStorage.getBoolean("TodayFirstNotificationPermissionDialogComic", false);
                    break;
            }
            
            // Once a type's flag is set, that type is blocked on every later day as well; in this
            // class only clearAll removes the flag.
            if (isShowByCurType){
                return false;
            }
            
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String today = sdf.format(new Date());

            // Both values are yyyy-MM-dd strings, so plain equality decides the result: a stored
            // yesterday gives true, and a stored today gives false.
            if(!TextUtils.isEmpty(today) && !TextUtils.isEmpty(lastShowDate)){
                return !lastShowDate.equals(today);
            }

            return false;
        }catch (Exception e){
            // Any exception while reading or formatting hides the dialog.
            return false;
        }
        
    }

    public static void markScoreDialogShown() {
        kvStorage.putBoolean("key_is_show_score_dialog", true).apply();
    }

    public static void saveScoreDialogLastShowTime() {
        // Stores epoch milliseconds; getScoreDialogLastShowTime returns 0 if this was never
        // called.
        kvStorage.putLong("ScoreDialogLastShowTime", new Date().getTime()).apply();
    }

    public static long getScoreDialogLastShowTime() {
        return kvStorage.getLong("ScoreDialogLastShowTime", 0);
    }

    public static void incrementColdStartCount(Context context) {
        if (context == null)
            return;

        // A missing counter starts from 0, so the first start stores 1. A null context skips
        // counting.
        int coldStartCount = kvStorage.getInt("key_app_cold_start_time", 0);
        kvStorage.putInt("key_app_cold_start_time", coldStartCount + 1).apply();
    }

    /**
     *
     * @return millisecond pollingInterval
     */
    public static int resolvePollingIntervalMillis() {
        boolean isPollingIntervalDebug = isPollingIntervalDebug();
        boolean isDeveloperModeOn = LogUtil.debugEnabled;
        // The fixed 120,000 ms applies only when both the runtime debug flag and the stored debug
        // switch are on. Otherwise the stored interval is returned converted to milliseconds.
        if (isDeveloperModeOn && isPollingIntervalDebug) {
            return 120*1000; // default 2 minute
        } else {
            return getPollingIntervalMillis();
        }
    }

    /**
     * Takes seconds, because getPollingIntervalMillis multiplies the stored value by 1000.
     */
    public static void setPollingInterval(int pollingInterval) {
        kvStorage.putInt("polling_interval", pollingInterval).apply();
    }

    /**
     * The interval is stored in seconds.
     *
     * @return millisecond pollingInterval
     */
    public static int getPollingIntervalMillis() {
        // The default of 3600 seconds gives 3,600,000 ms. A stored value above 2,147,483 seconds
        // exceeds int range when multiplied.
        return kvStorage.getInt("polling_interval", 60*60)*1000;
    }

    public static void setPollingIntervalDebug(boolean isDebug) {
        kvStorage.putBoolean("polling_interval_debug", isDebug).apply();
    }

    public static boolean isPollingIntervalDebug() {
        return kvStorage.getBoolean("polling_interval_debug", false);
    }

    public static void saveLastLogoutTime(Context context, long logoutTime) {
        // The date of logoutTime in the default time zone is kept, and only the hour is replaced.
        Calendar forceLogoutTime = Calendar.getInstance(TimeZone.getDefault());
        forceLogoutTime.setTimeInMillis(logoutTime);
        // nextInt(4) gives 0..3, so the hour is 18 to 21. For example, 09:15:30 may become
        // 20:15:30 on the same day, with minutes, seconds and milliseconds unchanged.
        int randomHour = new Random().nextInt(4) + 18;
        forceLogoutTime.set(Calendar.HOUR_OF_DAY, randomHour);
        long result = forceLogoutTime.getTimeInMillis();
        kvStorage.putLong("last_logout_time", result).apply();
    }

    public static long getLastLogoutTime(Context context) {
        if (context == null)
            return 0;

        return kvStorage.getLong("last_logout_time", 0);
    }

    public static void clearAll(Context context) {
        if (context == null)
            return;
        // Removes every key in this store, including the dialog markers, counters and flags above.
        kvStorage.clear().apply();
    }

    public static void resetNicknameErrorShowTime(Context context) {
        kvStorage.putInt("nickname_error_show_time", 0).apply();
    }

    public static boolean isFirstStartApp(Context context) {
        if (context == null) {
            return false;
        }
        // Reports true until markFirstStartAppDone stores false.
        return kvStorage.getBoolean("is_first_start_app", true);
    }

    public static boolean isSameDayAsFirstStart(long today) {
        // -1 marks that nothing is stored yet. The first call saves System.currentTimeMillis(),
        // not the argument, and returns true without comparing. Later calls compare the argument
        // with that saved time.
        long firstStartDay = kvStorage.getLong("KEY_FIRST_START_APP_DAY", -1);
        if (firstStartDay == -1) {
            kvStorage.putLong("KEY_FIRST_START_APP_DAY", System.currentTimeMillis()).apply();
            return true;
        }
        return DateUtil.isSameDay(today, firstStartDay);
    }

    public static void markFirstStartAppDone(Context context) {
        if (context == null)
            return;

        kvStorage.putBoolean("is_first_start_app", false).apply();
    }

    public static boolean isFirstLaunch(Context context) {
        if (context == null)
            return false;

        // This flag is separate from is_first_start_app and is cleared only by
        // markAppFirstLaunchDone.
        return kvStorage.getBoolean("app_first_lunch", true);
    }

    public static void markAppFirstLaunchDone(Context context) {
        if (context == null)
            return;

        kvStorage.putBoolean("app_first_lunch", false).apply();
    }

    public static String getKkdid() {
        return kvStorage.getString("key_kkdid", "");
    }

    public static void setKkdid(String kkdid) {
        kvStorage.putString("key_kkdid", kkdid).apply();
    }

    public static void setAppActiveTime(Context context, long activeTime) {
        if (context == null)
            return;
        kvStorage.putLong("key_app_active_time", activeTime).apply();
    }

    /**
     * The start time of this launch, kept where the message list reads it ("key_app_launch_time"
     * of the tracker store, also written by OpenQuitAppHelper).
     */
    public static void saveLaunchTime(Context context, long launchTime) {
        if (context == null)
            return;
        // Writes through PreferenceStorageUtil under its KEY_APP_LAUNCH_TIME, not to kvStorage.
        PreferenceStorageUtil.setValue(PreferenceStorageUtil.KEY_APP_LAUNCH_TIME, launchTime);
    }

    /**
     * When a comic was last read (or the last weekly reminder was sent); 0 when never.
     */
    public static long getLastReadComicTime(Context context) {
        if (context == null)
            return 0;
        return kvStorage.getLong("key_last_read_comic_time", 0);
    }

    public static void setLastReadComicTime(Context context, long time) {
        if (context == null)
            return;
        kvStorage.putLong("key_last_read_comic_time", time).apply();
    }

    public static long getAppActiveTime(Context context) {
        if (context == null)
            return 0;
        return kvStorage.getLong("key_app_active_time", 0);
    }

    public static void setNetAccelerateEnabled(Context context, boolean isEnable) {
        if (context == null)
            return;
        kvStorage.putBoolean("key_enable_net_accelerate", isEnable).apply();
    }

    public static boolean isNetAccelerateEnabled(Context context) {
        if (context == null)
            return false;
        // Acceleration counts as enabled until a value is stored.
        return kvStorage.getBoolean("key_enable_net_accelerate", true);
    }

    /**
     * 判断当前是否处于夜间模式
     *
     * @return 处于夜间模式返回true
     */
    public static boolean isNightModeEnabled() {
        return kvStorage.getBoolean("key_night_mode_status", false);
    }

    public static void setNetworkTrackDomains(String domainList) {
        kvStorage.putString("networkTrackDomains", domainList).apply();
    }

    public static String getNetworkTrackDomains() {
        return kvStorage.getString("networkTrackDomains", "");
    }

    public static PageScrollMode getComicPageScrollMode() {
        // The int key holds a PageScrollMode order and defaults to None's order.
        return PageScrollMode.of(kvStorage.getInt("key_comic_page_mode", PageScrollMode.None.order));
    }

    public static PageScrollMode getComicPageMode() {
        // The string key wins. The int key is used only when PageScrollMode.of returns null for
        // the stored string or for the null default.
        PageScrollMode pageScrollMode = PageScrollMode.of(kvStorage.getString("key_comic_page_mode_type", null));
        return pageScrollMode == null ? getComicPageScrollMode() : pageScrollMode;
    }

    public static void setHomeNavigationResourceConfig(String resourceConfig) {
        kvStorage.putString("key_home_navigation_resource_config", resourceConfig).apply();
    }

    public static String getHomeNavigationResourceConfig() {
        return kvStorage.getString("key_home_navigation_resource_config", "");
    }

    public static void setHomeNavigationIconLoopedInfo(String jsonValue) {
        kvStorage.putString("key_home_navigation_icon_looped_info", jsonValue).apply();
    }

    public static String getHomeNavigationIconLoopedInfo() {
        return kvStorage.getString("key_home_navigation_icon_looped_info", "");
    }

    public static void setRecommendUsersLastCloseTime(long date) {
        kvStorage.putLong("key_recommend_users_last_close_time", date).apply();
    }

    public static void setMemberOpenLeaveDialogShown(boolean isShown) {
        kvStorage.putBoolean("key_first_open member_open_leave_dialog", isShown).apply();
    }

    public static void setMainProfileUserInfo(String jsonValue) {
        kvStorage.putString("key_mainprofile_user_info", jsonValue).apply();
    }

    public static String getMainProfileUserInfo() {
        return kvStorage.getString("key_mainprofile_user_info", "");
    }

    public static String getFirstKkmhApkMd5() {
        // The stored value is a comma-separated list, and only its first entry is returned. For
        // example, "a1,b2" gives "a1", and ",b2" gives "". A value made only of commas splits to
        // an empty array and also gives "".
        String md5List = kvStorage.getString("key_kkmh_apk_md5", "");
        if (TextUtils.isEmpty(md5List)) {
            return "";
        }
        String[] split = md5List.split(",");
        if (split != null && split.length > 0) {
            return split[0];
        }
        return "";
    }

    public static void setKkmhApkMd5(String md5List) {
        kvStorage.putString("key_kkmh_apk_md5", md5List).apply();
    }

    public static void saveStorageNotEnoughTipDate() {
        kvStorage.putLong("key_show_storage_not_enough_tip_date", System.currentTimeMillis()).apply();
    }

    public static boolean isStorageNotEnoughTipShownToday() {
        // With nothing saved, the comparison is against time 0. Otherwise the result is true when
        // the saved tip time falls on today according to DateUtil.isSameDay.
        long lastDate = kvStorage.getLong("key_show_storage_not_enough_tip_date", 0);
        long currentDate = System.currentTimeMillis();
        return DateUtil.isSameDay(currentDate, lastDate);
    }

    public static void setWebViewUserAgent(String value) {
        kvStorage.putString("key_webview_useragent", value).apply();
    }

    public static String getWebViewUserAgent() {
        return kvStorage.getString("key_webview_useragent", "");
    }

    public static void setNotificationState(int value) {
        kvStorage.putInt("key_notification_state", value).apply();
    }

    public static int getNotificationState() {
        // -1 means no notification state has been stored yet.
        return kvStorage.getInt("key_notification_state", -1);
    }

    /**
     * 埋点上报的开关
     */
    public static boolean isTrackMonitorEnabled() {
        // Until a value is set, this follows LogUtils.debugEnabled at the time of the call.
        return kvStorage.getBoolean("key_track_monitor_switch", LogUtils.debugEnabled);
    }

    public static void setTrackMonitorEnabled(boolean enabled) {
        kvStorage.putBoolean("key_track_monitor_switch", enabled).apply();
    }

    public static boolean isMiniTestEnabled() {
        // Until a value is set, this follows whether NetWorkEnvHelper reports a test environment.
        return kvStorage.getBoolean("key_mini_test_switch", NetWorkEnvHelper.INSTANCE.isTestEnv());
    }

    public static void setMiniTestEnabled(boolean enabled) {
        kvStorage.putBoolean("key_mini_test_switch", enabled).apply();
    }

    public static boolean isShareHintEnabled() {
        return kvStorage.getBoolean("key_share_hint_switch", false);
    }

    public static void setShareHintEnabled(boolean enabled) {
        kvStorage.putBoolean("key_share_hint_switch", enabled).apply();
    }

    public static void setHomeFavToastShowed(boolean showed) {
        // Goes through the generic setter into the same store as the typed accessors.
        setKvBoolean("key_home_fav_toast_showed", showed);
    }

    /**
     * The generic accessors share kvStorage with the named keys above, so a caller-chosen key that
     * matches one of those keys reads or overwrites it.
     */
    public static boolean getKvBoolean(String key, boolean defValue) {
        return kvStorage.getBoolean(key, defValue);
    }

    public static void setKvBoolean(String key, boolean value) {
        kvStorage.putBoolean(key, value).apply();
    }

    public static int getKvInt(String key, int defValue) {
        return kvStorage.getInt(key, defValue);
    }

    public static void incrementKvCounter(String key) {
        // A missing key counts from 0, so the first call stores 1. The read and the write are
        // separate steps.
        int originValue = kvStorage.getInt(key, 0);
        kvStorage.putInt(key, originValue+1).apply();
    }

    public static String getKvString(String key, String defValue) {
        return kvStorage.getString(key, defValue);
    }

    public static void setKvString(String key, String value) {
        kvStorage.putString(key, value).apply();
    }

    public static boolean isFpsMonitorEnabled() {
        return getKvBoolean("key_fps_monitor_enabled", false);
    }

    public static void setFpsMonitorEnabled(boolean enabled) {
        setKvBoolean("key_fps_monitor_enabled", enabled);
    }
}
