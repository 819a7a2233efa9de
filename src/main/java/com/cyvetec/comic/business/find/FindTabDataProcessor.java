/*
 * Fetches the discovery page tab list over the network and keeps the latest valid response, which
 * FindTabManager queries for tabs, positions and flags. A request goes from requestTabs to
 * fetchTabs, whose callback either reports failure through the listener or hands the response to
 * handleResponse. A valid response replaces tabResponse, starts preloading its tab images,
 * notifies the listener with success and is then saved to JSON storage under a category picked by
 * its runtime type. A null or invalid response only notifies the listener with false. Lookups by
 * unique id fall back to cachedResponses when the latest response has no match.
 */
package com.cyvetec.comic.business.find;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.cyvetec.comic.rest.model.API.find.tab.AbstractTabImage;
import com.cyvetec.comic.rest.model.API.find.tab.EnjoyComicResponse;
import com.cyvetec.comic.rest.model.API.find.tab.Find2TabResponse;
import com.cyvetec.comic.rest.model.API.find.tab.FindTabResponse;
import com.cyvetec.comic.rest.model.API.find.tab.MixTab;
import com.cyvetec.library.base.utils.CollectionUtils;
import com.cyvetec.library.businessbase.util.Utility;
import com.cyvetec.library.client.homefind.R;
import com.cyvetec.library.client.homefind.net.KKHomeFindInterface;
import com.cyvetec.library.image.callback.FetchDiskCallback;
import com.cyvetec.library.image.callback.IsInDiskCallback;
import com.cyvetec.library.image.request.KKImageRequestBuilder;
import com.cyvetec.library.net.callback.UiCallBack;
import com.cyvetec.library.net.exception.NetException;
import com.cyvetec.storage.file.JsonSD;

import java.util.List;

