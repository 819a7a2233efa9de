/*
 * Holds one process-wide instance that wraps a FindTabDataProcessor and exposes the discovery page
 * tab list to UI code by position, unique id, source or id. Requests go out through requestTabs;
 * the processor's results come back through dataListener, which fans them out to every registered
 * OnDataChangedListener with the same requestId. Besides lookups, it keeps the selection state
 * (current unique id and tab), a tracking name for the current tab and the list of titles already
 * reported, all as plain fields. Many lookups fall back to null, -1, false or an empty string when
 * no matching tab exists.
 */
package com.cyvetec.comic.business.find;

import com.cyvetec.comic.rest.model.API.find.tab.MixTab;
import com.cyvetec.library.base.utils.CollectionUtils;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.businessbase.util.Utility;
import com.cyvetec.library.client.homefind.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * KK发现页，Tab管理类
 *
 */
public final class FindTabManager {
    private boolean enabled = true;
    /**
     * Replaced by updateCurrentTabTrack with the formatted placeholder for the selected tab's
     * title.
     */
    private String currentTabName = "\u65e0";
    /**
     * Written only by setCurrentUniqueId; it starts at 0.
     */
    private int currentUniqueId;
    /**
     * 当前的tab信息
     */
    private MixTab currentTab;

    private final FindTabDataProcessor tabDataProcessor;
    /**
     * Created by the first add and set back to null when the last listener is removed. Being a
     * CopyOnWriteArrayList, it lets a listener remove itself during notifyListeners without
     * breaking the iteration.
     */
    private CopyOnWriteArrayList<OnDataChangedListener> listeners;
    private ClickInfo clickInfo;

    /**
     * Turns the processor's two callbacks into the single onDataChanged callback and passes the
     * requestId through unchanged.
     */
    private final FindTabDataProcessor.DataChangedListener dataListener =
            new FindTabDataProcessor.DataChangedListener() {

                @Override
                public void onDataLoaded(boolean success, int requestId) {
                    notifyListeners(true, requestId);
                }

                @Override
                public void onLoadFailed(int requestId) {
                    notifyListeners(false, requestId);
                }
            };

    /**
     * Tab上报过的名字
     */
    private final List<String> trackedNames;

    /**
     * 私有构造方法
     */
    private FindTabManager() {
        // The processor is wired to dataListener before the instance is published, so every
        // request made through requestTabs reports back here.
        tabDataProcessor = new FindTabDataProcessor();
        this.tabDataProcessor.setDataChangedListener(dataListener);
        this.trackedNames = new ArrayList<>();
    }

    /**
     * 获取FindTabManager对象
     */
    public static FindTabManager getInstance() {
        // InstanceHolder's field is initialised when the holder interface is first accessed, so
        // the JVM's class initialisation creates the instance lazily and only once.
        return InstanceHolder.instance;
    }


