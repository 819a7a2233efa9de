/*
 * Holds bookshelf launch options: whether to open the drawer automatically, the tab to open, a
 * sort type and a source. These travel through a Parcel. The class has only getters, so a no-arg
 * instance keeps the defaults false, 0, 0 and null. Only parcel reconstruction fills in real
 * values.
 */
package com.cyvetec.user.bookshelf.launch;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvetec.library.businessbase.launch.LaunchParam;

public class LaunchBookShelf extends LaunchParam implements Parcelable {

    /**
     * The Parcelable framework uses this to rebuild instances through the protected Parcel
     * constructor.
     */
    public static final Creator<LaunchBookShelf> CREATOR = new Creator<LaunchBookShelf>() {
        @Override
        public LaunchBookShelf createFromParcel(Parcel source) {
            return new LaunchBookShelf(source);
        }

        @Override
        public LaunchBookShelf[] newArray(int size) {
            return new LaunchBookShelf[size];
        }
    };

    /**
     * 是否自动打开抽屉, 默认为false
     */
    private boolean autoOpen;
    /**
     * 打开抽屉到tab位置
     */
    private int tabIndex;

    private int sortType;

    /**
     * 来源
     */
    private String source;

    public LaunchBookShelf() {
    }

    public boolean isAutoOpen() {
        return autoOpen;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public int getSortType() {
        return sortType;
    }

    public String getSource() {
        return source;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (byte, int, int, string) must match the read order in the Parcel
        // constructor. Any new field needs adding in both places at the same position. The boolean
        // is written as the byte 1 or 0.
        dest.writeByte(this.autoOpen ? (byte) 1 : (byte) 0);
        dest.writeInt(this.tabIndex);
        dest.writeInt(this.sortType);
        dest.writeString(this.source);
    }

    protected LaunchBookShelf(Parcel in) {
        // Any nonzero byte reads back as true.
        this.autoOpen = in.readByte() != 0;
        this.tabIndex = in.readInt();
        this.sortType = in.readInt();
        this.source = in.readString();
    }
}