/**
 * KK发现页，Tab列表数据的获取
 *
 */

 class FindTabDataProcessor {
    public static final String TAG = "FindTabDataProcessor";
    /**
     * 最新请求到的tab数据
     */
    private FindTabResponse tabResponse;
    /**
     * Responses keyed by session id; getCachedTab reads one by key, and getTabByUniqueId falls
     * back to it when the latest response lacks the tab.
     */
    private ArrayMap<Integer, FindTabResponse> cachedResponses;

    /**
     * Set to true on every successful network callback, whether or not the response turns out to
     * be valid.
     */
    private boolean dataLoaded = false;
    /**
     * Single receiver of load results; a later setDataChangedListener replaces it, and while it is
     * null results are dropped.
     */
    private DataChangedListener listener;

    FindTabDataProcessor() {
        cachedResponses = new ArrayMap<>();
    }

    void setDataChangedListener(DataChangedListener dataChangedListener) {
        this.listener = dataChangedListener;
    }

    /**
     * Called only after tabResponse has been replaced by a valid response; a response of any type
     * other than the two checked here is not saved.
     */
    private void persistResponse() {
        if (tabResponse instanceof Find2TabResponse) {
            JsonSD.save(JsonSD.CATEGORY.FIND2_TAB_LIST, tabResponse);
        } else if (tabResponse instanceof EnjoyComicResponse) {
            JsonSD.save(JsonSD.CATEGORY.ENJOY_TAB_LIST, tabResponse);
        }
    }

    /**
     * The requestId is not sent to the server; it is handed back through the listener so the
     * caller can match a result to its own request.
     */
    void requestTabs(int type, int offset, int requestId) {
        fetchTabs(type, offset, requestId);
    }

    /**
     * 从网络请求中获取tab数据
     */
    private void fetchTabs(int type, int offset, final int requestId) {
            // A network failure reports only the requestId; a successful call passes the typed
            // response on to handleResponse, which decides whether it is usable.
            KKHomeFindInterface.Companion.getInstance()
                    .getFind2Tabs(type, offset)
                    .enqueue(new UiCallBack<Find2TabResponse>() {
                        @Override
                        public void onFailure(NetException exception) {
                            notifyFailure(requestId);
                        }

                        @Override
                        public void onSuccessful(Find2TabResponse response) {
                            handleResponse(response, requestId);
                        }
                    }, null);
    }

    /**
     * The listener is told about success before persistResponse runs, so by then getAllTabs
     * already returns the new tabs.
     */
    private void handleResponse(FindTabResponse response, int requestId) {
        dataLoaded = true;
        // A null or invalid response leaves the previous tabResponse in place, so the getters keep
        // returning the older tab list.
        if (response != null && response.isValid()) {
            tabResponse = response;

            // 预加载tab图片
            loadTabImages();

            if (listener != null) {
                listener.onDataLoaded(true, requestId);
            }
            persistResponse();
        } else {
            if (listener != null) {
                listener.onDataLoaded(false, requestId);
            }
        }
    }

    private void notifyFailure(int requestId) {
        if (listener != null) {
            listener.onLoadFailed(requestId);
        }
    }

    /**
     * Returns null before the first valid response has arrived.
     */
    List<MixTab> getAllTabs() {
        return tabResponse == null ? null : tabResponse.getAllTabs();
    }

    /**
     * 根据唯一标识获取全部Tabs中对应的tab
     */
    MixTab getTabByUniqueId(int uniqueId) {
        // The latest response is searched first; the cache is consulted only when it has no match
        // or no response exists yet.
        MixTab mixTab = tabResponse == null ? null : tabResponse.getTabByUniqueId(uniqueId);
        if (mixTab == null) {
            mixTab = findTabInCache(uniqueId);
        }
        return mixTab;
    }

    MixTab findTabInCache(int uniqueId) {
        if (cachedResponses != null && !CollectionUtils.isEmpty(cachedResponses.values())) {
            for (FindTabResponse response : cachedResponses.values()) {
                return response.getTabByUniqueId(uniqueId);
            }
        }
        return null;
    }

    /**
     * Returns null when nothing is cached for sessionId, and also when the map is empty.
     */
    MixTab getCachedTab(int sessionId, int uniqueId) {
        if (cachedResponses != null && !CollectionUtils.isEmpty(cachedResponses.values())) {
            if (cachedResponses.get(sessionId) == null) return null;
            return cachedResponses.get(sessionId).getTabByUniqueId(uniqueId);
        }
        return null;
    }

    /**
     * Returns the position of the first tab whose source matches, scanning in list order and
     * skipping null entries; -1 when there is no response or no match. For example, tabs with
     * sources [2, 1, 1] give 1 for source 1 and -1 for source 3.
     */
    int indexOfTabSource(int source) {
        if (tabResponse == null) {
            return -1;
        }
        List<MixTab> mixTabs = tabResponse.getAllTabs();

        final int size = Utility.getSize(mixTabs);
        for (int index = 0; index < size; index++) {
            MixTab tab = mixTabs.get(index);
            if (tab != null && tab.getTabSource() == source) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Same scan as indexOfTabSource, but it compares the tab's long id.
     */
    int indexOfTabId(long tabId) {
        if (tabResponse == null) {
            return -1;
        }

        List<MixTab> mixTabs = tabResponse.getAllTabs();
        int size = Utility.getSize(mixTabs);
        for (int index = 0; index < size; index++) {
            MixTab tab = mixTabs.get(index);
            if (tab != null && tab.getId() == tabId) {
                return index;
            }
        }
        return -1;

    }

    boolean isNewUser() {
        return tabResponse != null && tabResponse.isNewUser();
    }

    /**
     * -1 means no tab data yet; otherwise the default position comes from the server response.
     */
    int getDefaultIndex() {
        return tabResponse == null ? -1 : tabResponse.getDefaultIndex();
    }

    /**
     * Called only after tabResponse has been assigned. For each tab with images it preloads the
     * checked, dark and light variants; preloadTabImage skips missing images or empty urls, so a
     * tab may trigger fewer than three downloads.
     */
    private void loadTabImages() {
        List<MixTab> mixTabs = tabResponse.findTabsWithImage();
        if (mixTabs.isEmpty()) {
            return;
        }
        for (MixTab mixTab : mixTabs) {
            AbstractTabImage tabImageAlter = mixTab.getCheckedImage();
            preloadTabImage(mixTab.getUniqueId(), tabImageAlter);
            AbstractTabImage tabImageDiff = mixTab.getDarkImage();
            preloadTabImage(mixTab.getUniqueId(), tabImageDiff);
            AbstractTabImage tabImageInit = mixTab.getLightImage();
            preloadTabImage(mixTab.getUniqueId(), tabImageInit);
        }
    }

    /**
     * Builds a request sized to the image's display size and then checks the disk cache through a
     * callback; only a miss calls fetchDisk, which is given no callback, so nothing observes the
     * download result.
     */
    private void preloadTabImage(int uniqueId, AbstractTabImage tabImage) {
        if (tabImage == null || TextUtils.isEmpty(tabImage.url())) {
            return;
        }

        // The scene name comes from FindTabManager, which looks the title up through this same
        // processor, so it reflects the tabResponse that was just assigned.
        final KKImageRequestBuilder builder = KKImageRequestBuilder.create(tabImage.isDynamic())
                .scene(FindTabManager.getInstance().getRouterTabName(uniqueId))
                .placeHolder(R.drawable.ic_common_placeholder_f5f5f5)
                .resizeWidth(tabImage.displayWidth())
                .url(tabImage.url())
                .resizeHeight(tabImage.displayHeight());
        // 不在磁盘缓存中时才下载
        builder.isInDisk(new IsInDiskCallback() {
            @Override
            public void onCheckResult(boolean isInDisk) {
                if (!isInDisk) {
                    builder.fetchDisk((FetchDiskCallback)null);
                }
            }
        });
    }

    /**
     * Implemented by FindTabManager, which forwards both callbacks to its own listeners along with
     * the requestId.
     */
    interface DataChangedListener {
        /**
         * 发现页Tab列表数据加载完成
         *
         * @param success   加载结果
         * @param requestId 本次请求Tab数据的id
         */
        void onDataLoaded(boolean success, int requestId);

        /**
         * 加载失败
         *
         * @param requestId 本次请求Tab数据的id
         */
        void onLoadFailed(int requestId);
    }
}
