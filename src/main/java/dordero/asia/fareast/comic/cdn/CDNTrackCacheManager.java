/*
 * Remembers, for each CDN host listed in remote config, when it was last reported, and decides
 * whether another report may be sent. A holder class creates one lazy instance. Its constructor
 * loads the config and registers for config changes, so every change reloads the host list and the
 * ignored error codes. The last-report times come from preferences as a JSON array of host/time
 * pairs. They are loaded once, pruned to the configured hosts on each sync, and written back after
 * every update. canTrack allows a report once the host's configured interval has passed since
 * updateTrackLastTime last stamped it.
 */
package dordero.asia.fareast.comic.cdn;

import android.text.TextUtils;

import com.cyvetec.library.base.utils.CollectionUtils;
import com.cyvetec.library.base.utils.GsonUtil;
import com.cyvetec.library.base.utils.ProcessUtils;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.businessbase.util.Utility;
import com.cyvetec.library.cloud.cloudconfig.OnConfigChangeListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import dordero.asia.fareast.app.KKConfigManager;
import dordero.asia.fareast.storage.kv.PreferencesStorageUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 记录cdn url 上一次上报时间
 **/
public final class CDNTrackCacheManager implements OnConfigChangeListener {
    /**
     * Maps host to the epoch-millis time of its last report. It stays null until
     * loadTrackLastTimes or updateTrackLastTime creates it.
     */
    private ConcurrentHashMap<String, Long> trackLastTimes;
    /**
     * Configured hosts parsed from the "networkTrackDomains" config. The list is reused and
     * cleared on each sync, not replaced.
     */
    private ArrayList<CDNTrack> tracks;
    /**
     * Error codes parsed from config; isUntrackCode matches against them.
     */
    private ArrayList<Integer> untrackCodes;

    /**
     * Loads config before registering, so the instance has data before any change callback
     * arrives.
     */
    private CDNTrackCacheManager() {
        reloadConfig();
        KKConfigManager.getInstance().registerListener(this);
    }

    private static class InstanceHolder {
        /**
         * The JVM initializes this class on the first getInstance call, which creates the single
         * instance without explicit locking.
         */
        private static final CDNTrackCacheManager instance = new CDNTrackCacheManager();
    }

    @Override
    public void onConfigChange() {
        reloadConfig();
    }

    /**
     * func: reload config
     */
    public void reloadConfig() {
        syncTrackDomains();
        syncUntrackCodes();
    }

    /**
     * func: get instance
     */
    public static CDNTrackCacheManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * func: sync track domains since config changed
     */
    public void syncTrackDomains() {
        // Outside the main process, tracks stays null, so findTrack returns null and canTrack
        // returns false.
        if (!ProcessUtils.isMainProcess()) {
            return;
        }
        // All shared state is guarded by the class object. findTrack re-enters this lock from
        // canTrack and isTracked; Java monitors are reentrant.
        synchronized (CDNTrackCacheManager.class) {
            final String json = KKConfigManager.getInstance().getString("networkTrackDomains", "");
            if (LogUtil.debugEnabled) {
                LogUtil.log(BaseNetStatusTracker.Companion.getSimpleName(), "syncDomains(), json: ", json);
            }
            if (tracks == null) {
                tracks = new ArrayList<>();
            } else {
                tracks.clear();
            }
            // With empty json, tracks stays empty and pruneStaleHosts clears the stored times. If
            // the json parses to an empty list, for example "[]", the method returns early:
            // pruning is skipped and the stored times are left as they were.
            if (!TextUtils.isEmpty(json)) {
                List<CDNTrack> datas = GsonUtil.fromJsonToList(json, CDNTrack[].class);
                if (CollectionUtils.isEmpty(datas)) {
                    return;
                }
                tracks.addAll(datas);
            }
            // Reads preferences only the first time, while the map is still null. Later syncs keep
            // the in-memory times.
            loadTrackLastTimes();
            pruneStaleHosts();
        }
    }

