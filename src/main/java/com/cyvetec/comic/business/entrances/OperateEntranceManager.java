/*
 * Fetches the operation entrances for the current data category: small icons, drop-down skins, a
 * home top banner and a left-top icon. The results are merged with per-entrance rows in the local
 * database and cached in a lazily created singleton. Loading starts when the singleton is built
 * and runs again whenever the data category's filter label or channel gender changes. A network
 * failure schedules delayed retries from a shared budget of three. Database work runs through
 * DatabaseExecutor, and weakly held listeners are notified when it finishes. The manager also
 * binds the game-center icon on the UI thread, deciding its red dot from profile item configs and
 * saving dismissals in preferences.
 */
package com.cyvetec.comic.business.entrances;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.cyvetec.android.arouter.launcher.ARouter;
import com.cyvetec.comic.manager.DataCategoryManager;
import com.cyvetec.comic.rest.model.API.MainProfileBusinessResponse;
import com.cyvetec.comic.rest.model.API.OperateEntranceResponse;
import com.cyvetec.comic.rest.model.DropDownDerma;
import com.cyvetec.comic.rest.model.HomeTopBanner;
import com.cyvetec.comic.rest.model.LeftTopIcon;
import com.cyvetec.comic.rest.model.MainProfileItemConfig;
import com.cyvetec.comic.rest.model.SmallIcon;
import com.cyvetec.community.eventbus.GameRedDot;
import com.cyvetec.library.account.api.IKKAccountOperation;
import com.cyvetec.library.base.Global;
import com.cyvetec.library.base.utils.NoLeakRunnable;
import com.cyvetec.library.base.utils.ThreadPoolUtils;
import com.cyvetec.library.businessbase.storage.db.DatabaseExecutor;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.businessbase.util.Utility;
import com.cyvetec.library.net.callback.Callback;
import com.cyvetec.library.net.exception.NetException;
import com.cyvetec.library.tracker.EventType;
import com.cyvetec.library.ui.view.KKRedDotView;
import com.cyvetec.modularization.provider.IKKNavService;
import com.cyvetec.navigation.action.INavAction;
import com.cyvetec.net.BizAPIRestClient;
import com.cyvetec.storage.db.orm.DaoManager;
import com.cyvetec.storage.db.orm.dao.OperateEntranceDao;
import com.cyvetec.storage.db.orm.entity.HomeTopBannerEntity;
import com.cyvetec.storage.db.orm.entity.LeftTopIconEntity;
import com.cyvetec.storage.db.orm.entity.SmallIconEntity;
import com.cyvetec.utils.BizPreferenceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 运营入口管理器.
 *
 * <p>管理小图标（SmallIcon）、下拉皮肤（DropDownDerma）、首页顶部 Banner（HomeTopBanner）、
 * 左上角图标（LeftTopIcon）以及个人主页游戏入口红点（GameRedDot / MainProfileItemConfig.BusinessConfig）。
 */
public class OperateEntranceManager {

    /**
     * Retry budget shared by every load; scheduleRetry spends one per failure, and nothing in this
     * class restores it after a success.
     */
    private int retryCount = 3;
    /**
     * Weak references keep a registered page from being held alive. References whose target was
     * collected stay in the list and are skipped on notify. Every access is guarded by the class
     * lock.
     */
    private final List<WeakReference<EntranceChangedListener>> listeners = new ArrayList<>();
    /**
     * One reusable retry runnable; NoLeakRunnable holds its host context, which scheduleRetry
     * replaces on each later failure.
     */
    private NoLeakRunnable<Context> retryTask;
    private MainProfileBusinessResponse mainProfileResponse;
    private List<DropDownDerma> dropDownDermas;
    private List<SmallIcon> smallIcons;
    private HomeTopBanner homeTopBanner;
    private LeftTopIcon leftTopIcon;
    /**
     * The business config that shouldShowRedDot last chose; dismissRedDot uses it to record which
     * id the user clicked.
     */
    private MainProfileItemConfig.BusinessConfig redDotConfig;
    private static volatile OperateEntranceManager instance;
    /**
     * Any change of filter label or channel gender reloads every entrance using the application
     * context.
     */
    private DataCategoryManager.DataCategoryChangeListener dataCategoryListener = new DataCategoryManager.DataCategoryChangeListener() {

        @Override
        public void onFilterLabelChanged(int newId, String newLabel) {
            loadEntrances(Global.getContext());
        }

        @Override
        public void onChannelGenderChange(int gender) {
            loadEntrances(Global.getContext());
        }
    };

