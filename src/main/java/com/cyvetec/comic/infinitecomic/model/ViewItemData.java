/*
 * Wraps one list item's data of type T with its display state: id, position, offset, selection,
 * load flags and image info. Equality is by item id, and also by position once setUseComicId(true)
 * has been called, so the same id can appear at several positions as distinct items. Several flags
 * (comic type, cache origin, last image, update need) are write-only here and are stored for
 * readers elsewhere.
 */
package com.cyvetec.comic.infinitecomic.model;

import com.cyvetec.comic.rest.model.ComicDetailImageInfo;

public class ViewItemData<T> {

    private T data;
    private int position;
    /**
     * Fixed at construction and used by equals; no setter exists, so a new id needs a new
     * instance.
     */
    private long itemId;
    private boolean selected;
    private boolean loaded;
    /**
     * Switches equals between id-only and id-plus-position matching.
     */
    private boolean useComicId;
    private int offset;
    private ComicDetailImageInfo imageInfo;
    private int comicType;
    private boolean fromCache;
    private boolean lastImage;
    private boolean needUpdate;

    public ViewItemData(long itemId) {
        this.itemId = itemId;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public long getItemId() {
        return itemId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ComicDetailImageInfo getImageInfo() {
        return imageInfo;
    }

    public void setImageInfo(ComicDetailImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    public void setComicType(int comicType) {
        this.comicType = comicType;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public void setLastImage(boolean lastImage) {
        this.lastImage = lastImage;
    }

    public void setUseComicId(boolean useComicId) {
        this.useComicId = useComicId;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ViewItemData)) {
            return false;
        }
        ViewItemData viewItemData = (ViewItemData) obj;
        // Only this instance's useComicId decides the mode, so a.equals(b) and b.equals(a) can
        // differ when the two flags differ.
        if (useComicId) {
            // Example: ids 7 and 7 at positions 2 and 3 are unequal here but equal in the id-only
            // branch below.
            return viewItemData.getPosition() == this.getPosition() && viewItemData.getItemId() == this.getItemId();
        }
        return viewItemData.getItemId() == this.getItemId();
    }

    /** Marks an item handed in to replace the one at its place, so its holder binds again. */
    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }
}
