package com.cyvetec.library.abroad.adapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cyvetec.library.abroad.adapi.api.AdError;
import com.cyvetec.library.abroad.adapi.api.AdInfo;
import com.cyvetec.library.abroad.adapi.api.AdListener;
import com.cyvetec.library.abroad.adapi.api.AllAdLoadListener;
import com.cyvetec.library.abroad.adapi.api.IAdPlatform;
import com.cyvetec.library.abroad.adtradplus.TradPlusPlatform;
import com.cyvetec.storage.kv.SharePrefUtil;
import com.tradplus.ads.open.TradPlusSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kkhost.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rewarded-ad platform as the pay layer and the hybrid ad handlers use it: AdManager finds
 * TradPlusPlatform through KKServiceLoader, the start initializes it (LaunchManager.initAdSdk),
 * and an ad loads and plays through to its reward on the TradPlus stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardedAdTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    private final List<String> events = new ArrayList<>();

    private AppHost start() {
        SharePrefUtil.setWelcomeDialogShown();
        AppHost host = new AppHost().launch();
        host.waitFor(4000);
        return host;
    }

    private IAdPlatform load(Activity activity, String unitId) {
        IAdPlatform platform = AdManager.Companion.getInstance().getTradPlusPlatFrom();
        HashMap<String, String> custom = new HashMap<>();
        custom.put("user_id", "0");
        platform.loadAd(activity, unitId, unitId, custom, new AllAdLoadListener() {
            @Override public void onAdAllLoaded(boolean loaded) { events.add("allLoaded " + loaded); }
            @Override public void oneLayerLoaded(AdInfo adInfo) { events.add("layerLoaded"); }
            @Override public void oneLayerLoadFailed(AdInfo adInfo) { events.add("layerFailed"); }
        });
        platform.setAdListener(new AdListener() {
            @Override public void onAdFailed(AdError adError) { events.add("failed"); }
            @Override public void onAdVideoStart(AdInfo adInfo) { events.add("start"); }
            @Override public void onAdVideoEnd(AdInfo adInfo) { events.add("end"); }
            @Override public void onAdReward(AdInfo adInfo) { events.add("reward " + adInfo.getAdUnitId()); }
            @Override public void onAdClosed(AdInfo adInfo) { events.add("closed"); }
        });
        return platform;
    }

    @Test
    public void startInitializesTradPlusAndAnAdPlaysToItsReward() {
        AppHost host = start();
        IAdPlatform platform = AdManager.Companion.getInstance().getTradPlusPlatFrom();
        assertTrue(platform instanceof TradPlusPlatform);
        assertTrue(TradPlusSdk.getIsInit());

        load(host.top(), "unit_reward");
        host.waitFor(300);
        assertTrue(platform.isReady());
        assertNotNull(platform.getAdInfo());
        assertEquals(List.of("layerLoaded", "allLoaded true"), events);

        events.clear();
        platform.showAd(host.top(), "unit_reward");
        host.waitFor(300);
        assertEquals(List.of("start", "end", "reward unit_reward", "closed"), events);
        assertFalse(platform.isReady());
    }

    /** Show before the load ends plays nothing; an ad without unit id fails to load and never shows. */
    @Test
    public void showBeforeLoadedPlaysNothingAndAFailedLoadIsNotReady() {
        AppHost host = start();
        IAdPlatform platform = load(host.top(), "unit_early");
        platform.showAd(host.top(), "unit_early");
        host.waitFor(300);
        assertFalse(events.contains("start"));
        assertTrue(platform.isReady());

        events.clear();
        load(host.top(), "");
        host.waitFor(300);
        assertEquals(List.of("layerFailed", "failed", "allLoaded false"), events);
        assertFalse(platform.isReady());
    }
}
