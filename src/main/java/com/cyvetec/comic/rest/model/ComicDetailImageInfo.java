/*
 * Holds one comic page image's size, key, URL, order, owning comic id and danmu sensitive areas,
 * and passes it between Android components as a Parcelable. The Parcel constructor reads the
 * fields in exactly the order writeToParcel writes them. Equality and hashing use only width,
 * height and key, so two images with different id, url or order still compare equal. isValid
 * checks the same three fields.
 */
package com.cyvetec.comic.rest.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.cyvetec.danmu.model.DanmuSensitiveArea;
import com.cyvetec.library.base.proguard.IKeepWholeClass;
import com.cyvetec.library.base.utils.GsonUtil;

import java.util.List;

public final class ComicDetailImageInfo implements Parcelable, IComicImage, IKeepWholeClass {

    private int width;
    private String key;
    private int height;
    private List<DanmuSensitiveArea> sensitiveArea;
    private long id;
    private String url;
    private long order;
    private long comicId;

    /**
     * Must read the same types in the same order as writeToParcel; swapping any pair, such as key
     * and height, misaligns every read after it.
     */
    protected ComicDetailImageInfo(Parcel in) {
        width = in.readInt();
        key = in.readString();
        height = in.readInt();
        // Rebuilds the list through DanmuSensitiveArea.CREATOR; a list written as null comes back
        // as null rather than empty.
        sensitiveArea = in.createTypedArrayList(DanmuSensitiveArea.CREATOR);
        id = in.readLong();
        url = in.readString();
        order = in.readLong();
        comicId = in.readLong();
    }

    public static final Creator<ComicDetailImageInfo> CREATOR = new Creator<ComicDetailImageInfo>() {
        @Override
        public ComicDetailImageInfo createFromParcel(Parcel in) {
            return new ComicDetailImageInfo(in);
        }

        @Override
        public ComicDetailImageInfo[] newArray(int size) {
            return new ComicDetailImageInfo[size];
        }
    };

    @Override
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * A null key is returned as an empty string so callers skip the null check, but equals and
     * hashCode still see the raw null field.
     */
    public String getKey() {
        return key == null ? "" : key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setDanmuSensitiveArea(List<DanmuSensitiveArea> list) {
        sensitiveArea = list;
    }

    public List<DanmuSensitiveArea> getDanmuSensitiveArea() {
        return sensitiveArea;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getOrder() {
        return order;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    public long getComicId() {
        return comicId;
    }

    public void setComicId(long comicId) {
        this.comicId = comicId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeString(key);
        dest.writeInt(height);
        // A null list is written as a marker that createTypedArrayList turns back into null on
        // read.
        dest.writeTypedList(sensitiveArea);
        dest.writeLong(id);
        dest.writeString(url);
        dest.writeLong(order);
        dest.writeLong(comicId);
    }

    @Override
    public boolean equals(Object object) {
        boolean equals = false;
        if (object instanceof ComicDetailImageInfo) {
            ComicDetailImageInfo image = (ComicDetailImageInfo) object;
            // id, url, order, comicId and the areas are ignored here; TextUtils.equals treats two
            // null keys as equal.
            equals = width == image.width && height == image.height && TextUtils.equals(key, image.key);
        }
        return equals;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals so that equal objects hash alike; for example, width 2,
        // height 3 and a null key give (31*2+3)*31+0 = 2015.
        int result = width;
        result = 31 * result + height;
        result = 31 * result + (key == null ? 0 : key.hashCode());
        return result;
    }

    public boolean isValid() {
        // A zero or negative dimension, or a null or empty key, makes the image invalid.
        return width > 0 && height > 0 && !TextUtils.isEmpty(key);
    }
    /**
     * 将对象转化成json
     *
     * @return json数据
     */
    public String toJSON() {
        return GsonUtil.toJson(this);
    }

    /**
     * Returns the same list as getDanmuSensitiveArea.
     */
    public List<DanmuSensitiveArea> getSensitiveAreas() {
        return sensitiveArea;
    }
}
