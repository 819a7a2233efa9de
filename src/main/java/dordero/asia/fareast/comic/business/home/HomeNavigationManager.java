/*
 * Drives the main screen's bottom navigation bar from a downloadable, versioned icon package.
 * loadResource runs on a pool thread: it restores the saved config from preferences into
 * cachedResponse, resets the per-tab playback counters and posts a tab refresh to the main thread.
 * It then asks the server for the current package. A newer version is downloaded, MD5-checked,
 * unzipped into its own directory and its config saved to preferences, while an out-of-date answer
 * marks a version for clearStaleCache to remove. On the UI side, updateTabView rebuilds the tabs,
 * and refreshNavigationIcons and playGif bind each tab's GIF or PNG with a play count taken from
 * the icon config and the persisted LoopTimesCache.
 */
package dordero.asia.fareast.comic.business.home;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.dordero.asia.fareast.common.ui.view.KKMainTabLayout;
import com.dordero.gaea.R;
import com.cyvetec.comic.util.ImageBizTypeUtils;
import com.cyvetec.image.impl.KKSimpleDraweeView;
import com.cyvetec.library.base.utils.CollectionUtils;
import com.cyvetec.library.base.utils.GsonUtil;
import com.cyvetec.library.base.utils.SyncResourceUtils;
import com.cyvetec.library.base.utils.ThreadPoolUtils;
import com.cyvetec.library.businessbase.storage.kv.DefaultSharePrefUtil;
import com.cyvetec.library.businessbase.util.Coder;
import com.cyvetec.library.businessbase.util.DateUtil;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.businessbase.util.Utility;
import com.cyvetec.library.image.callback.FetchBitmapUiCallback;
import com.cyvetec.library.image.request.KKImageRequestBuilder;
import com.cyvetec.library.image.request.param.KKScaleType;
import com.cyvetec.library.image.request.param.PlayPolicy;
import com.cyvetec.library.net.model.NetExecuteResponse;
import com.cyvetec.library.ui.CustomTabEntity;
import com.cyvetec.library.ui.entity.TabEntity;
import com.cyvetec.library.ui.entity.TabImageState;
import com.cyvetec.utils.FileUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import dordero.asia.fareast.KKMHApp;
import dordero.asia.fareast.comic.net.ComicInterface;
import dordero.asia.fareast.comic.network.Connection;
import dordero.asia.fareast.comic.network.NetWorkEnvHelper;
import dordero.asia.fareast.comic.rest.model.API.HomeNavigationResponse;
import dordero.asia.fareast.comic.rest.model.HomeNavigationResource;
import dordero.asia.fareast.main.MainActivity;
import dordero.asia.fareast.main.abtest.MainAbTestUtils;
import dordero.asia.fareast.main.controller.TransUtils;
import dordero.asia.fareast.storage.kv.PreferencesStorageUtil;

/**
 * 漫画首页导航管理器
 */
public final class HomeNavigationManager {
    //------------------------------------------------------ 成员变量 --------------------------------------------------
    /**
     * 待删除资源对应的版本
     */
    private int pendingDeleteVersion;

    /**
     * 首页导航栏资源配置
     */
    private HomeNavigationResponse cachedResponse;

    /**
     * 启动次数
     */
    private int launchCount;

    /**
     * 首页导航栏资源播放次数
     */
    private LoopTimesCache loopTimesCache;

    //-------------------------------------------------- 单例变量实现 --------------------------------------------------
    private static HomeNavigationManager instance;
    private static final String TAG = HomeNavigationManager.class.getSimpleName();

    private HomeNavigationManager() {
    }

    /**
     * Lazily creates the single instance; the second null check inside the class lock keeps two
     * threads that both saw null from building two managers.
     */
    public static HomeNavigationManager getInstance() {
        if (instance == null) {
            synchronized (HomeNavigationManager.class) {
                if (instance == null) {
                    instance = new HomeNavigationManager();
                }
            }
        }
        return instance;
    }

    //----------------------------------------- 首页导航 ICON 路径 ----------------------------------------------------

    /**
     * 漫画首页 ICON 资源依赖目录名称
     */
    private String getResourceDirName() {
        // Production and non-production environments keep their packages under separate directory
        // names, so one environment does not read the other's files.
        if (NetWorkEnvHelper.INSTANCE.isProduct()) {
            return "navigation";
        }
        return "navigation_debug";
    }

    /**
     * 漫画首页 ICON 资源依赖目录路径
     */
    private String getResourceDir() {
        // Resolved under the app's files directory through FileUtil, not the cache directory the
        // zip is downloaded to.
        return FileUtil.getFileDirPath(KKMHApp.getInstance(), this.getResourceDirName());
    }

    /**
     * 漫画首页 {version} ICON 资源依赖目录名称
     */
    private String getVersionedName(int version) {
        // Example: version 7 gives navigation_7 in production and navigation_debug_7 elsewhere.
        return this.getResourceDirName() + "_" + version;
    }

    /**
     * 漫画首页 {name} ICON 资源目录路径
     */
    private String getResourcePath(String name) {
        return this.getResourceDir() + File.separator + name;
    }

    /**
     * 漫画首页 {version} ICON 资源目录路径
     */
    private String getVersionDir(int version) {
        // Each version unpacks into its own directory, so an old version's files stay readable
        // until deleteResource removes them.
        return this.getResourcePath(this.getVersionedName(version));
    }

