/*
 * Reads per-gender counts for new users from the cached cloud config and keeps them in three
 * fields. loadConfig must run first, otherwise every count stays 0. resolveNeutralIndex feeds the
 * launch count and the neutral count into resolveIndex.
 */
package com.cyvetec.comic.business.home;

import android.text.TextUtils;

import com.cyvetec.android.arouter.launcher.ARouter;
import com.cyvetec.library.businessbase.storage.kv.DefaultSharePrefUtil;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.common.cloudconfig.ICloudConfigService;

import org.json.JSONObject;

/**
 * 新用户频道定位
 */
public class HomeTabLocateController {

    private int maleCount;
    private int femaleCount;
    private int neutralCount;

    public void loadConfig() {
        ICloudConfigService configService = ARouter.getInstance().navigation(ICloudConfigService.class);
        // With no config service registered, the counts keep their previous values, which are 0 on
        // a fresh instance.
        if (configService == null) return;

        // The inline default JSON sets maleCount and femaleCount to 4 and has no neutralCount.
        String json = configService.getConfigFromCache("newUserLocateChannelPage", "{\"maleCount\":4," +
                "\"femaleCount\":4}");
        if (LogUtil.debugEnabled) LogUtil.log("HomeTabLocateController", "json: ", json);
        if (!TextUtils.isEmpty(json)) {
            try {
                // A malformed string throws here before any field is written, so all three counts
                // keep their old values.
                JSONObject originObj = new JSONObject(json);
                // optInt yields 0 for a missing or non-numeric key, so the default JSON gives
                // neutralCount 0.
                maleCount = originObj.optInt("maleCount");
                femaleCount = originObj.optInt("femaleCount");
                neutralCount = originObj.optInt("neutralCount");
            } catch (Exception e) {
                if (LogUtil.debugEnabled) e.printStackTrace();
            }
        }
    }

    public int resolveIndex(int maleCount, int femaleCount) {

        // Returns 0 for any arguments, so resolveNeutralIndex also gives 0.
        return 0;
    }

    public int resolveNeutralIndex() {

        return resolveIndex(DefaultSharePrefUtil.getTotalLaunchCount(), neutralCount);
    }
}