    /**
     * func: sync untrack codes since config changed
     */
    public void syncUntrackCodes() {
        synchronized (CDNTrackCacheManager.class) {
            // A one-element list is passed as the default. If parsing gives an empty list, the
            // method returns early and untrackCodes stays empty.
            final String json = KKConfigManager.getInstance().getString("networkErrorUnTrackCodes", "[-999]");
            if (LogUtil.debugEnabled) {
                LogUtil.log(BaseNetStatusTracker.Companion.getSimpleName(), "syncErrorUnTrackCodes(), json: ", json);
            }
            if (untrackCodes == null) {
                untrackCodes = new ArrayList<>();
            } else {
                untrackCodes.clear();
            }
            if (!TextUtils.isEmpty(json)) {
                List<Integer> datas = GsonUtil.fromJsonToList(json, Integer[].class);
                if (CollectionUtils.isEmpty(datas)) {
                    return;
                }
                untrackCodes.addAll(datas);
            }
        }
    }

    /**
     * func: check code is untrack code
     */
    public boolean isUntrackCode(final int code) {
        synchronized (CDNTrackCacheManager.class) {
            if (untrackCodes == null || untrackCodes.isEmpty()) {
                return false;
            }
            if (LogUtil.debugEnabled) {
                LogUtil.log(BaseNetStatusTracker.Companion.getSimpleName(), "mUnTrackCodes: ", untrackCodes);
            }
            for (Integer value : untrackCodes) {
                // Unboxes each Integer, so the comparison is numeric rather than by reference.
                if (value == code) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * func: find track by url
     *
     * @return null: not found
     */
    public CDNTrack findTrack(final String url) {
        synchronized (CDNTrackCacheManager.class) {
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            if (tracks == null || tracks.isEmpty()) {
                return null;
            }
            if (LogUtil.debugEnabled) {
                LogUtil.log(BaseNetStatusTracker.Companion.getSimpleName(), "mTracks: ", tracks);
            }
            for (CDNTrack cdnTrack : tracks) {
                final String trackHost = cdnTrack.getHost();
                // Needs an exact string match with the configured host. A url carrying a scheme or
                // path matches only if the host was configured in that same form.
                if (trackHost != null && url.equals(trackHost)) {
                    return cdnTrack;
                }
            }
            return null;
        }
    }

    /**
     * func: determine wheather or not to trigger upload operation
     *
     * @param url cdn url
     */
    public boolean canTrack(final String url) {
        synchronized (CDNTrackCacheManager.class) {
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            final CDNTrack cdnTrack = findTrack(url);
            if (cdnTrack == null) {
                return false;
            }
            // A host never stamped gets 0 from getLastTrackTime, so takeTime equals the current
            // epoch millis and the report is allowed. For example, with an individual time of 60 s
            // (60000 ms), a host stamped 30000 ms ago gets false, and one stamped 61000 ms ago
            // gets true.
            final long takeTime = System.currentTimeMillis() - getLastTrackTime(url);
            // The long literal makes the seconds-to-milliseconds product a long.
            final long individualTime = cdnTrack.getIndividualTime() * 1000L;
            if (LogUtil.debugEnabled) {
                LogUtil.log(BaseNetStatusTracker.Companion.getSimpleName(), "canTrack(), host: ", url, ", takeTime: ", takeTime, " ms, individualTime: ", individualTime, " ms");
            }
            return takeTime >= individualTime;
        }
    }

    /**
     * Unlike canTrack, this ignores elapsed time: it returns true for any configured host.
     */
    public boolean isTracked(final String url) {
        synchronized (CDNTrackCacheManager.class) {
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            return findTrack(url) != null;
        }
    }

    /**
     * func: init all of the track last time
     */
    private void loadTrackLastTimes() {
        if (trackLastTimes == null) {
            trackLastTimes = new ConcurrentHashMap<>();
            final String json = PreferencesStorageUtil.getNetworkTrackDomains();
            if (LogUtil.debugEnabled) {
                LogUtil.log(BaseNetStatusTracker.Companion.getSimpleName(), "loadTrackLastTimes(), json: ", json);
            }
            if (TextUtils.isEmpty(json)) {
                return;
            }
            // A malformed array or an entry missing "host" or "time" throws. The loop then stops,
            // and entries read before the failure stay in the map.
            try {
                final JSONArray jsonArray = new JSONArray(json);
                final int len = jsonArray.length();
                for (int i = 0; i < len; ++i) {
                    final JSONObject jsonObject = jsonArray.getJSONObject(i);
                    final String url = jsonObject.getString("host");
                    final long time = jsonObject.getLong("time");
                    trackLastTimes.put(url, time);
                }
            } catch (Exception e) {
                if (LogUtil.debugEnabled) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * func: check stored hosts against the tracks, then flush them
     */
    private void pruneStaleHosts() {
        // tracks or stored times may be null or empty
        if (Utility.isEmpty(tracks) || Utility.isEmpty(trackLastTimes)) {
            // Clears the stored value explicitly, because flushTrackLastTimes writes nothing when
            // the map is empty.
            PreferencesStorageUtil.setNetworkTrackDomains("");
            return;
        }
        final Set<String> hosts = new HashSet<>();
        for (CDNTrack cdnTrack : tracks) {
            if (cdnTrack == null) {
                continue;
            }
            String host = cdnTrack.getHost();
            if (host != null) {
                hosts.add(host);
            }
        }
        // Removing from the key set view removes the map entries too. For example, stored {a, b}
        // with configured {b, c} leaves {b}.
        trackLastTimes.keySet().retainAll(hosts);
        if (trackLastTimes.isEmpty()) {
            PreferencesStorageUtil.setNetworkTrackDomains("");
            return;
        }
        flushTrackLastTimes();
    }

    /**
     * Returns 0 for unknown hosts or a missing map, which makes canTrack treat the host as due.
     */
    private long getLastTrackTime(String url) {
        if (trackLastTimes == null) {
            return 0L;
        }
        Long value = trackLastTimes.get(url);
        return value == null ? 0L : value;
    }

    /**
     * func: update track last time
     */
    public void updateTrackLastTime(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Creates the map when no sync has created it yet, such as outside the main process.
        if (trackLastTimes == null) {
            trackLastTimes = new ConcurrentHashMap<>();
        }
        trackLastTimes.put(url, System.currentTimeMillis());
        if (LogUtil.debugEnabled) {
            LogUtil.log(BaseNetStatusTracker.Companion.getSimpleName(), "updateTrackLastTime(), host: ", url);
        }
        flushTrackLastTimes();
    }

    /**
     * func: store track last time to sp
     */
    private void flushTrackLastTimes() {
        if (trackLastTimes == null || trackLastTimes.size() == 0) {
            return;
        }
        try {
            final JSONArray jsonArray = new JSONArray();
            final Set<String> keys = trackLastTimes.keySet();
            // ConcurrentHashMap has no defined iteration order, so the stored array order is
            // arbitrary.
            for (String key : keys) {
                final JSONObject jsonObject = new JSONObject();
                jsonObject.put("host", key);
                jsonObject.put("time", trackLastTimes.get(key));
                jsonArray.put(jsonObject);
            }
            final String json = jsonArray.toString();
            if (LogUtil.debugEnabled) {
                LogUtil.log(BaseNetStatusTracker.Companion.getSimpleName(), "flushTrackLastTimes(), json: ", json);
            }
            // Replaces the whole stored value with the current map.
            PreferencesStorageUtil.setNetworkTrackDomains(json);
        } catch (Exception e) {
            if (LogUtil.debugEnabled) {
                e.printStackTrace();
            }
        }
    }
}
