package com.cyvetec.comic.rest.model.API.find.tab;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.cyvetec.library.businessbase.util.UIUtil;

/**
 * 发现页的一个 Tab（tab_list 与 tab_list_v2 两种接口的公共部分）
 */
public abstract class MixTab {

    @SerializedName("id")
    private long id;

    /**
     * 客户端用来区分 Tab 的唯一标识
     */
    @SerializedName("unique_id")
    private int uniqueId;

    @SerializedName("title")
    private String title;

    /**
     * Tab 来源：1 推荐，2 分类 ...
     */
    @SerializedName("tab_source")
    private int tabSource;

    @SerializedName("h5_url")
    private String h5Url;

    @SerializedName("recommend_type")
    private String recommendType;

    @SerializedName("light_image")
    private String lightImage;

    @SerializedName("dark_image")
    private String darkImage;

    @SerializedName("checked_image")
    private String checkedImage;

    @SerializedName("selected_background_color")
    private String selectedBackgroundColor;

    /**
     * 本地记录的轮播图高度
     */
    private transient int carouseHeight;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getUniqueId() {
        return uniqueId;
    }

    public String getTitle() {
        return title;
    }

    public int getTabSource() {
        return tabSource;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getRecommendType() {
        return recommendType;
    }

    public AbstractTabImage getLightImage() {
        return UrlTabImage.of(lightImage);
    }

    public AbstractTabImage getDarkImage() {
        return UrlTabImage.of(darkImage);
    }

    public AbstractTabImage getCheckedImage() {
        return UrlTabImage.of(checkedImage);
    }

    public boolean hasImage() {
        return !TextUtils.isEmpty(lightImage) || !TextUtils.isEmpty(darkImage) || !TextUtils.isEmpty(checkedImage);
    }

    public boolean hasSelectedBackgroundColor() {
        return UIUtil.parseColor(selectedBackgroundColor, -1) != -1
                || UIUtil.parseColor(selectedBackgroundColor, 0) != 0;
    }

    /**
     * -1 when the tab has no (valid) selected background colour
     */
    public int getSelectedBackgroundColor() {
        return UIUtil.parseColor(selectedBackgroundColor, -1);
    }

    public int getCarouseHeight() {
        return carouseHeight;
    }

    public void setCarouseHeight(int carouseHeight) {
        this.carouseHeight = carouseHeight;
    }

    /**
     * 推荐（发现）Tab
     */
    public abstract boolean isFind();

    /**
     * 分类 Tab
     */
    public abstract boolean isCategory();

    /**
     * H5 页面 Tab
     */
    public abstract boolean isH5();

    static final class UrlTabImage extends AbstractTabImage {
        private final String url;

        private UrlTabImage(String url) {
            this.url = url;
        }

        static UrlTabImage of(String url) {
            return TextUtils.isEmpty(url) ? null : new UrlTabImage(url);
        }

        @Override
        public String url() {
            return url;
        }
    }
}
