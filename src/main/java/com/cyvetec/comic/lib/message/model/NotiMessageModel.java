/*
 * Cached notification row: the fields the list needs to show a notice again without the network,
 * plus the paging cursors of the page it came from. Identity is the id alone, since equals and
 * hashCode ignore every other field. queryRecent reads the newest rows by notify_at. save upserts
 * a row keyed on id and broadcast, then has MegNotiTargetModel write the targets and action as
 * their own rows, with this id as owner.
 */
package com.cyvetec.comic.lib.message.model;

import com.cyvetec.storage.db.sqlite.KKMHDBManager;
import com.cyvetec.library.db.Utils;

import java.util.Arrays;
import java.util.List;

/**
 * Description: 通知实体类
 */

public class NotiMessageModel {
    private long id;
    private String title;
    private String cover;
    private String content;
    private int level;
    private long notifyAt;
    private String button;
    private String jumpUrl;
    private String extra;

    private String icon;
    /**
     * Not written by this class's own upsert call; save passes the list to
     * MegNotiTargetModel.saveTargets, which stores each entry under this message's id.
     */
    private List<MegNotiTargetModel> targets;

    /**
     * Passed to MegNotiTargetModel.saveAction by save, which stores it with actionBelong set to
     * this message's id.
     */
    private MegNotiTargetModel action;

    /**
     * since and maxSince hold the cursors of the response this message came in, set by the
     * fragment before save.
     */
    private long since;
    private long maxSince;

    /**
     * Part of the storage key together with id: the same id with a different broadcast value is
     * upserted as a separate row.
     */
    private long broadcast;

    private int status;

    private String text;

    private int type;

    private int scene;

    private String avatar;
    private int count;
    private String url;
    private String subtitle;
    private int sourceType;
    /**
     * Size of the message image, style and title tag of the notice (MessageNoti's fields of the
     * same names).
     */
    private int messageImageWidth;
    private int messageImageHeight;
    private int messageStyle;
    private String titleTag;

    public NotiMessageModel() {
    }

    public NotiMessageModel(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public long getNotifyAt() {
        return notifyAt;
    }

    public void setNotifyAt(long notifyAt) {
        this.notifyAt = notifyAt;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<MegNotiTargetModel> getTargets() {
        return targets;
    }

    public void setTargets(List<MegNotiTargetModel> targets) {
        this.targets = targets;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getBroadcast() {
        return broadcast;
    }

    public void setBroadcast(long broadcast) {
        this.broadcast = broadcast;
    }

    public MegNotiTargetModel getAction() {
        return action;
    }

    public void setAction(MegNotiTargetModel action) {
        this.action = action;
    }

    public long getMaxSince() {
        return maxSince;
    }

    public void setMaxSince(long maxSince) {
        this.maxSince = maxSince;
    }

    public long getSince() {
        return since;
    }

    public void setSince(long since) {
        this.since = since;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public String getExtra() {
        return extra;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getMessageImageWidth() {
        return messageImageWidth;
    }

    public void setMessageImageWidth(int messageImageWidth) {
        this.messageImageWidth = messageImageWidth;
    }

    public int getMessageImageHeight() {
        return messageImageHeight;
    }

    public void setMessageImageHeight(int messageImageHeight) {
        this.messageImageHeight = messageImageHeight;
    }

    public int getMessageStyle() {
        return messageStyle;
    }

    public void setMessageStyle(int messageStyle) {
        this.messageStyle = messageStyle;
    }

    public String getTitleTag() {
        return titleTag;
    }

    public void setTitleTag(String titleTag) {
        this.titleTag = titleTag;
    }

    /**
     * Compares ids only, so copies with different content are equal. A null or non-model argument
     * gives false, because instanceof is false for null.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NotiMessageModel)) {
            return false;
        }
        return ((NotiMessageModel) obj).getId() == getId();
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode over a one-element array holding id, so it depends only on id, as equals
        // does. Two rows with the same id but a different broadcast value are stored separately
        // yet compare equal.
        long[] params = {id};
        return Arrays.hashCode(params);
    }

    /**
     * Newest first by notify_at, capped at size rows, with no selection arguments. The fragment
     * asks for 10.
     */
    public static List<NotiMessageModel> queryRecent(int size) {
        return KKMHDBManager.getInstance().queryMany(NotiMessageModel.class,
                Utils.absolute() +
                        Utils.desc("notify_at") +
                        Utils.limit(size),
                null);
    }

    /**
     * Null models and ids of 0 or less are skipped. The writes go to the manager's execute as one
     * Runnable, in this order: message row first, then its targets, then its action, both owned by
     * the message id.
     */
    public static void save(final NotiMessageModel model) {
        if (model != null && model.getId() > 0) {
            KKMHDBManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    String where = Utils.and(Utils.equal("noti_id"), Utils.equal("broadcast"));
                    String[] selectionArgs = {String.valueOf(model.getId()), String.valueOf(model.getBroadcast())};

                    KKMHDBManager.getInstance().insertOrUpdate(model, where, selectionArgs);
                    MegNotiTargetModel.saveTargets(model.getTargets(), model.getId());
                    MegNotiTargetModel.saveAction(model.getAction(), model.getId());
                }
            });
        }
    }

    /**
     * Removes every stored notification message (on the database executor); run at sign-out.
     */
    public static void clearAll() {
        KKMHDBManager.getInstance().deleteAllAsync(NotiMessageModel.class);
    }
}