    /**
     * The first load is started as soon as the singleton is created.
     */
    private OperateEntranceManager() {
        Context context = Global.getContext();
        initialize(context);
    }

    /**
     * Double-checked locking: the volatile field makes other threads see a fully built manager.
     */
    public static OperateEntranceManager getInstance() {
        if (instance == null) {
            synchronized (OperateEntranceManager.class) {
                if (instance == null) {
                    instance = new OperateEntranceManager();
                }
            }
        }
        return instance;
    }

    private void initialize(Context context) {
        loadEntrances(context);
        DataCategoryManager.getInstance().addListener(dataCategoryListener);
    }

    /**
     * Requests the entrances for the current data category. The flag is true only when the
     * category is CATEGORY_MALE and this is not the first install. Any shown small icon is hidden
     * and the cached list is emptied before the request, so a stale icon cannot appear while the
     * new response is pending.
     */
    private void loadEntrances(Context context) {
        boolean flag = DataCategoryManager.getInstance().getDataCategory() == DataCategoryManager.CATEGORY_MALE && !BizPreferenceUtils.isFirstInstall(context);
        hideSmallIcon();
        if (smallIcons != null) {
            smallIcons.clear();
        }
        // Asynchronous: a failure schedules a retry, and a success stores the response on the DAO
        // executor.
        BizAPIRestClient.INSTANCE.getOperateEntrance2(
                DataCategoryManager.getInstance().getDataCategory(), flag
        ).enqueue(new Callback<OperateEntranceResponse>() {
            @Override
            public void onFailure(NetException e) {
                scheduleRetry(context);
            }

            @Override
            public void onSuccessful(OperateEntranceResponse response) {
                handleResponse(response);
            }

            private void handleResponse(OperateEntranceResponse response) {
                // Login guides from the same response are pushed to the account service before any
                // entrance is stored.
                IKKAccountOperation service = ARouter.getInstance().navigation(IKKAccountOperation.class);
                service.updateLoginGuides(response.getDiscoverLoginGuide(), response.getHistoryLoginGuide());
                DatabaseExecutor.DAOCallBack<Object> callback = new DatabaseExecutor.DAOCallBack<Object>() {

                    @Override
                    public void onResult(Object result) {
                        notifyEntranceChanged();
                    }
                };
                // All four cache fields are replaced inside one DAO task, and listeners are
                // notified only from its callback, so they read the cache after the database merge
                // has finished.
                DatabaseExecutor.DaoRunnable<Object> runnable = new DatabaseExecutor.DaoRunnable<Object>(callback) {

                    @Override
                    public Object query() {
                        // saveSmallIcons drops icons the user closed, while drop-down skins are
                        // kept exactly as received and are not persisted.
                        smallIcons = saveSmallIcons(response.getSmallIcons());
                        dropDownDermas = response.getDropDownDermas();
                        homeTopBanner = saveHomeTopBanner(response.getHomeTopBanner());
                        leftTopIcon = saveLeftTopIcon(response.getHomeLeftTopIcon());
                        return null;
                    }
                };
                DatabaseExecutor.executeDao(runnable);
            }
        });
        // Runs right after enqueuing, before the response arrives.
        refreshEntranceState(context);
    }

    private void refreshEntranceState(final Context context) {
    }

