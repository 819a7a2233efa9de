/*
 * Holds the parameters for opening the search screen (keyword, hint, referrer and a keyboard flag)
 * and passes them to SearchActivity as a Parcelable. launch() hands that class to the shared
 * launch routine, which puts this object in the intent and then applies the fade set here. On the
 * receiving side, CREATOR rebuilds the object from the parcel.
 */
package com.cyvetec.librarysearch.launch;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.cyvetec.library.businessbase.animation.ActivityAnimation;
import com.cyvetec.librarysearch.refactor.SearchActivity;

public class LaunchSearch extends SimpleLaunchParam {
    private String keyword;
    private String searchHint;
    private String referrer;
    private boolean showKeyboard = false;

    public static LaunchSearch create() { return new LaunchSearch(); }

    public LaunchSearch() {}

    @Override
    public void prepareLaunch() {}

    /**
     * Reads the fields in the exact order writeToParcel writes them; changing one without the
     * other shifts every later value. The keyboard flag travels as a byte, 1 for true.
     */
    protected LaunchSearch(Parcel in) {
        keyword = in.readString();
        searchHint = in.readString();
        referrer = in.readString();
        showKeyboard = in.readByte() == 1;
    }

    public String getKeyword() { return this.keyword; }

    public LaunchSearch setKeyword(final String keyword) {
        this.keyword = keyword;
        return this;
    }

    public String getSearchHint() { return this.searchHint; }

    public String getReferrer() { return this.referrer; }

    public LaunchSearch setReferrer(final String referrer) {
        this.referrer = referrer;
        return this;
    }

    public LaunchSearch setShowKeyboard(boolean show) {
        showKeyboard = show;
        return this;
    }

    public void launch(Context context) {
        launchActivity(context, SearchActivity.class);
    }

    @Override
    public void applyFadeTransition(Context context) {
        // overridePendingTransition exists only on Activity, so other contexts get no fade.
        if (context instanceof Activity) {
            ((Activity) context)
                    .overridePendingTransition(ActivityAnimation.FADE.enterAni,
                            ActivityAnimation.FADE.aniNo);
        }
    }

    /**
     * Used by the platform to rebuild this object from the intent extra.
     */
    public static final Creator<LaunchSearch> CREATOR = new Creator<LaunchSearch>() {
        @Override
        public LaunchSearch createFromParcel(Parcel source) {
            return new LaunchSearch(source);
        }

        @Override
        public LaunchSearch[] newArray(int size) {
            return new LaunchSearch[size];
        }
    };

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(keyword);
        dest.writeString(searchHint);
        dest.writeString(referrer);
        dest.writeByte((byte) (showKeyboard ? 1 : 0));
    }
}
