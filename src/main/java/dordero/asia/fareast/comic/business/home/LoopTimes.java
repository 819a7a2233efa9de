package dordero.asia.fareast.comic.business.home;

import com.google.gson.annotations.SerializedName;
import com.cyvetec.library.businessbase.util.DateUtil;

/**
 * How often one home navigation icon (or the navigation background) has played its GIF in the
 * current cycle: the launch it was counted for, the last daily reset, and whether its tab was
 * opened.
 */
public class LoopTimes {

    @SerializedName("played_count")
    private int playedCount;

    @SerializedName("launch_count")
    private int launchCount;

    @SerializedName("last_reset_time")
    private long lastResetTime;

    @SerializedName("clicked")
    private boolean clicked;

    public int getPlayedCount() {
        return playedCount;
    }

    public void setPlayedCount(int playedCount) {
        this.playedCount = playedCount;
    }

    public void setLaunchCount(int launchCount) {
        this.launchCount = launchCount;
    }

    public void setLastResetTime(long lastResetTime) {
        this.lastResetTime = lastResetTime;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    /**
     * True when the app has been launched again since the count was taken.
     */
    public boolean isLaunchCountChanged(int currentLaunchCount) {
        return launchCount != currentLaunchCount;
    }

    /**
     * True when the last reset was on another day than today.
     */
    public boolean isDayChanged() {
        return !DateUtil.isSameDay(lastResetTime, DateUtil.currentTime());
    }

    @Override
    public String toString() {
        return "LoopTimes{playedCount=" + playedCount + ", launchCount=" + launchCount
                + ", lastResetTime=" + lastResetTime + ", clicked=" + clicked + "}";
    }
}
