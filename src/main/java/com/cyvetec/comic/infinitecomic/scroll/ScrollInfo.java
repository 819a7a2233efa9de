/*
 * Records a snapshot of scroll state for the comic list: last dx, drag status, the accumulated
 * drag distance, velocity, visible item range and a DRAGING/IDLE/SETTLING state. updateFromLayout
 * is called per scroll step to refresh dx and visible items, and it accumulates distance only
 * while dragging. reset returns to IDLE and clears dx; settle enters SETTLING while keeping dx.
 * The copy constructor lets callers hold a frozen snapshot while this instance keeps changing.
 */
package com.cyvetec.comic.infinitecomic.scroll;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvetec.library.libraryrecycler.RecyclerViewUtils;

public class ScrollInfo {

    public int getDx() {
        return dx;
    }

    /**
     * 重置信息
     */
    public void reset() {
        this.dx = 0;
        this.dragging = false;
        this.scrollDelta = 0;
        this.accumulated = 0;
        this.state = State.IDLE;
    }

    /**
     * 进入回弹状态并清空拖动数据
     */
    public void settle() {
        // Unlike reset, dx is left as is, so the last step survives into the settling phase.
        this.dragging = false;
        this.scrollDelta = 0;
        this.accumulated = 0;
        this.state = State.SETTLING;
    }

    public enum State {
        DRAGING,
        IDLE,
        SETTLING,
    }

    private State state;

    private int dx;
    private boolean dragging;
    private boolean initialized;
    private int scrollDelta;
    private int accumulated;
    private int lastPosition;
    private float velocity;
    private float previousVelocity;
    private boolean enabled;
    private int firstVisibleItem;
    private int lastVisibleItem;

    public boolean isDragging() {
        return dragging;
    }

    public void setDragging(boolean isDragging) {
        // Passing false does not leave DRAGING; the state only changes through reset or settle.
        if (isDragging) {
            state = State.DRAGING;
        }
        this.dragging = isDragging;
    }

    public float getVelocity() {
        return velocity;
    }

    public void setVelocity(float velocity) {
        this.velocity = velocity;
    }

    public int getFirstVisibleItem() {
        return firstVisibleItem;
    }

    public int getLastVisibleItem() {
        return lastVisibleItem;
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void updateFromLayout(int dx, RecyclerView.LayoutManager layoutManager) {
        this.dx = dx;
        // Distance builds only during a drag; e.g. dx 10 then -15 gives accumulated -5 and
        // scrollDelta 5, the net travel regardless of direction.
        if (dragging) {
            accumulated += dx;
            scrollDelta = Math.abs(accumulated);
        }
        // With a null layout manager, the previous visible range is kept.
        if (layoutManager != null) {
            firstVisibleItem = RecyclerViewUtils.findFirstVisibleItemPosition(layoutManager);
            lastVisibleItem = RecyclerViewUtils.findLastVisibleItemPosition(layoutManager);
        }
    }

    public void clearDelta() {
        scrollDelta = 0;
        accumulated = 0;
    }

    private int extraOffset;
    private int extraIndex;

    public ScrollInfo() {
    }

    /**
     * Copies every field except dx's companion state that equals ignores as well, so the snapshot
     * matches the source at copy time.
     */
    public ScrollInfo(ScrollInfo scrollInfo) {
        this.dragging = scrollInfo.dragging;
        this.dx = scrollInfo.dx;
        this.accumulated = scrollInfo.accumulated;
        this.scrollDelta = scrollInfo.scrollDelta;
        this.initialized = scrollInfo.initialized;
        this.lastPosition = scrollInfo.lastPosition;
        this.velocity = scrollInfo.velocity;
        this.previousVelocity = scrollInfo.previousVelocity;
        this.firstVisibleItem = scrollInfo.firstVisibleItem;
        this.extraOffset = scrollInfo.extraOffset;
        this.lastVisibleItem = scrollInfo.lastVisibleItem;
        this.extraIndex = scrollInfo.extraIndex;
        this.state = scrollInfo.state;
        this.enabled = scrollInfo.enabled;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ScrollInfo)) {
            return false;
        } else {
            ScrollInfo info = (ScrollInfo) obj;
            // Compares only drag flag, dx, state and lastPosition; velocity, deltas and visible
            // items do not affect equality.
            return info.dragging == this.dragging && this.dx == info.dx && this.state == info.state && this.lastPosition == info.lastPosition;
        }
    }
}
