package dordero.asia.fareast.comic.business.home;

import com.google.gson.annotations.SerializedName;
import com.cyvetec.library.base.utils.GsonUtil;

import dordero.asia.fareast.storage.kv.PreferencesStorageUtil;

/**
 * The GIF play counts of the home navigation icons (one per tab and one for the navigation
 * background), kept as JSON in the KV store between launches.
 */
public class LoopTimesCache {

    @SerializedName("home")
    private LoopTimes home;

    @SerializedName("discovery")
    private LoopTimes discovery;

    @SerializedName("feed")
    private LoopTimes feed;

    @SerializedName("profile")
    private LoopTimes profile;

    @SerializedName("activity_center")
    private LoopTimes activityCenter;

    @SerializedName("navigation")
    private LoopTimes navigation;

    /**
     * The stored counts, or fresh ones when nothing (readable) is stored.
     */
    public static LoopTimesCache load() {
        LoopTimesCache cache = GsonUtil.fromJson(PreferencesStorageUtil.getHomeNavigationIconLoopedInfo(), LoopTimesCache.class);
        return cache == null ? new LoopTimesCache() : cache;
    }

    public void save() {
        PreferencesStorageUtil.setHomeNavigationIconLoopedInfo(GsonUtil.toJson(this));
    }

    public LoopTimes getHome() {
        if (home == null) {
            home = new LoopTimes();
        }
        return home;
    }

    public LoopTimes getDiscovery() {
        if (discovery == null) {
            discovery = new LoopTimes();
        }
        return discovery;
    }

    public LoopTimes getFeed() {
        if (feed == null) {
            feed = new LoopTimes();
        }
        return feed;
    }

    public LoopTimes getProfile() {
        if (profile == null) {
            profile = new LoopTimes();
        }
        return profile;
    }

    public LoopTimes getActivityCenter() {
        if (activityCenter == null) {
            activityCenter = new LoopTimes();
        }
        return activityCenter;
    }

    public LoopTimes getNavigation() {
        if (navigation == null) {
            navigation = new LoopTimes();
        }
        return navigation;
    }
}