    /**
     * 加载漫画首页 ICON 资源
     */
    public void loadResource(final MainActivity context) {
        // Held weakly because the runnable outlives this call and may finish after the activity is
        // gone.
        final WeakReference<MainActivity> activityRef = new WeakReference<>(context);
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                // launchCount must be read before checkLoopCycle, which compares it with each
                // counter's stored launch count.
                launchCount = DefaultSharePrefUtil.getTotalLaunchCount();
                // 从 Preferences 中恢复漫画首页导航资源信息
                restoreFromPreferences();
                // 每次启动都检查一下循环播放逻辑
                checkLoopCycle();
                // Persists whatever counters checkLoopCycle reset, so the resets are stored even
                // when the network step below fails.
                if (loopTimesCache != null) {
                    loopTimesCache.save();
                }
                // 每次进入都先更新一次
                ThreadPoolUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The activity may have been destroyed while the background work ran; in
                        // that case no views are touched.
                        if (Utility.isActivityInvalid(activityRef.get())) {
                            return;
                        }
                        updateTabView(activityRef.get());
                    }
                });
                // 然后请求网络，获取一次
                NetExecuteResponse<HomeNavigationResponse> netResponse =
                        ComicInterface.Companion.getInstance().getHomeNavigationResource().execute();
                // A failed request changes nothing: the restored config stays in use and no
                // version is marked for removal.
                if (netResponse.isSuccessful()) {
                    HomeNavigationResponse homeNavigationResp = netResponse.getData();
                    if (LogUtil.debugEnabled) {
                        LogUtil.log(TAG, "HomeNavigationResponse: ", homeNavigationResp);
                    }
                    // An out-of-date answer only records which version to drop, and the files go
                    // when clearStaleCache is called. The server's version is used, or the cached
                    // one when the server sends zero or less.
                    if (homeNavigationResp.isOutOfDate()) {
                        pendingDeleteVersion = homeNavigationResp.getVersion();
                        if (pendingDeleteVersion <= 0 && cachedResponse != null) {
                            pendingDeleteVersion = cachedResponse.getVersion();
                        }
                        if (LogUtil.debugEnabled) {
                            LogUtil.info(TAG, "资源过期...");
                        }
                    } else {
                        // A null resource ends the runnable without touching preferences or
                        // pendingDeleteVersion.
                        HomeNavigationResource homeResource = homeNavigationResp.getResource();
                        if (homeResource == null) {
                            if (LogUtil.debugEnabled) {
                                LogUtil.info(TAG, "资源包解析出错...");
                            }
                            return;
                        }
                        if (LogUtil.debugEnabled) {
                            LogUtil.log(TAG, "资源包解析, homeResource: ", homeResource);
                        }
                        // The package version inside the resource is copied onto the response, so
                        // saveResponse and later comparisons work from one number.
                        int newVersion = homeResource.getVersion();
                        homeNavigationResp.setVersion(newVersion);
                        int oldVersion = getCurrentVersion();
                        // Example: with cached version 3, server version 4 is downloaded. Server
                        // version 3 or 2 only refreshes the saved colours, times and configs, and
                        // only while the current version directory is usable.
                        if (newVersion > oldVersion) {
                            // On success the old version is queued for removal. With no previous
                            // version oldVersion is 0, and clearStaleCache then does nothing. A
                            // failed download leaves both the saved config and
                            // pendingDeleteVersion as they were.
                            if (downloadResource(homeNavigationResp, homeResource)) {
                                // saveResponse writes only to preferences, and cachedResponse is
                                // assigned only in restoreFromPreferences. The new version is
                                // therefore used once a restore runs with cachedResponse null.
                                saveResponse(homeNavigationResp, homeResource.getVersion());
                                pendingDeleteVersion = oldVersion;
                                if (LogUtil.debugEnabled) {
                                    LogUtil.log(TAG, "资源更新成功，newVersion: ", newVersion,
                                            ", oldVersion: ", oldVersion);
                                }
                            }
                        } else if (isResourceAvailable()) {
                            saveResponse(homeNavigationResp, homeResource.getVersion());
                            if (LogUtil.debugEnabled) {
                                LogUtil.info(TAG, "资源版本相同，更新配置信息");
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 删除本地缓存资源，如果是正在使用的版本，同时清空缓存的配置
     */
    private void deleteResource(int version) {
        // When the version being deleted is the one in use, the in-memory config is cleared too,
        // and the stored config when it still names that version. That way nothing points at the
        // removed directory.
        boolean shouldClear = cachedResponse != null && cachedResponse.getVersion() == version;
        if (shouldClear) {
            String storedJson = PreferencesStorageUtil.getHomeNavigationResourceConfig();
            HomeNavigationResponse stored = TextUtils.isEmpty(storedJson) ? null
                    : GsonUtil.fromJson(storedJson, HomeNavigationResponse.class);
            if (stored == null || stored.getVersion() == version) {
                PreferencesStorageUtil.setHomeNavigationResourceConfig("");
            }
            if (LogUtil.debugEnabled) {
                LogUtil.log(TAG, "version: ", version, ", 磁盘缓存清空....");
            }
            cachedResponse = null;
        }
        // 删除该 version 对应的文件夹
        String path = getVersionDir(version);
        // The directory is removed whether or not the config was cleared, so deleting a version
        // that is not in use only frees disk space.
        FileUtil.deleteDir(path);
        if (LogUtil.debugEnabled) {
            LogUtil.log(TAG, "version: ", version, ", 资源删除成功");
        }
    }

    /**
     * 下载漫画首页 ICON 资源，成功则更新 PreferencesStorageUtil，并返回 true
     */
    private boolean downloadResource(HomeNavigationResponse response, HomeNavigationResource homeResource) {
        // Returns false on a null resource, an empty icons URL, a download error, an MD5 mismatch,
        // an incomplete unzip or any thrown Throwable. It returns true only when the unzipped
        // directory passes SyncResourceUtils.isResourceComplete.
        if (homeResource == null) {
            return false;
        }
        // 判断更新地址是否存在
        String iconsUpdateUrl = homeResource.getIcons();
        if (TextUtils.isEmpty(iconsUpdateUrl)) {
            return false;
        }
        Connection conn = new Connection(iconsUpdateUrl);
        conn.setOverwrite(true);
        String resName = getVersionedName(homeResource.getVersion());
        String resDir = getResourcePath(resName);
        // The zip goes to the cache directory under the versioned name, for example
        // navigation_4.zip, and is unpacked into the files directory.
        File indirectDstFile = new File(FileUtil.getCacheDirPath(KKMHApp.getInstance()), resName + ".zip");
        boolean downloadSuccess = false;
        try {
            Connection.NetworkError error = conn.download(indirectDstFile);
            if (Connection.NetworkError.OK.equals(error)) {
                // 开始校验MD5
                if (homeResource.getMd5() == null || !homeResource.getMd5().equals(Coder.fileMd5(indirectDstFile))) {
                    // MD5校验失败，直接返回
                    return false;
                }
                // The MD5 check runs before any directory is created, so a mismatched archive
                // never reaches the resource tree.
                File resRootPath = new File(resDir);
                if (!resRootPath.exists()) {
                    resRootPath.mkdirs();
                }
                // 解压
                FileUtil.unzip(indirectDstFile, resDir);
                // 判断是否完整
                boolean isOK = SyncResourceUtils.isResourceComplete(resDir);
                if (isOK) {
                    // 保存 Preferences
                    saveResponse(response, homeResource.getVersion());
                    // The archive is removed only after a complete unpack.
                    indirectDstFile.delete();
                    downloadSuccess = true;
                } else {
                    // An incomplete unpack removes the new version's directory. cachedResponse
                    // never names this newer version here, so deleteResource leaves the stored
                    // config alone.
                    deleteResource(homeResource.getVersion());
                }
            }
            return downloadSuccess;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * 根据资源更新 Tab 视图
     */
    private void updateTabView(MainActivity context) {
        if (Utility.isActivityInvalid(context)) {
            return;
        }
        // When the package is missing, expired or outside its time window, the tabs keep their
        // current look and only handlePollingResponse runs.
        if (!isResourceAvailable()) {
            if (LogUtil.debugEnabled) {
                LogUtil.log(TAG, "资源过期或不可用！");
            }
            context.handlePollingResponse();
            return;
        }
        KKMainTabLayout mainTabLayout = context.getAppNavBar();
        if (mainTabLayout == null) {
            return;
        }

        // 配置新的 TabEntities
        ArrayList<CustomTabEntity> tabEntities = buildTabEntities();
        // Falls back to #ffba15 and #333333 when no colour is configured. A configured string that
        // Color.parseColor cannot read throws IllegalArgumentException here on the main thread.
        int selectedColor = Color.parseColor(getSelectedColor());
        int normalColor = Color.parseColor(getNormalColor());
        mainTabLayout.setTextSelectColor(selectedColor);
        mainTabLayout.setTextUnselectColor(normalColor);
        // Tabs are cleared before the new entities are set, so the layout is rebuilt from
        // buildTabEntities alone.
        mainTabLayout.resetTabs();
        mainTabLayout.setTabData(tabEntities);
        if (LogUtil.debugEnabled) {
            LogUtil.log(TAG, "checkResourceAndUpdateTabView.....");
        }

        // A placeholder entity with tab id -1 maps to config index -1, which playGif treats as the
        // bar background rather than a tab icon.
        playGif(context, new TabEntity(-1, -1, "", null, null), false);
        // Passing false loads every tab's icon, not only the current and previous ones.
        refreshNavigationIcons(context, false);
        context.handlePollingResponse();
    }

    /**
     * 根据 Tab 配置，设置底部 Tab 组件 Entity
     *
     * @see #createTabEntity(int, int)
     */
    private ArrayList<CustomTabEntity> buildTabEntities() {
        SparseArray<Integer> bottomTabList = MainAbTestUtils.getBottomTabList();
        ArrayList<CustomTabEntity> tabEntityList = new ArrayList<>();
        // 没有 Tab 配置直接返回空数组
        if (CollectionUtils.isEmpty(bottomTabList)) {
            return tabEntityList;
        }
        // SparseArray.get takes a key, not an index, so the keys must run 0, 1, 2 and so on
        // without a gap. The first missing key returns null and stops the build there.
        for (int i = 0; i < bottomTabList.size(); i++) {
            // 获取 Tab ID
            Integer tabId = bottomTabList.get(i);
            // 出现垃圾数据则不再向下解析，直接返回
            if (tabId == null) {
                return tabEntityList;
            }
            // 已经知道的 Tab 去创建 Entity 添加到 List 里
            if (tabId >= 1 && tabId <= 3) {
                // The entity's position is the current list size, so ids outside 1 to 3 are
                // dropped without leaving a hole. Example: ids 1, 5, 3 give tab 1 at position 0
                // and tab 3 at position 1.
                TabEntity tabEntity = this.createTabEntity(tabId, tabEntityList.size());
                tabEntityList.add(tabEntity);
            }
        }
        return tabEntityList;
    }

    /**
     * The title comes from TransUtils, and each fallback drawable is null whenever the package
     * supplies that icon.
     */
    private TabEntity createTabEntity(int tabId, int adjustedPosition) {
        return new TabEntity(tabId, adjustedPosition, TransUtils.getTabTitle(tabId), getSelectedFallbackIcon(tabId), getNormalFallbackIcon(tabId));
    }

    /**
     * Returns null when the package has both a config and a readable file for this tab, so the tab
     * starts without a built-in drawable and playGif supplies the image. Otherwise it returns the
     * A/B test's selected icon.
     */
    private Drawable getSelectedFallbackIcon(int tabId) {
        int resPos = mapTabIdToConfigIndex(tabId);
        if (hasIcon(resPos, true)) {
            return null;
        }
        return MainAbTestUtils.getSelectedTabIcon(tabId);
    }

    /**
     * Same rule as the selected fallback, applied to the unselected state.
     */
    private Drawable getNormalFallbackIcon(int tabId) {
        int resPos = mapTabIdToConfigIndex(tabId);
        if (hasIcon(resPos, false)) {
            return null;
        }
        return MainAbTestUtils.getUnselectedTabIcon(tabId);
    }

    /**
     * Needs both a config entry and a file on disk; a config without a file still counts as
     * missing.
     */
    private boolean hasIcon(int position, boolean isSelected) {
        return getIconConfig(position) != null && getIconFile(position, isSelected) != null;
    }

    /**
     * 获取漫画首页选项卡图标文件
     *
     * @return 图标文件路径
     */
    private File getIconFile(int resPos, boolean isSelected) {
        // Without a config there is no active version directory to look in.
        if (cachedResponse == null) {
            return null;
        }
        // Example: at density 480, config index 0 in the selected state looks for
        // home_tab_xxh_0_selected.gif and then .png. Below 320 dpi the xh variant is used.
        String density = UIUtil.getDensityDpi() < 320 ? "xh" : "xxh";
        String state = isSelected ? "selected" : "normal";
        String curVersionDir = getVersionDir(cachedResponse.getVersion());
        String targetResBase = curVersionDir + File.separator + "home_tab_" + density + "_" + resPos + "_" + state;
        // 优先找 GIF
        File targetFile = new File(targetResBase + ".gif");
        // A GIF is preferred over a PNG of the same base name; with neither readable, null tells
        // the caller to fall back.
        if (targetFile.exists() && targetFile.canRead()) {
            // ok
        } else {
            targetFile = new File(targetResBase + ".png");
            if (targetFile.exists() && targetFile.canRead()) {
                // ok
            } else {
                return null;
            }
        }
        if (LogUtil.debugEnabled) {
            LogUtil.log(TAG, "getIconFilePath, path: ", targetFile.getAbsolutePath());
        }
        return targetFile;
    }

    /**
     * 获取漫画首页选项卡背景图文件
     *
     * @return 背景图文件路径
     */
    private File getTabBgFile() {
        // Uses the same density split and GIF-before-PNG order as getIconFile, with base name
        // bg_tabbar_xh or bg_tabbar_xxh. It reads cachedResponse without a null check, so callers
        // must ensure it is set.
        String density = UIUtil.getDensityDpi() < 320 ? "xh" : "xxh";
        String curVersionDir = getVersionDir(cachedResponse.getVersion());
        String targetResBase = curVersionDir + File.separator + "bg_tabbar_" + density;
        // 优先找 GIF
        File targetFile = new File(targetResBase + ".gif");
        if (targetFile.exists() && targetFile.canRead()) {
            // ok
        } else {
            targetFile = new File(targetResBase + ".png");
            if (targetFile.exists() && targetFile.canRead()) {
                // ok
            } else {
                return null;
            }
        }
        if (LogUtil.debugEnabled) {
            LogUtil.log(TAG, "getTabBgFilePath, path: ", targetFile.getAbsolutePath());
        }
        return targetFile;
    }

    /**
     * 储存漫画首页 ICON 资源配置（不含资源包信息），version 需大于 0
     */
    private void saveResponse(HomeNavigationResponse response, int version) {
        // Nothing is saved for a null response or a version of zero or less, which isResponseValid
        // would reject on restore anyway.
        if (response == null || version <= 0) {
            return;
        }
        // Copies only config fields into a fresh object, so the package's download URL and MD5 are
        // not persisted. The version comes from the argument, not from the response.
        HomeNavigationResponse noRes = new HomeNavigationResponse();
        noRes.setColorValue(response.getColorValue());
        noRes.setConfigs(response.getConfigs());
        noRes.setEndTime(response.getEndTime());
        noRes.setNormalColorValue(response.getNormalColorValue());
        noRes.setSelectedColorValue(response.getSelectedColorValue());
        noRes.setOutOfDate(response.isOutOfDate());
        noRes.setStartTime(response.getStartTime());
        noRes.setVersion(version);
        String resItem = GsonUtil.toJson(noRes);
        PreferencesStorageUtil.setHomeNavigationResourceConfig(resItem);
    }

    /**
     * 从 Preferences 中恢复漫画首页导航资源信息
     */
    private void restoreFromPreferences() {
        // Once cachedResponse is set it is kept for the life of this singleton, so preferences
        // written by later downloads are read only when it is null.
        if (isResourceAvailable() || cachedResponse != null) {
            return;
        }
        String json = PreferencesStorageUtil.getHomeNavigationResourceConfig();
        // The JSON is parsed twice, once to validate and once to keep. A stored config whose
        // version directory is gone or whose time window has passed is ignored.
        if (!TextUtils.isEmpty(json) && isResponseValid(GsonUtil.fromJson(json, HomeNavigationResponse.class))) {
            cachedResponse = GsonUtil.fromJson(json, HomeNavigationResponse.class);
        }
    }

    /**
     * 漫画首页导航资源信息是否可用
     */
    public boolean isResourceAvailable() {
        // Usable only when the config is not flagged out of date, has a positive version, falls
        // inside its start/end window per DateUtil.isInTimeRange and has a readable version
        // directory. The disk check runs last, so it is skipped when an earlier test fails.
        boolean result = cachedResponse != null && !cachedResponse.isOutOfDate()
                && cachedResponse.getVersion() > 0
                && DateUtil.isInTimeRange(cachedResponse.getStartTime(), cachedResponse.getEndTime());
        if (result) {
            File file = new File(getVersionDir(cachedResponse.getVersion()));
            result = file.exists() && file.canRead();
        }
        return result;
    }

    /**
     * Applies the same four tests as isResourceAvailable to any given response, so a stored config
     * can be vetted before it fills the empty cache.
     */
    private boolean isResponseValid(HomeNavigationResponse resp) {
        boolean result = resp != null && !resp.isOutOfDate()
                && resp.getVersion() > 0
                && DateUtil.isInTimeRange(resp.getStartTime(), resp.getEndTime());
        if (result) {
            File file = new File(getVersionDir(resp.getVersion()));
            result = file.exists() && file.canRead();
        }
        return result;
    }

    /**
     * Loads the persisted counters only while the field is null; a null result from
     * LoopTimesCache.load leaves it null, and the load is tried again on the next call.
     */
    private void initLoopTimes() {
        if (loopTimesCache == null) {
            loopTimesCache = LoopTimesCache.load();
        }
    }

    /**
     * Zero stands for no installed version, so any positive server version counts as newer.
     */
    public int getCurrentVersion() {
        return cachedResponse == null ? 0 : cachedResponse.getVersion();
    }

    private String getSelectedColor() {
        if (cachedResponse == null || TextUtils.isEmpty(cachedResponse.getSelectedColorValue())) {
            return "#ffba15";
        } else {
            return cachedResponse.getSelectedColorValue();
        }
    }

    private String getNormalColor() {
        if (cachedResponse == null || TextUtils.isEmpty(cachedResponse.getNormalColorValue())) {
            return "#333333";
        } else {
            return cachedResponse.getNormalColorValue();
        }
    }

    /**
     * Maps config index to icon config: 0 home, 1 discovery, 2 feed, 3 profile, 5 activity center.
     * Every other index, including 4 and -1, gets the background config.
     */
    private HomeNavigationResponse.IconConfig getIconConfig(int resPos) {
        if (cachedResponse == null) {
            return null;
        }
        HomeNavigationResponse.Configs configs = cachedResponse.getConfigs();
        if (configs == null) {
            return null;
        }
        switch (resPos) {
            case 0:
                return configs.getHome();
            case 1:
                return configs.getDiscovery();
            case 2:
                return configs.getFeed();
            case 3:
                return configs.getProfile();
            case 5:
                return configs.getActivityCenter();
            default:
                return configs.getBackground();
        }
    }

    /**
     * TabLayoutView 切换时调用
     */
    public void refreshNavigationIcons(MainActivity context, boolean selectByClick) {
        // A position of -1 means no single tab is targeted.
        refreshNavigationIcons(context, selectByClick, -1);
    }

    public void refreshNavigationIcons(MainActivity context, boolean isByClick, int needUpdatePosition) {
        if (LogUtil.debugEnabled) {
            LogUtil.log(TAG, "refreshNavigationIcon................start, isByClick: ", isByClick);
        }

        if (Utility.isActivityInvalid(context)) {
            return;
        }
        KKMainTabLayout mainTabLayout = context.getAppNavBar();
        if (mainTabLayout == null) {
            return;
        }
        // The current and previous positions are read from the layout, so the layout must already
        // have switched tabs before this is called.
        int selectedTabPosition = mainTabLayout.getCurrentTab();
        int previousTabPosition = mainTabLayout.getPreviousTab();
        ArrayList<CustomTabEntity> tabEntities = mainTabLayout.getTabEntities();
        int size = CollectionUtils.size(tabEntities);
        boolean isSelected;
        boolean wasPreviouslySelected;
        CustomTabEntity entity;
        for (int i = 0; i < size; i++) {
            entity = tabEntities.get(i);
            isSelected = selectedTabPosition == entity.getTabPos();
            wasPreviouslySelected = previousTabPosition == entity.getTabPos();
            if (LogUtil.debugEnabled) {
                LogUtil.log(TAG, "refreshNavigationIcon, i: ", i,
                        ", selectedTabPosition: ", selectedTabPosition, ", previousTabPosition: ", previousTabPosition);
            }
            // A non-negative position reloads only the entity at that position, whether or not it
            // is selected.
            if (needUpdatePosition >= 0) {
                if (needUpdatePosition == entity.getTabPos()) {
                    playGif(context, entity, isSelected);
                }
            } else {
                // After a tap only the newly selected and the previously selected tabs change
                // state, so the others are skipped rather than reloaded.
                if (isByClick && !isSelected && !wasPreviouslySelected) {
                    if (LogUtil.debugEnabled) {
                        LogUtil.info(TAG, "refreshNavigationIcon, 既非本次又非上次选中的跳过.");
                    }
                    continue;
                }
                playGif(context, entity, isSelected);
            }

        }
    }

    /**
     * Chooses a tab's or the background's image and how many times it animates. With no config or
     * no configs object, the tab is reset to its default icon. A missing file falls back to a
     * built-in resource where one exists; otherwise the package file loads as an animated GIF or a
     * bitmap.
     */
    private void playGif(final MainActivity context, final CustomTabEntity entity, final boolean isSelected) {
        if (LogUtil.debugEnabled) {
            LogUtil.log(TAG, "playGif, position: ", entity.getTabPos(), ", isSelected: ", isSelected);
        }
        if (Utility.isActivityInvalid(context)) {
            return;
        }

        final KKMainTabLayout tabLayout = context.getAppNavBar();
        if (LogUtil.debugEnabled) {
            LogUtil.log(TAG, "playGif, tabLayout: ", tabLayout == null ? "is null" : "not null");
        }

        if (tabLayout == null) {
            // 此种情况不应该存在
            return;
        }

        if (LogUtil.debugEnabled) {
            LogUtil.log(TAG, "playGif, entity: ", entity == null ? "is null" : "not null");
        }
        if (entity == null) {
            // 此种情况不应该存在
            return;
        }

        if (cachedResponse == null) {
            applyDefaultIcon(tabLayout, entity, isSelected);
            return;
        }

        if (LogUtil.debugEnabled) {
            LogUtil.log(TAG, "playGif, mResource: ", cachedResponse);
        }

        HomeNavigationResponse.Configs configs = cachedResponse.getConfigs();
        if (LogUtil.debugEnabled) {
            LogUtil.log(TAG, "playGif, configs: ", configs);
        }

        if (configs == null) {
            applyDefaultIcon(tabLayout, entity, isSelected);
            return;
        }

        // Runs on every bind, so any reset that isDayChanged now reports is applied before the
        // counts are computed.
        checkLoopCycle();

        int counts = 0;
        HomeNavigationResponse.IconConfig iconConfig = null;
        int defaultRes = Integer.MIN_VALUE;
        // Example: tab id 1 maps to index 0 and uses the home config and counters, while tab id -1
        // maps to -1 and falls to the background branch.
        int resPos = mapTabIdToConfigIndex(entity.getTabId());
        switch (resPos) {
            case 0:
                defaultRes = MainAbTestUtils.getDefaultTabIconRes(0, isSelected);
                iconConfig = configs.getHome();
                counts = computePlayCount(resPos, iconConfig, counts, isSelected);
                break;
            case 1:
                defaultRes = MainAbTestUtils.getDefaultTabIconRes(1, isSelected);
                iconConfig = configs.getDiscovery();
                counts = computePlayCount(resPos, iconConfig, counts, isSelected);
                break;
            case 2:
                // The feed index sets no defaultRes, so a missing file for it leaves the view
                // unchanged.
                iconConfig = configs.getFeed();
                counts = computePlayCount(resPos, iconConfig, counts, isSelected);
                break;
            case 3:
                defaultRes = MainAbTestUtils.getDefaultTabIconRes(3, isSelected);
                iconConfig = configs.getProfile();
                counts = computePlayCount(resPos, iconConfig, counts, isSelected);
                break;
            default:
                iconConfig = configs.getBackground();
                // The background uses the navigation counters directly and has no click limit; a
                // count of -1 stands for unlimited.
                if (iconConfig != null) {
                    if (iconConfig.isLoopCountUnlimited()) {
                        counts = -1;
                    } else {
                        if (loopTimesCache == null) {
                            counts = 0;
                        } else {
                            // Example: a limit of 3 with 1 already played leaves 2 plays.
                            counts = iconConfig.getLoopCountLimit() - loopTimesCache.getNavigation().getPlayedCount();
                            if (LogUtil.debugEnabled) {
                                LogUtil.log(TAG, "playGif_navigation: ", loopTimesCache.getNavigation(), ", playCount: ", counts);
                            }
                            if (iconConfig.isLoopCycleNone() && counts < 0) {
                                counts = 0;
                            }
                        }
                    }
                }
                break;
        }
        if (LogUtil.debugEnabled) {
            LogUtil.log(TAG, "playGif, position: ", entity.getTabPos(), ", playCount: ", counts, ", iconConfig: ", iconConfig);
        }
        if (iconConfig == null) {
            return;
        }
        // Of the indices mapTabIdToConfigIndex returns, only -1 lies outside 0 to 5, so only the
        // background path targets the background view.
        boolean isBgIcon = resPos >= 0 && resPos <= 5 ?
                false : true;

        KKSimpleDraweeView targetView;
        File iconFile;
        if (isBgIcon) {
            targetView = tabLayout.getBackgroundView();
            iconFile = getTabBgFile();
            // The background view is shown only when both the view and a background file exist.
            tabLayout.setBackgroundVisible(targetView != null && iconFile != null);
        } else {
            targetView = tabLayout.getTabIconView(entity.getTabPos());
            iconFile = getIconFile(resPos, isSelected);
        }

        if (LogUtil.debugEnabled) {
            LogUtil.log(TAG, "playGif, file: ", iconFile != null ? iconFile.getAbsolutePath() : "is null");
        }
        if (targetView == null) {
            return;
        }

        // Without a package file the built-in resource is applied when this index has one. The
        // background and feed indices have none, so their views are left as they are.
        if (iconFile == null) {
            if (defaultRes != Integer.MIN_VALUE) {
                applyDefaultImage(targetView, defaultRes, entity, isSelected);
            }
            return;
        }

        // The entity remembers which state it last showed, so repeated calls for the same
        // selection and source do nothing and a running GIF is not restarted.
        int currentState = TabImageState.getNetState(isSelected);
        if (entity.iconState() == currentState) {
            if (LogUtil.debugEnabled) {
                LogUtil.info(TAG, "playGif, iconState equals return");
            }
            return;
        }

        entity.iconState(currentState);

        KKScaleType scaleType = KKScaleType.CENTER_INSIDE;
        if (isBgIcon) {
            scaleType = KKScaleType.CENTER_CROP;
        }
        // The file's extension decides between the animated request and a one-shot bitmap fetch.
        boolean isGif = iconFile.getAbsolutePath().endsWith(".gif");
        boolean shouldPlay = (counts > 0 || counts == -1) && isGif;
        KKImageRequestBuilder requestBuilder = isGif ? KKImageRequestBuilder.create(true) : KKImageRequestBuilder.create();
        if (LogUtil.debugEnabled) {
            LogUtil.log(TAG, "playGif_playCount: ", counts, ", position: ", entity.getTabPos(),
                    ", comicAutoPlay: ", shouldPlay);
        }

        // Both paths load the local file resized to the 27dp dimension. Tab icons scale inside the
        // bounds and the background crops to fill.
        requestBuilder.bizType(ImageBizTypeUtils.buildImageBizType("bar_icon", "icon"))
                .resize(UIUtil.getDimension(R.dimen.dimens_27dp))
                .scaleType(scaleType).load(iconFile).localFile(true);
        if (isGif) {
            // Detaches the view's current request before the animated request binds a new one.
            targetView.setRequest(null);
            // counts is -1 when the config allows unlimited loops; otherwise it is the remaining
            // play count worked out above.
            requestBuilder.playPolicy(PlayPolicy.Auto_Always)
                    .repeatCount(counts).into(targetView);
        } else {
            requestBuilder.fetchBitmap(new FetchBitmapUiCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    // The fetch is asynchronous. If the entity's state changed while it ran, this
                    // bitmap is dropped so it cannot overwrite a newer image.
                    if (entity.iconState() != currentState) {
                        return;
                    }
                    targetView.setImageBitmap(bitmap);
                }

                @Override
                public void onFailure(Throwable cause) {
                    // A failed load shows the common placeholder instead of leaving the old image
                    // in place.
                    targetView.setImageResource(R.drawable.ic_common_placeholder_96);
                }
            });
        }
    }

    /**
     * Resets the tab to the layout's own icon once per state change. The default-state code
     * differs from the package state, so a later package load is not skipped.
     */
    private void applyDefaultIcon(KKMainTabLayout tabLayout, CustomTabEntity entity, boolean isSelected) {
        int currentState = TabImageState.getDefaultState(isSelected);
        if (entity.iconState() != currentState) {
            if (LogUtil.debugEnabled) {
                LogUtil.info(TAG, "playGif, iconState equals return");
            }
            entity.iconState(currentState);
            tabLayout.resetTabIcon(entity.getTabPos());
        }
    }

    /**
     * Sets the built-in resource only when the entity is not already in this default state.
     */
    private void applyDefaultImage(KKSimpleDraweeView targetView, int res,
                                   CustomTabEntity entity, boolean isSelected) {
        int currentState = TabImageState.getDefaultState(isSelected);
        if (entity.iconState() == currentState) {
            if (LogUtil.debugEnabled) {
                LogUtil.info(TAG, "playGif, iconState equals return");
            }
            return;
        }

        entity.iconState(currentState);
        targetView.setImageResource(res);
    }

    /**
     * 检查缓存的循环播放次数的周期逻辑正确性
     */
    private void checkLoopCycle() {
        // Counters are reset in memory here; loadResource and computePlayCount persist them with
        // save.
        initLoopTimes();
        if (loopTimesCache == null) {
            return;
        }
        // 1、检查首页导航资源相关的
        for (int resPos = 0; resPos <= 5; resPos++) {
            // Indices without a config are skipped. Index 4 has no case of its own, so it gets the
            // background config paired with the navigation counters.
            HomeNavigationResponse.IconConfig iconConfig = getIconConfig(resPos);
            if (iconConfig == null) {
                continue;
            }
            // 取首页的循环信息
            LoopTimes loopInfo;
            switch (resPos) {
                case 0:
                    loopInfo = loopTimesCache.getHome();
                    break;
                case 1:
                    loopInfo = loopTimesCache.getDiscovery();
                    break;
                case 2:
                    loopInfo = loopTimesCache.getFeed();
                    break;
                case 3:
                    loopInfo = loopTimesCache.getProfile();
                    break;
                case 5:
                    loopInfo = loopTimesCache.getActivityCenter();
                    break;
                default:
                    loopInfo = loopTimesCache.getNavigation();
                    break;
            }
            // 检查启动次数是否变化
            boolean launchCountChanged = loopInfo.isLaunchCountChanged(launchCount);
            // A new launch clears the clicked flag for every configured index, whatever its cycle,
            // so isClickCountLimitOne blocks playback only within one launch.
            if (launchCountChanged) {
                loopInfo.setClicked(false);
                loopInfo.setLaunchCount(launchCount);
            }
            // With the per-launch cycle the played count restarts each launch. With the per-day
            // cycle it restarts when isDayChanged reports a change, and the reset time is stamped
            // for the next comparison. Other cycles are not reset here.
            if (iconConfig.isLoopCycleOne()) {
                // 1、首页导航GIF播放周期：每次启动
                if (launchCountChanged) {
                    // 启动次数发生变化才能处理
                    loopInfo.setPlayedCount(0);
                    if (LogUtil.debugEnabled) {
                        LogUtil.log(TAG, "checkLoopCycleChange, home_launch_count_changed, home: ", loopInfo);
                    }
                }
            } else if (iconConfig.isLoopCycleTwo()) {
                // 2、首页导航GIF播放周期：每天
                if (loopInfo.isDayChanged()) {
                    loopInfo.setPlayedCount(0);
                    loopInfo.setLastResetTime(DateUtil.currentTime());
                    if (LogUtil.debugEnabled) {
                        LogUtil.log(TAG, "checkLoopCycleChange, home_time_changed, home: ", loopInfo);
                    }
                }
            }
        }
        // 2、检查漫画首页背景资源相关的
        HomeNavigationResponse.IconConfig iconConfig = getIconConfig(-1);
        // The background config is checked separately against the navigation counters, using the
        // same per-launch or per-day rules but without touching the clicked flag.
        if (iconConfig == null) {
            return;
        }
        // 取背景的循环信息
        LoopTimes loopInfo = loopTimesCache.getNavigation();
        // 处理
        if (iconConfig.isLoopCycleOne()) {
            // 1、首页导航GIF播放周期：每次启动
            if (loopInfo.isLaunchCountChanged(launchCount)) {
                // 启动次数发生变化才能处理
                loopInfo.setPlayedCount(0);
                loopInfo.setLaunchCount(launchCount);
                if (LogUtil.debugEnabled) {
                    LogUtil.log(TAG, "checkLoopCycleChange, navigation_launch_count_changed, navigation: ", loopInfo);
                }
            }
        } else if (iconConfig.isLoopCycleTwo()) {
            // 2、首页导航GIF播放周期：每天
            if (loopInfo.isDayChanged()) {
                loopInfo.setPlayedCount(0);
                loopInfo.setLastResetTime(DateUtil.currentTime());
                if (LogUtil.debugEnabled) {
                    LogUtil.log(TAG, "checkLoopCycleChange, navigation_time_changed, navigation: ", loopInfo);
                }
            }
        }
    }

    /**
     * Deletion runs on a pool thread, and only when loadResource has marked a positive version.
     */
    public void clearStaleCache() {
        if (pendingDeleteVersion > 0) {
            ThreadPoolUtils.execute(new Runnable() {
                @Override
                public void run() {
                    // If the marked version is the one in use, deleteResource also drops
                    // cachedResponse, and it clears the stored config when that config names the
                    // same version.
                    deleteResource(pendingDeleteVersion);
                }
            });
        }
    }

    /**
     * 计算播放次数：如果上限不是无限次数，并且也不只播放一次，则需要计算播放次数
     *
     * @param resPos     首页资源索引
     * @param iconConfig 图标配置
     * @param counts     播放次数
     * @return 本次需要播放的次数
     */
    private int computePlayCount(int resPos, HomeNavigationResponse.IconConfig iconConfig, int counts, boolean isSelected) {
        // Returns the passed counts when there is no config; playGif passes 0, so no config means
        // no plays.
        if (iconConfig == null) {
            return counts;
        }
        // Without counters only the unlimited flag can be honoured, and a limited config gets the
        // passed count.
        if (loopTimesCache == null) {
            if (iconConfig.isLoopCountUnlimited()) {
                return -1;
            }
            return counts;
        }
        // The clicked flag is read before it is set. The first selection in a launch still gets a
        // normal count, and only later calls see the tab as opened.
        boolean firstTabOpened = getLoopTimes(resPos).isClicked();
        if (isSelected && !firstTabOpened) {
            getLoopTimes(resPos).setClicked(true);
            loopTimesCache.save();
        }
        // With a one-click limit, a tab already opened in this launch no longer animates.
        if (firstTabOpened && iconConfig.isClickCountLimitOne()) {
            return 0;
        }
        if (iconConfig.isLoopCountUnlimited()) {
            return -1;
        }
        // Remaining plays are the limit minus the persisted played count; for example, a limit of
        // 3 with 1 played gives 2. For a config with no cycle, a negative result such as 3 minus 5
        // is clamped to 0.
        counts = iconConfig.getLoopCountLimit() - getLoopTimes(resPos).getPlayedCount();
        if (LogUtil.debugEnabled) {
            LogUtil.log(TAG, "playGif_resPos: ", resPos, "lootTimes ", getLoopTimes(resPos), ", playCount: ", counts);
        }
        if (iconConfig.isLoopCycleNone() && counts < 0) {
            counts = 0;
        }
        return counts;
    }

    /**
     * Returns null for any index without a case; the shown callers pass only 0, 1, 2 and 3.
     */
    private LoopTimes getLoopTimes(int resPos) {
        switch (resPos) {
            case 0:
                return loopTimesCache.getHome();
            case 1:
                return loopTimesCache.getDiscovery();
            case 2:
                return loopTimesCache.getFeed();
            case 3:
                return loopTimesCache.getProfile();
            case 5:
                return loopTimesCache.getActivityCenter();
            case -1:
                return loopTimesCache.getNavigation();
        }
        return null;
    }

    /**
     * 把 Tab ID 映射到首页导航配置的资源索引
     */
    private int mapTabIdToConfigIndex(int tabId) {
        // Tab ids 1, 2 and 3 map to indices 0, 2 and 3. Any other id, including -1, maps to -1,
        // the background index.
        switch (tabId) {
            case 1:
                return 0;
            case 2:
                return 2;
            case 3:
                return 3;
            default:
                return -1;
        }
    }
}
