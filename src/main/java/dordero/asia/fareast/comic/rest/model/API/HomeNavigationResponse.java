/*
 * Describes the home navigation theme returned by the server: gradient and icon colours, a
 * validity window, per-tab icon loop and click limits, and an encoded resource payload. Callers
 * compare a fresh response with the previous one through isDifference to detect a change. They
 * turn dataSecret into a HomeNavigationResource through getResource. IconConfig and Configs are
 * nested value holders with no setters, so they are filled only by deserialization.
 */
package dordero.asia.fareast.comic.rest.model.API;

import com.google.gson.annotations.SerializedName;
import com.cyvetec.library.base.utils.SyncResourceUtils;
import com.cyvetec.library.net.model.BaseModel;

import java.util.Arrays;

import dordero.asia.fareast.comic.rest.model.HomeNavigationResource;

public class HomeNavigationResponse extends BaseModel {

    /**
     * Encoded payload that getResource hands to SyncResourceUtils.parseResource; toString leaves
     * it out.
     */
    @SerializedName("data_secret")
    private String dataSecret;

    /**
     * 渐变色背景值
     */
    @SerializedName("color_value")
    private String[] colorValue;

    /**
     * 被选中颜色值
     */
    @SerializedName("selected_color_value")
    private String selectedColorValue;

    /**
     * icon未选中颜色
     */
    @SerializedName("normal_color_value")
    private String normalColorValue;

    /**
     * 有效期开始时间，在此之前icon不展示
     */
    @SerializedName("start_time")
    private long startTime;

    /**
     * 有效期结束时间，超过之后icon不展示
     */
    @SerializedName("end_time")
    private long endTime;

    /**
     * 是否已过有效期
     */
    @SerializedName("out_of_date")
    private boolean outOfDate;

    /**
     * tab配置
     */
    @SerializedName("configs")
    private Configs configs;

    /**
     * Has no SerializedName, so it is read from the JSON key version; isDifference compares it
     * with the previous response.
     */
    private int version;

    public String getDataSecret() {
        return dataSecret;
    }

    public void setDataSecret(String dataSecret) {
        this.dataSecret = dataSecret;
    }

    public String[] getColorValue() {
        return colorValue;
    }

    public void setColorValue(String[] colorValue) {
        this.colorValue = colorValue;
    }

    public String getNormalColorValue() {
        return normalColorValue;
    }

    public void setNormalColorValue(String normalColorValue) {
        this.normalColorValue = normalColorValue;
    }

    public String getSelectedColorValue() {
        return selectedColorValue;
    }

    public void setSelectedColorValue(String selectedColorValue) {
        this.selectedColorValue = selectedColorValue;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isOutOfDate() {
        return outOfDate;
    }

    public void setOutOfDate(boolean outOfDate) {
        this.outOfDate = outOfDate;
    }

    public Configs getConfigs() {
        return configs;
    }

    public void setConfigs(Configs configs) {
        this.configs = configs;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Returns true when there is no previous response, when the versions differ, or when this
     * response is out of date; the previous response's own outOfDate is not consulted. Example:
     * pre.version 3 and version 3 with outOfDate false gives false, while version 4 gives true.
     */
    public boolean isDifference(HomeNavigationResponse pre){
        if (pre == null) return true;
        if (pre.version != version) return true;
        if (outOfDate) return true;
        return false;
    }

    /**
     * Nothing is cached: each call passes dataSecret to the parser again.
     */
    public HomeNavigationResource getResource(){
        return SyncResourceUtils.parseResource(dataSecret, HomeNavigationResource.class);
    }

    @Override
    public String toString() {
        StringBuilder value = new StringBuilder();
        value.append("{colorValue=");
        value.append(Arrays.toString(colorValue));
        value.append(", normalColorValue=");
        value.append("'");
        value.append(normalColorValue);
        value.append("'");
        value.append(", selectedColorValue=");
        value.append("'");
        value.append(selectedColorValue);
        value.append("'");
        value.append(", startTime=");
        value.append(startTime);
        value.append(", endTime=");
        value.append(endTime);
        value.append(", outOfDate=");
        value.append(outOfDate);
        value.append(", configs=");
        value.append(configs);
        value.append(", version=");
        value.append(version);
        value.append('}');
        return value.toString();
    }

    /**
     * Display and click limits for one navigation icon; the values arrive only through
     * deserialization, since there are no setters.
     */
    public static class IconConfig{
        @SerializedName("loop_count_limit")
        private int loopCountLimit;

        /**
         * 0天1永久
         */
        @SerializedName("loop_cycle")
        private int loopCycle;

        /**
         * 点击次数
         */
        @SerializedName("click_count_limit")
        private int clickCountLimit;

        public int getLoopCountLimit() {
            return loopCountLimit;
        }

        /**
         * clickCountLimit is exposed only through this check, so any value other than 1 reads as
         * false.
         */
        public boolean isClickCountLimitOne(){
            return clickCountLimit == 1;
        }

        /**
         * The loopCycle checks cover the values 0, 1 and 2; any other value makes all three false.
         */
        public boolean isLoopCycleNone(){
            return loopCycle == 0;
        }

        public boolean isLoopCycleOne(){
            return loopCycle == 1;
        }

        public boolean isLoopCycleTwo(){
            return loopCycle == 2;
        }

        /**
         * A loopCountLimit of -1 is treated as unlimited; getLoopCountLimit still returns the raw
         * -1.
         */
        public boolean isLoopCountUnlimited(){
            return loopCountLimit == -1;
        }

        @Override
        public String toString(){
            StringBuilder value = new StringBuilder();
            value.append('{');
            value.append("loopCountLimit: ");
            value.append(loopCountLimit);
            value.append(", loopCycle: ");
            value.append(loopCycle);
            value.append(", clickCountLimit: ");
            value.append(clickCountLimit);
            value.append('}');
            return value.toString();
        }
    }

    /**
     * Groups one IconConfig per tab, plus background and activity center; any entry missing from
     * the JSON stays null, so each getter may return null.
     */
    public static class Configs{
        /**
         * 首页icon配置
         */
        @SerializedName("home")
        private IconConfig home;

        /** 漫画icon配置*/
        private IconConfig discovery;

        /** 订阅icon配置*/
        private IconConfig feed;

        /** 我的icon配置*/
        @SerializedName("profile")
        private IconConfig profile;

        /** 背景icon配置*/
        @SerializedName("background")
        private IconConfig background;

        /**
         * 活动中心配置
         */
        @SerializedName("activity_center")
        private IconConfig activityCenter;

        public IconConfig getHome() {
            return home;
        }

        /**
         * discovery and feed have no SerializedName, so their JSON keys are the field names.
         */
        public IconConfig getDiscovery() {
            return discovery;
        }

        public IconConfig getFeed() {
            return feed;
        }

        public IconConfig getProfile() {
            return profile;
        }

        public IconConfig getBackground() {
            return background;
        }

        public IconConfig getActivityCenter() {
            return activityCenter;
        }

        @Override
        public String toString(){
            // The background entry is printed under the label navigation.
            StringBuilder value = new StringBuilder();
            value.append("home: ");
            value.append(home);
            value.append(", discovery: ");
            value.append(discovery);
            value.append(", feed: ");
            value.append(feed);
            value.append(", profile: ");
            value.append(profile);
            value.append(", activityCenter: ");
            value.append(activityCenter);
            value.append(", navigation: ");
            value.append(background);
            value.append('}');
            return value.toString();
        }
    }
}