    /**
     * 添加Tab数据变化监听器
     *
     * @param listener non-null
     */
    public void addOnDataChangedListener(OnDataChangedListener listener) {
        if (listener == null) {
            return;
        }

        if (this.listeners == null) {
            // Double-checked creation on the class lock, so two first adds racing each other do
            // not each install their own list.
            synchronized (FindTabManager.class) {
                if (this.listeners == null) {
                    this.listeners = new CopyOnWriteArrayList<>();
                }
            }
        }

        // A listener registered twice is still notified only once per result.
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    /**
     * 删除指定的Tab数据变化监听器
     *
     * @param listener null is ignored
     */
    public void removeOnDataChangedListener(OnDataChangedListener listener) {
        // Removing an absent listener changes nothing; emptying the list nulls it, so the next add
        // creates a fresh one.
        if (listener != null && this.listeners != null) {
            this.listeners.remove(listener);
            if (this.listeners.size() == 0) {
                this.listeners = null;
            }
        }
    }

    /**
     * 通知listeners
     */
    private void notifyListeners(boolean isDataLoaded, int requestId) {
        if (!CollectionUtils.isEmpty(this.listeners)) {
            // Listeners are called in registration order, on whatever thread the processor
            // delivered the result.
            for (OnDataChangedListener listener : listeners) {
                listener.onDataChanged(isDataLoaded, requestId);
            }
        }
    }

    /**
     * 请求发现页Tab数据
     *
     * @param requestId 本次请求的外部指定id
     */
    public void requestTabs(int type, int offset, int requestId) {
        // The result arrives later through onDataChanged on the registered listeners, tagged with
        // this same requestId.
        tabDataProcessor.requestTabs(type, offset, requestId);
    }

    /**
     * 获取当前登录用户是否是新用户
     *
     * @return 是否是新用户
     */
    public boolean isNewUser() {
        return tabDataProcessor.isNewUser();
    }

    /**
     * 判断是否有返回过Tab数据
     */
    public boolean hasTabs() {
        return !CollectionUtils.isEmpty(getAllTabs());
    }

    /**
     * 获取服务端下发的所有类型的所有tab列表
     */
    public List<MixTab> getAllTabs() {
        return tabDataProcessor.getAllTabs();
    }

    /**
     * 获取Tab的数量
     *
     * @return Tab数量
     */
    public int getTabCount() {
        return Utility.getSize(getAllTabs());
    }

    /**
     * 默认跳转到第几个tab
     */
    public int getDefaultIndex() {
        return tabDataProcessor.getDefaultIndex();
    }

    private interface InstanceHolder {
        /**
         * FindTabManager的实例
         */
        FindTabManager instance = new FindTabManager();
    }

    /**
     * currentTab is resolved by position here, with the unique id used as the index as the note on
     * getTabByIndex allows. It is not updated if the tab list reloads later.
     */
    public void setCurrentUniqueId(int uniqueId) {
        currentUniqueId = uniqueId;
        currentTab = getTabByIndex(currentUniqueId);
    }

    public MixTab getCurrentTab() {
        return currentTab;
    }

    /**
     * Returns the same field as getCurrentTab.
     */
    public MixTab getSelectedTab() {
        return currentTab;
    }

    /**
     * A success value of false reports a failed network request.
     */
    public interface OnDataChangedListener {
        /**
         * Tab列表数据变化
         *
         * @param success   数据变化结果
         * @param requestId 数据变化请求的id
         */
        void onDataChanged(boolean success, int requestId);
    }

    /**
     * 根据index获取tab
     *
     * @param index 部分情况index是uniqueId
     * @return tab
     */
    public MixTab getTabByIndex(int index) {
        List<MixTab> allTabs = getAllTabs();
        return Utility.getOrNull(allTabs, index);
    }

    /**
     * 获取tab.source=1的位置，如果不存在，则返回-1
     *
     * @return tab.source=1的位置
     */
    public int getTabIndexOfSourceOne() {
        return tabDataProcessor.indexOfTabSource(1);
    }

    /**
     * 获取tab.source=2的位置，如果不存在，则返回-1
     *
     * @return tab.source=2的位置
     */
    public int getTabIndexOfSourceTwo() {
        return tabDataProcessor.indexOfTabSource(2);
    }

    /**
     * 获取tab.source=source的位置，如果不存在，则返回-1
     *
     * @param source tab.source
     * @return tab.source=source的位置
     */
    public int getTabIndexOfSource(int source) {
        return tabDataProcessor.indexOfTabSource(source);
    }

    /**
     * The int id is widened to long to match the type of MixTab ids.
     */
    public int getTabIndexOfId(int id) {
        return tabDataProcessor.indexOfTabId((long) id);
    }

    /**
     * 判断是否是分类页
     */
    public boolean isCategoryTab(int position) {
        MixTab tab = getTabByIndex(position);
        return tab != null && tab.isCategory();
    }

    /**
     * An unknown uniqueId gives getTabTitleById's empty title, and that is still formatted into
     * the placeholder.
     */
    public void updateCurrentTabTrack(int uniqueId) {
        currentTabName = buildTriggerPlaceholder(getTabTitleById(uniqueId));

        if (LogUtil.debugEnabled) {
            LogUtil.log("FindTabManager", "updateCurrentTabTrack, uniqueId: ", uniqueId, ", currentTabName: ", currentTabName);
        }
    }

    /**
     * 获取路由名称
     */
    public String getRouterTabName(int uniqueId) {
        // Also used by FindTabDataProcessor as the scene name for tab image requests.
        return buildRouterFind2Tab(getTabTitleById(uniqueId));
    }

    /**
     * Formats the title into a string resource that takes one argument; NewCategoryManageFragment
     * formats the same resource directly.
     */
    public static String buildRouterFind2Tab(String title) {
        return UIUtil.getString(R.string.RouterFind2Tab, title);
    }

    public static String buildTriggerPlaceholder(String title) {
        return UIUtil.getString(R.string.TriggerFind2TabPlaceholder, title);
    }

    /**
     * Looks the tab up by unique id across the latest and cached responses, unlike
     * getTabTitleByIndex, which uses list position.
     */
    public String getTabTitleById(int uniqueID) {
        MixTab tab = getTabById(uniqueID);

        return tab == null ? "" : tab.getTitle();
    }

    public String getTabTitleByIndex(int index) {
        MixTab tab = getTabByIndex(index);

        return tab == null ? "" : tab.getTitle();
    }

    public MixTab getTabById(int uniqueId) {
        return tabDataProcessor.getTabByUniqueId(uniqueId);
    }

    public MixTab getCachedTab(int sessionId, int uniqueId) {
        return tabDataProcessor.getCachedTab(sessionId, uniqueId);
    }

    /**
     * -1 marks a unique id with no tab.
     */
    public long getTabIdById(int uniqueId) {
        MixTab mixTab = getTabById(uniqueId);
        return mixTab == null ? -1L : mixTab.getId();
    }

    /**
     * This changes the MixTab object held in the processor's response, so the new height is seen
     * by every later getTabById caller until the list is replaced.
     */
    public void setCarouselHeight(int uniqueId, int height) {
        MixTab tabTemp = getTabById(uniqueId);
        if (tabTemp != null) {
            tabTemp.setCarouseHeight(height);
        }
    }

    public void setClickInfo(ClickInfo clickInfo) {
        this.clickInfo = clickInfo;
    }

    public int getCurrentUniqueId() {
        return currentUniqueId;
    }

    /**
     * Returns true only the first time a title is seen and records it, so later calls return
     * false. The list is never cleared, so each title is reported once per process; for example,
     * the titles A, B, A give true, true, false.
     */
    public boolean trackTabName(String title) {
        boolean reported = !this.trackedNames.contains(title);
        if (reported) {
            this.trackedNames.add(title);
        }
        return reported;
    }

    public int getSelectedBackgroundColor(int activatedIndex) {
        MixTab mixTab = getTabByIndex(activatedIndex);
        return mixTab == null ? -1 : mixTab.getSelectedBackgroundColor();
    }

    /**
     * A tab counts as the recommend tab if its title equals getRecommendName or its find flag is
     * set; an unknown id gives false.
     */
    public boolean isRecommendTab(int uniqueId) {
        MixTab mixTab = FindTabManager.getInstance().getTabById(uniqueId);

        if (mixTab == null) return false;

        return FindTabManager.getRecommendName().equals(mixTab.getTitle()) || mixTab.isFind();
    }

    public static String getRecommendName(){
        return "推荐";
    }
}
