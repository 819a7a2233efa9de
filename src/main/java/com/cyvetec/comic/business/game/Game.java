/*
 * Carries a game notice and update record that Gson reads from snake_case keys; gameType has no
 * annotation, so Gson reads it under its own field name. Equality and hash use only gameType and
 * noticeId, so two records with the same pair match even if their text, images or version differ.
 */
package com.cyvetec.comic.business.game;

import com.google.gson.annotations.SerializedName;
import com.cyvetec.util.FindBugsUtilsKt;

import java.io.Serializable;

/**
 * 游戏相关属性
 */
public class Game implements Serializable {
    @SerializedName("notice_id")
    private long noticeId;
    @SerializedName("notice_text")
    private String noticeText;
    @SerializedName("notice_image")
    private String noticeImage;
    @SerializedName("game_package")
    private String gamePackage;
    @SerializedName("game_version")
    private long gameVersion;
    @SerializedName("game_sig")
    private String gameSig;
    @SerializedName("update_begin")
    private long updateBegin;
    @SerializedName("update_end")
    private long updateEnd;
    @SerializedName("is_expire")
    private boolean isExpire;
    @SerializedName("mine_red")
    private boolean mineRed;
    private int gameType;

    @Override
    public boolean equals(Object o) {
        if (o instanceof Game) {
            Game game = (Game) o;
            return game.gameType == gameType && game.noticeId == noticeId;
        }
        // Any non-Game argument, null included, reaches Object.equals here and yields false.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return FindBugsUtilsKt.hashValues(gameType, noticeId);
    }
}
