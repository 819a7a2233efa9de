/*
 * Holds one navigation action parsed from JSON by Gson, using the SerializedName keys on its
 * fields, and can be written to and rebuilt from an Android Parcel. Reads resolve between paired
 * fields: the image prefers pic over imageUrl, and the action type prefers type over actionType.
 * Setters write both fields of a pair, so a value set in code wins. Subclasses build on the
 * protected Parcel constructor and can override getShareInfo, which returns null here.
 */
package com.cyvetec.navigation.model;

import android.os.Parcel;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.cyvetec.navigation.action.INavAction;
import com.cyvetec.navigation.adapter.NavShareInfoAdapter;

/**
 * 操作
 *
 */
public abstract class AbstractNavActionModel implements INavAction {

    @SerializedName("id") protected long id;

    @SerializedName("type") protected int type;

    @SerializedName("action_type") protected int actionType;

    @SerializedName("image_url") protected String imageUrl;//图片url

    @SerializedName("pic")protected String pic;

    @SerializedName("request_id")protected String requestId;

    @SerializedName("target_id")protected long targetId;
    @SerializedName("parent_target_id")protected long parentTargetId;

    @SerializedName("target_title")protected String targetTitle;

    @SerializedName("target_app_url")protected String targetAppUrl;
    @SerializedName("target_package_name")protected String targetPackageName;

    //H5
    @SerializedName("target_web_url")protected String targetWebUrl = "";
    @SerializedName("hybrid_url")protected String hybridUrl;
    /**
     * These two have no SerializedName, so Gson matches them by field name; only isNeedShare is
     * carried through the Parcel.
     */
    protected boolean isNeedShare;
    protected boolean isShowTitle;

    @SerializedName("target_tag")protected String targetTag;
    @SerializedName("target_string")protected String targetString;

    public AbstractNavActionModel() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so adding or moving a field in
     * one without the other shifts every later read. isShowTitle and targetTag are not read, so
     * after a round trip they hold false and null.
     */
    protected AbstractNavActionModel(Parcel in) {
        this.id = in.readLong();
        this.type = in.readInt();
        this.actionType = in.readInt();
        this.imageUrl = in.readString();
        this.pic = in.readString();
        this.requestId = in.readString();
        this.targetId = in.readLong();
        this.parentTargetId = in.readLong();
        this.targetTitle = in.readString();
        this.targetAppUrl = in.readString();
        this.targetPackageName = in.readString();
        this.targetWebUrl = in.readString();
        this.hybridUrl = in.readString();
        // The boolean was written as byte 1 or 0, and any nonzero byte reads back as true.
        this.isNeedShare = in.readByte() != 0;
        this.targetString = in.readString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeInt(this.type);
        dest.writeInt(this.actionType);
        dest.writeString(this.imageUrl);
        dest.writeString(this.pic);
        dest.writeString(this.requestId);
        dest.writeLong(this.targetId);
        dest.writeLong(this.parentTargetId);
        dest.writeString(this.targetTitle);
        dest.writeString(this.targetAppUrl);
        dest.writeString(this.targetPackageName);
        dest.writeString(this.targetWebUrl);
        dest.writeString(this.hybridUrl);
        dest.writeByte(this.isNeedShare ? (byte) 1 : (byte) 0);
        dest.writeString(this.targetString);
    }

    public long getId(){
        return id;
    }

    @Override
    public String getImageUrl() {
        // pic wins unless it is null or empty: pic "" with imageUrl "a.png" returns "a.png".
        return TextUtils.isEmpty(pic)? imageUrl:pic;
    }

    public NavShareInfoAdapter getShareInfo(){
        // Always null in this class; a subclass can override it to supply share info.
        return null;
    }

    public String getTargetTitle(){
        return targetTitle;
    }

    public long getTargetId(){
        return targetId;
    }

    public long getParentTargetId(){
        return parentTargetId;
    }

    public String getTargetWebUrl(){
        return targetWebUrl;
    }

    public String getTargetPackageName(){
        return targetPackageName;
    }

    public String getTargetAppUrl(){
        return targetAppUrl;
    }

    public int getActionType(){
        // A nonzero type wins, and actionType counts only when type is 0. Type 3 with actionType 5
        // gives 3; type 0 with actionType 5 gives 5.
        return type==0? actionType:type;
    }

    public boolean isNoneAction() {
        // Checks the resolved type, so type 0 with actionType 13 counts as none, while type 7 with
        // actionType 13 does not.
        return getActionType() == 13 || getActionType() == 0;
    }

    public boolean isNeedShare() {
        return isNeedShare;
    }

    public boolean isShowTitle() {
        return isShowTitle;
    }

    public String getRequestId() {
        return requestId;
    }

    @Override
    public String getHybridUrl() {
        return hybridUrl;
    }

    public String getTargetTag(){
        return targetTag;
    }

    @Override
    public String getTargetString() {
        return targetString;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setType(int type) {
        // Both fields get the value, so getActionType returns it whichever key the JSON had
        // filled.
        this.type = type;
        this.actionType = type;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
        this.type = actionType;
    }

    public void setImageUrl(String imageUrl) {
        // Writes pic too, because a non-empty pic would otherwise hide the new imageUrl in
        // getImageUrl.
        this.imageUrl = imageUrl;
        this.pic = imageUrl;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public void setParentTargetId(long parentTargetId) {
        this.parentTargetId = parentTargetId;
    }

    public void setTargetTitle(String targetTitle) {
        this.targetTitle = targetTitle;
    }

    public void setTargetAppUrl(String targetAppUrl) {
        this.targetAppUrl = targetAppUrl;
    }

    public void setTargetPackageName(String targetPackageName) {
        this.targetPackageName = targetPackageName;
    }

    public void setTargetWebUrl(String targetWebUrl) {
        this.targetWebUrl = targetWebUrl;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setHybridUrl(String hybridUrl) {
        this.hybridUrl = hybridUrl;
    }

    public void setNeedShare(boolean needShare) {
        isNeedShare = needShare;
    }

    public void setShowTitle(boolean showTitle) {
        isShowTitle = showTitle;
    }

    public void setTargetTag(String targetTag) {
        this.targetTag = targetTag;
    }

    public void setTargetString(String targetString) {
        this.targetString = targetString;
    }
}
