/*
 * Row model for a notification's targets and its single action, stored through KKMHDBManager. One
 * class serves both roles, told apart by two owner fields. A target row has targetBelong set to
 * the owning notification id and actionBelong -1; an action row has the reverse. saveTargets and
 * saveAction set these fields, then upsert with a where clause that pairs the target id with the
 * owner field for their role. So the same target id can be stored once as a target and once as the
 * action of the same notification without either write overwriting the other.
 */
package com.cyvetec.comic.lib.message.model;

import com.cyvetec.storage.db.sqlite.KKMHDBManager;
import com.cyvetec.library.db.Utils;

import java.util.List;

public class MegNotiTargetModel {
    private long targetId;
    private String name;
    private String guide;
    private String guideNameColor;
    private String extraInfo;
    private String buttonImage;
    private String imageUrl;
    private String btnName;
    private int btnType;
    private String targetImage;
    private String targetGuideName;
    /**
     * Owning notification id when stored as a target; -1 when stored as an action.
     */
    private long targetBelong;
    /**
     * Owning notification id when stored as an action; -1 when stored as a target.
     */
    private long actionBelong;
    private String action;
    /**
     * 跳转链接
     */
    private String actionUrl;
    /**
     * Navigation fields of the target (MessageNotiTarget's fields of the same names).
     */
    private String targetPackageName;
    private int actionType;
    private String targetAppUrl;
    private String hybridUrl;
    private String targetTag;

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGuide(String guide) {
        this.guide = guide;
    }

    public void setGuideNameColor(String guideNameColor) {
        this.guideNameColor = guideNameColor;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setButtonImage(String buttonImage) {
        this.buttonImage = buttonImage;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getTargetBelong() {
        return targetBelong;
    }

    public void setTargetBelong(long targetBelong) {
        this.targetBelong = targetBelong;
    }

    public void setBtnName(String btnName) {
        this.btnName = btnName;
    }

    public void setBtnType(int btnType) {
        this.btnType = btnType;
    }

    public long getActionBelong() {
        return actionBelong;
    }

    public void setActionBelong(long actionBelong) {
        this.actionBelong = actionBelong;
    }

    public void setTargetImage(String targetImage) {
        this.targetImage = targetImage;
    }

    public void setTargetGuideName(String targetGuideName) {
        this.targetGuideName = targetGuideName;
    }

    public long getTargetId() {
        return targetId;
    }

    public String getName() {
        return name;
    }

    public String getGuide() {
        return guide;
    }

    public String getGuideNameColor() {
        return guideNameColor;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getButtonImage() {
        return buttonImage;
    }

    public String getBtnName() {
        return btnName;
    }

    public int getBtnType() {
        return btnType;
    }

    public String getTargetImage() {
        return targetImage;
    }

    public String getTargetGuideName() {
        return targetGuideName;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getTargetPackageName() {
        return targetPackageName;
    }

    public void setTargetPackageName(String targetPackageName) {
        this.targetPackageName = targetPackageName;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getTargetAppUrl() {
        return targetAppUrl;
    }

    public void setTargetAppUrl(String targetAppUrl) {
        this.targetAppUrl = targetAppUrl;
    }

    public String getHybridUrl() {
        return hybridUrl;
    }

    public void setHybridUrl(String hybridUrl) {
        this.hybridUrl = hybridUrl;
    }

    public String getTargetTag() {
        return targetTag;
    }

    public void setTargetTag(String targetTag) {
        this.targetTag = targetTag;
    }

    /**
     * A null or empty list writes nothing. Each element's owner fields are changed in place before
     * its upsert, so the caller's objects keep these values afterward. Example: targets 7 and 9 of
     * notification 42 are upserted with where values ("7","42") and ("9","42"), each with
     * actionBelong -1.
     */
    public static void saveTargets(List<MegNotiTargetModel> targets, long belongs) {

        if (targets == null || targets.size() == 0) {
            return;
        }

        String where = Utils.and(Utils.equal("target_id"), Utils.equal("target_belong"));

        for (MegNotiTargetModel target : targets) {
            target.setTargetBelong(belongs);
            target.setActionBelong(-1);
            String[] selectionArgs = {String.valueOf(target.getTargetId()), String.valueOf(target.getTargetBelong())};
            KKMHDBManager.getInstance().insertOrUpdate(target, where, selectionArgs);
        }
    }

    /**
     * A null action writes nothing. Otherwise the same object gets targetBelong -1 and
     * actionBelong set to belongs, and is upserted on (target id, belongs). Example: target 7 as
     * the action of notification 42 is matched with ("7","42") against action_belong, so it never
     * matches the target row for the same pair.
     */
    public static void saveAction(MegNotiTargetModel target, long belongs) {

        if (target == null) return;

        String where = Utils.and(Utils.equal("target_id"), Utils.equal("action_belong"));
        target.setTargetBelong(-1);
        target.setActionBelong(belongs);
        String[] selectionArgs = {String.valueOf(target.getTargetId()), String.valueOf(target.getActionBelong())};
        KKMHDBManager.getInstance().insertOrUpdate(target, where, selectionArgs);
    }
}
