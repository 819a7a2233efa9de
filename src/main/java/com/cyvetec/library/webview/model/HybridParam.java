package com.cyvetec.library.webview.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a web page (hybrid page) is opened with: its URL, title and page chrome, handed to the page
 * host as the Parcelable "params" argument. The setters return this so they chain.
 */
public class HybridParam implements Parcelable {

    protected String url;
    protected String title;
    protected boolean fixedTitle;
    protected String pageType;
    protected int toolbarStyle;
    protected int pageStyle;
    protected Bundle extras = new Bundle();

    public HybridParam() {
    }

    protected HybridParam(Parcel in) {
        url = in.readString();
        title = in.readString();
        fixedTitle = in.readByte() != 0;
        pageType = in.readString();
        toolbarStyle = in.readInt();
        pageStyle = in.readInt();
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        extras = bundle == null ? new Bundle() : bundle;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(title);
        dest.writeByte((byte) (fixedTitle ? 1 : 0));
        dest.writeString(pageType);
        dest.writeInt(toolbarStyle);
        dest.writeInt(pageStyle);
        dest.writeBundle(extras);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HybridParam> CREATOR = new Creator<HybridParam>() {
        @Override
        public HybridParam createFromParcel(Parcel in) {
            return new HybridParam(in);
        }

        @Override
        public HybridParam[] newArray(int size) {
            return new HybridParam[size];
        }
    };

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** Where the page was opened from (extra "source"). */
    public String getSource() {
        return extras.getString("source");
    }

    /**
     * The URL whose settings apply when the page's own URL isn't a loadable one (extra "fallback").
     */
    public String fallback() {
        return extras.getString("fallback");
    }

    public int getToolbarStyle() {
        return toolbarStyle;
    }

    /**
     * The tool bar's own title (LaunchHybrid.topBarTitle).
     */
    public String getToolbarTitle() {
        return extras.getString("top_bar_title");
    }

    public String getTitle() {
        return title;
    }

    /**
     * The page name the page is tracked under (extra "page_name"); null when the page names none.
     */
    public String pageName() {
        return extras.getString("page_name");
    }

    /**
     * The tracking level (extra "track_level", LaunchHybrid.level); null when none was given.
     */
    public com.cyvetec.library.tracker.route.Level pageLevel() {
        String level = extras.getString("track_level");
        return level == null ? null : com.cyvetec.library.tracker.route.Level.valueOf(level);
    }

    public HybridParam setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * A fixed title is kept instead of the page's own document title.
     */
    public HybridParam setFixedTitle(boolean fixedTitle) {
        this.fixedTitle = fixedTitle;
        return this;
    }

    /**
     * Names the page for tracking ("TermsOfService", "PrivacyPolicy", ...).
     */
    public HybridParam setPageType(String pageType) {
        this.pageType = pageType;
        return this;
    }

    public HybridParam setToolbarStyle(int toolbarStyle) {
        this.toolbarStyle = toolbarStyle;
        return this;
    }

    public HybridParam setPageStyle(int pageStyle) {
        this.pageStyle = pageStyle;
        return this;
    }

    public HybridParam addExtra(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public HybridParam setShareEnabled(boolean shareEnabled) {
        extras.putBoolean("share_enabled", shareEnabled);
        return this;
    }

    public HybridParam showShare(boolean show) {
        extras.putBoolean("show_share", show);
        return this;
    }

    /**
     * Whether the page's topic is followed by default ("subscribe" pages).
     */
    public HybridParam defaultSubscribe(boolean subscribe) {
        extras.putBoolean("default_subscribe", subscribe);
        return this;
    }

    public HybridParam shareImageUrl(String imageUrl) {
        extras.putString("share_image_url", imageUrl);
        return this;
    }

    /**
     * The page's business controller class (extra "controller_class_name"); null when none is given.
     */
    public String getControllerClassName() {
        return extras.getString("controller_class_name");
    }

    public Bundle getExtras() {
        return extras;
    }

    /** The extra under key when it is of the given type, else null. */
    public <T> T getParam(String key, Class<T> type) {
        Object value = extras.get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