    /**
     * Only profile items with module type 3 are considered. Within them, the first non-null
     * business config is picked that asks for a red point, whose item is shown and which the user
     * has not dismissed. That config is stored in redDotConfig. A type-3 item with an empty
     * business config list ends the search with false instead of moving on to later items.
     */
    private boolean shouldShowRedDot() {
        if (mainProfileResponse == null) return false;
        List<MainProfileItemConfig> configs = mainProfileResponse.getProfileItemConfigs();
        if (Utility.isEmpty(configs)) return false;
        // Clicked ids are split by remind type and read once per call.
        List<Integer> configIdsType1 = BizPreferenceUtils.getRemindType1ClickedIds();
        List<Integer> configIdsType2 = BizPreferenceUtils.getRemindType2ClickedIds();
        for (MainProfileItemConfig itemConfig : configs) {
            if (itemConfig.getModuleType() != 3) {
                continue;
            }
            // 游戏图标条目的展示开关
            boolean showItem = itemConfig.isShowItem();
            List<MainProfileItemConfig.BusinessConfig> businessConfigs = itemConfig.getBusinessConfig();
            if (Utility.isEmpty(businessConfigs)) return false;
            for (MainProfileItemConfig.BusinessConfig config : businessConfigs) {
                if (config == null) {
                    continue;
                }
                if (config.isShowRedPoint()
                        && showItem
                        && !isRedDotDismissed(config, configIdsType1, configIdsType2)) {
                    redDotConfig = config;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Visibility changes only when both views exist and isGooglePlay is true; in every other case
     * the call does nothing.
     */
    public void setRedDotVisibility(boolean needShow, KKRedDotView mRedDotView,
                                    ImageView mGameIcon, boolean isGooglePlay) {
        if (mRedDotView != null && mGameIcon != null) {
            if (!isGooglePlay) {
                return;
            }
            mRedDotView.setVisibility(needShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Remind types 1 and 2 count as dismissed once their id is in the matching clicked list; any
     * other remind type counts as dismissed from the start. Example: type 2, id 7, clicked list
     * [7] gives true, so no red dot.
     */
    private boolean isRedDotDismissed(MainProfileItemConfig.BusinessConfig redPointConfig,
                                      List<Integer> configIdsType1, List<Integer> configIdsType2) {
        if (redPointConfig.getRemindType() == 1) {
            return configIdsType1.contains(redPointConfig.getId());
        } else if (redPointConfig.getRemindType() == 2) {
            return configIdsType2.contains(redPointConfig.getId());
        }
        return true;
    }

    /**
     * Each failure spends one retry and posts a reload 8000 ms later. Starting from 3, the fourth
     * consecutive failure simply returns. Removing pending callbacks first keeps at most one
     * reload queued.
     */
    private void scheduleRetry(Context context) {
        if (retryCount <= 0) {
            return;
        }
        retryCount--;
        if (retryTask == null) {
            retryTask = new NoLeakRunnable<Context>(context) {
                @Override
                public void run() {
                    Context context = getHost();
                    // The reload is skipped when the held context was collected or
                    // isActivityInvalid rejects it.
                    if (context != null && !Utility.isActivityInvalid(context)) {
                        loadEntrances(context);
                    }
                }
            };
        } else {
            retryTask.setHost(context);
        }
        ThreadPoolUtils.removeCallbacks(retryTask);
        ThreadPoolUtils.postDelayed(retryTask, 8 * 1000);
    }

    public void bindEntrance(final Activity activity, final ImageView gameIcon, final KKRedDotView gameRedDotView,
                             final boolean insertGameIcon, final String pageName) {
        postBindEntrance(activity, gameIcon, gameRedDotView, insertGameIcon, pageName);
    }

    private void postBindEntrance(final Activity activity, final ImageView gameIcon, final KKRedDotView gameRedDotView,
                                  final boolean insertGameIcon, final String pageName) {
        // Nothing is bound for an invalid activity or a missing icon; all view work is moved to
        // the UI thread.
        if (Utility.isActivityInvalid(activity) || gameIcon == null) {
            return;
        }
        activity.runOnUiThread(() -> applyEntranceView(gameIcon, insertGameIcon, gameRedDotView, activity, pageName));
    }

    private void applyEntranceView(ImageView gameIcon, boolean insertGameIcon, KKRedDotView gameRedDotView,
                                   Activity activity, String pageName) {
        // The icon is always made visible and its selected state mirrors insertGameIcon.
        gameIcon.setVisibility(View.VISIBLE);
        gameIcon.setSelected(insertGameIcon);
        // The red dot is only ever turned on here, never hidden. A GameRedDot(true) event tells
        // other subscribers that it is showing.
        if (shouldShowRedDot() && gameRedDotView != null) {
            gameRedDotView.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new GameRedDot(true, "FROM_HOME"));
        }
        gameIcon.setOnClickListener(v -> onEntranceClicked(gameRedDotView, activity, pageName, v));
    }

    private void onEntranceClicked(KKRedDotView gameRedDotView, Activity activity, String pageName, View v) {
        // A click within 500 ms of the previous one is ignored but still reported to the tracking
        // helper.
        if (!UIUtil.isValidClick(500)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // The dismissal is recorded before navigation, so the clicked id is saved even when no
        // navigation service is found.
        dismissRedDot(gameRedDotView);
        IKKNavService navService = ARouter.getInstance().navigation(IKKNavService.class);
        if (navService != null) {
            navService.startGameCenter(activity, pageName);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // 取消红点提醒
    public void dismissRedDot(KKRedDotView gameRedDotView) {
        // Needs a config already chosen by shouldShowRedDot and does nothing unless that config
        // disappears on click. The stored id makes isRedDotDismissed return true for that config
        // on later checks.
        if (redDotConfig == null || gameRedDotView == null) {
            return;
        }
        if (redDotConfig.isClickDisappear()) {
            if (redDotConfig.getRemindType() == 1) {
                BizPreferenceUtils.addRemindType1ClickedId(redDotConfig.getId());
            } else if (redDotConfig.getRemindType() == 2) {
                BizPreferenceUtils.addRemindType2ClickedId(redDotConfig.getId());
            }
            gameRedDotView.setVisibility(View.GONE);
            EventBus.getDefault().post(new GameRedDot(false, "FROM_HOME"));
        }
    }

    /**
     * Returns the first cached icon with any show-area type whose class list in ShowArea contains
     * the given class. The order is the server order, after closed icons were dropped.
     */
    public SmallIcon findSmallIconForArea(Class showAreaClass) {
        if (smallIcons == null || showAreaClass == null) return null;
        for (SmallIcon smallIcon : smallIcons) {
            int[] showAreas = smallIcon.getShowAreas();
            for (int type : showAreas) {
                List<Class<?>> classList = ShowArea.INSTANCE.getClassesByType(type);
                if (classList != null && classList.contains(showAreaClass)) {
                    return smallIcon;
                }
            }
        }
        return null;
    }

    /**
     * Unlike the small-icon lookup, this matches the area's type number directly rather than by
     * class.
     */
    public DropDownDerma findDropDownForArea(ShowAreaBean showArea) {
        if (dropDownDermas == null || showArea == null) return null;
        for (DropDownDerma dropDown : dropDownDermas) {
            int[] showAreas = dropDown.getShowAreas();
            for (int type : showAreas) {
                if (type == showArea.getType()) {
                    return dropDown;
                }
            }
        }
        return null;
    }

    /**
     * When no icon matches, whatever is showing is hidden, so moving to a page without an icon
     * clears the previous one.
     */
    public void showSmallIcon(final Activity activity, Class showAreaClass) {
        if (!Utility.isActivityInvalid(activity) && showAreaClass != null) {
            final SmallIcon smallIcon = findSmallIconForArea(showAreaClass);
            if (smallIcon == null) {
                hideSmallIcon();
                return;
            }
            SmallIconManager.getInstance().tryShowSmallIcon(activity, smallIcon, showAreaClass);
        }
    }

    public void hideSmallIcon() {
        SmallIconManager.getInstance().hideIcon();
    }

    /**
     * Runs on the DAO executor and never returns null. An icon with an existing row gets that row
     * refreshed from server data while keeping its closed state; closed icons are saved but left
     * out of the result. An unknown icon gets a new row and is shown. All rows are written in one
     * insert call.
     */
    private List<SmallIcon> saveSmallIcons(List<SmallIcon> icons) {
        List<SmallIcon> smallIcons = new ArrayList<>();
        if (icons == null) return smallIcons;
        List<SmallIconEntity> entityList = new ArrayList<>();
        OperateEntranceDao dao = DaoManager.inst().operateEntranceDao();
        for (SmallIcon smallIcon : icons) {
            SmallIconEntity entity = dao.querySmallIcon(smallIcon.getId());
            if (entity != null) {
                entity.update(smallIcon);
                entityList.add(entity);
                if (!entity.isClosed()) {
                    smallIcons.add(smallIcon);
                }
            } else {
                entityList.add(new SmallIconEntity(smallIcon));
                smallIcons.add(smallIcon);
            }
        }
        if (entityList.size() > 0) {
            dao.insertSmallIcon(entityList.toArray(new SmallIconEntity[entityList.size()]));
        }
        return smallIcons;
    }

    private HomeTopBanner saveHomeTopBanner(HomeTopBanner banner) {
        // A banner without an image URL is neither saved nor returned.
        if (banner == null || TextUtils.isEmpty(banner.getImageUrl())) {
            return null;
        }

        HomeTopBannerEntity entity = getOperateEntranceDao().queryHomeTopBanner(banner.getId());
        if (entity != null) {
            entity.update(banner);
            getOperateEntranceDao().insertHomeTopBanner(entity);
            // The row is still refreshed and saved, but a banner the user closed is not returned
            // for display.
            if (entity.isClosed()) {
                return null;
            }
        } else {
            getOperateEntranceDao().insertHomeTopBanner(new HomeTopBannerEntity(banner));
        }
        return banner;
    }

    private static OperateEntranceDao getOperateEntranceDao() {
        return DaoManager.inst().operateEntranceDao();
    }

    /**
     * Rows are keyed by area and id, and autoPlay defaults to true. It turns off once the stored
     * click counter reaches userClickNum or the display counter reaches coldBootNum. Example:
     * userClickNum 2 with clickCounter 2 gives false.
     */
    private LeftTopIcon saveLeftTopIcon(LeftTopIcon icon) {
        if (icon == null) {
            return null;
        }

        icon.setAutoPlay(true);
        LeftTopIconEntity entity = getOperateEntranceDao().queryHomeLeftTopIcon(icon.getArea(), icon.getId());
        if (entity != null) {
            if (entity.clickCounter >= icon.getUserClickNum() || entity.displayCounter >= icon.getColdBootNum()) {
                icon.setAutoPlay(false);
            }
            entity.update(icon);
            getOperateEntranceDao().insertHomeLeftTopIcon(entity);
        } else {
            getOperateEntranceDao().insertHomeLeftTopIcon(new LeftTopIconEntity(icon));
        }
        return icon;
    }

    /**
     * 关闭小图标
     *
     * @param icon 小图标
     */
    public void closeSmallIcon(final SmallIcon icon) {
        // Marks the icon closed in the database, creating a row if it was never stored, so the
        // next saveSmallIcons call filters it out. The icon is also removed from the in-memory
        // list, and listeners are then notified.
        if (icon == null) {
            return;
        }
        DatabaseExecutor.DAOCallBack<Object> callback = new DatabaseExecutor.DAOCallBack<Object>() {

            @Override
            public void onResult(Object result) {
                notifyEntranceChanged();
            }
        };
        DatabaseExecutor.DaoRunnable<Object> runnable = new DatabaseExecutor.DaoRunnable<Object>(callback) {
            @Override
            public Object query() {
                SmallIconEntity entity = DaoManager.inst().operateEntranceDao().querySmallIcon(icon.getId());
                if (entity == null) {
                    entity = new SmallIconEntity(icon);
                }
                entity.close();
                DaoManager.inst().operateEntranceDao().insertSmallIcon(entity);
                smallIcons.remove(icon);
                return null;
            }
        };
        DatabaseExecutor.executeDao(runnable);
    }

    public void addEntranceChangedListener(EntranceChangedListener listener) {
        // A listener already registered, compared by identity, is not added twice.
        if (listener == null) return;
        synchronized (OperateEntranceManager.class) {
            for (WeakReference<EntranceChangedListener> ref : listeners) {
                if (ref.get() == listener) {
                    return;
                }
            }
            listeners.add(new WeakReference<>(listener));
        }
    }

    public void removeEntranceChangedListener(EntranceChangedListener listener) {
        if (listener == null) return;
        synchronized (OperateEntranceManager.class) {
            Iterator<WeakReference<EntranceChangedListener>> it = listeners.iterator();
            while (it.hasNext()) {
                WeakReference<EntranceChangedListener> ref = it.next();
                // Only the first live match is removed; references to collected listeners are left
                // in place.
                if (ref != null && ref.get() != null && ref.get() == listener) {
                    it.remove();
                    return;
                }
            }
        }
    }

    public void notifyEntranceChanged() {
        // Callbacks run on the calling thread while the class lock is held.
        synchronized (OperateEntranceManager.class) {
            for (WeakReference<EntranceChangedListener> ref : listeners) {
                if (ref.get() != null) {
                    ref.get().onEntranceChanged();
                }
            }
        }
    }

    /**
     * 入口改变监听器
     */
    public interface EntranceChangedListener {

        /**
         * 入口状态改变事件
         */
        void onEntranceChanged();
    }

    /**
     * Resolves the page name that ShowArea maps to the class and forwards it with no module.
     */
    private static void trackEntranceByClass(EventType eventType, Class showAreaClass, INavAction action) {
        String page = ShowArea.INSTANCE.getPageName(showAreaClass);
        trackEntranceByArea(eventType, page, action);
    }

    private static void trackEntranceByArea(EventType eventType, String pageName, INavAction action) {
        trackEntrance(eventType, pageName, action, null);
    }

    /**
     * Public tracking hooks called from the small icon's click handler.
     */
    public static void onEntranceClick(Class showAreaClass, INavAction action) {
        trackEntranceByClass(EventType.ClickEntrance, showAreaClass, action);
    }

    public static void onEntranceClose(Class showAreaClass, INavAction action) {
        trackEntranceByClass(EventType.CloseEntrance, showAreaClass, action);
    }

    private static void trackEntrance(EventType eventType, String pageName, INavAction action, String module) {
    }
}
