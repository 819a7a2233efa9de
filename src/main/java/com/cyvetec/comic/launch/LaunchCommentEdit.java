package com.cyvetec.comic.launch;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.cyvetec.android.arouter.launcher.ARouter;
import com.cyvetec.client.library.comment.R;
import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.client.comment.api.provider.external.IKKCommentApiExternalService;

/**
 * What the comment composer is opened for: a comment on a target (type "comic" with the chapter
 * id) or a reply to a comment (type "comment" with the comment id), with the replied user's name,
 * the page it comes from and its source. startActivity opens the composer through the comment
 * module's external service.
 */
public class LaunchCommentEdit implements Parcelable {

    private long targetId;
    private String type;
    private long comicId;
    private boolean reply;
    private String targetUserName;
    private String triggerPage;
    private int sourceType;
    private long transId = -1;
    private boolean autoSubscribe;
    private boolean showInDialog;
    private boolean showKeyboard = true;

    private LaunchCommentEdit(long targetId, String type) {
        this.targetId = targetId;
        this.type = type;
    }

    public static LaunchCommentEdit create(long targetId, String type) {
        return new LaunchCommentEdit(targetId, type);
    }

    public LaunchCommentEdit isReply(boolean reply) {
        this.reply = reply;
        return this;
    }

    public LaunchCommentEdit setReply(boolean reply) {
        return isReply(reply);
    }

    public LaunchCommentEdit sourceType(int sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public LaunchCommentEdit setSourceType(int sourceType) {
        return sourceType(sourceType);
    }

    public LaunchCommentEdit setFromSource(int sourceType) {
        return sourceType(sourceType);
    }

    public LaunchCommentEdit triggerPage(String triggerPage) {
        this.triggerPage = triggerPage;
        return this;
    }

    public LaunchCommentEdit setTriggerPage(String triggerPage) {
        return triggerPage(triggerPage);
    }

    /** The page title the edit comes from, kept as its trigger page. */
    public LaunchCommentEdit title(String title) {
        return triggerPage(title);
    }

    public LaunchCommentEdit replyNickname(String nickname) {
        this.targetUserName = nickname;
        return this;
    }

    public LaunchCommentEdit nickname(String nickname) {
        return replyNickname(nickname);
    }

    public LaunchCommentEdit setComicId(long comicId) {
        this.comicId = comicId;
        return this;
    }

    public LaunchCommentEdit transId(long transId) {
        this.transId = transId;
        return this;
    }

    public LaunchCommentEdit autoSubscribe(boolean autoSubscribe) {
        this.autoSubscribe = autoSubscribe;
        return this;
    }

    public LaunchCommentEdit showInDialog(boolean showInDialog) {
        this.showInDialog = showInDialog;
        return this;
    }

    public LaunchCommentEdit setShowKeyboard(boolean showKeyboard) {
        this.showKeyboard = showKeyboard;
        return this;
    }

    /** Opens the composer for this edit; nothing opens while the comment module is absent. */
    public void startActivity(Context context) {
        IKKCommentApiExternalService service = ARouter.getInstance().navigation(IKKCommentApiExternalService.class);
        if (service != null) {
            service.launchCommentEdit(context, this);
        }
    }

    public long targetId() {
        return targetId;
    }

    /** The target type sent with the comment: "comic" or "comment". */
    public String targetType() {
        return type;
    }

    public String commentType() {
        return type;
    }

    public int fromSource() {
        return sourceType;
    }

    public boolean isReply() {
        return reply;
    }

    /** Comments here are always posted under the user's name. */
    public boolean isAnonymous() {
        return false;
    }

    public long getComicId() {
        return comicId;
    }

    public long getTargetCommentId() {
        return targetId;
    }

    public String getTargetUserName() {
        return targetUserName;
    }

    public String getTriggerPage() {
        return triggerPage;
    }

    /** Title of the login prompt shown when a guest starts writing. */
    public String getLoginTitle() {
        return ResourcesUtils.getString(R.string.login_layer_title_publish_comment);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(targetId);
        dest.writeString(type);
        dest.writeLong(comicId);
        dest.writeByte((byte) (reply ? 1 : 0));
        dest.writeString(targetUserName);
        dest.writeString(triggerPage);
        dest.writeInt(sourceType);
        dest.writeLong(transId);
        dest.writeByte((byte) (autoSubscribe ? 1 : 0));
        dest.writeByte((byte) (showInDialog ? 1 : 0));
        dest.writeByte((byte) (showKeyboard ? 1 : 0));
    }

    private LaunchCommentEdit(Parcel in) {
        targetId = in.readLong();
        type = in.readString();
        comicId = in.readLong();
        reply = in.readByte() != 0;
        targetUserName = in.readString();
        triggerPage = in.readString();
        sourceType = in.readInt();
        transId = in.readLong();
        autoSubscribe = in.readByte() != 0;
        showInDialog = in.readByte() != 0;
        showKeyboard = in.readByte() != 0;
    }

    public static final Creator<LaunchCommentEdit> CREATOR = new Creator<LaunchCommentEdit>() {
        @Override
        public LaunchCommentEdit createFromParcel(Parcel in) {
            return new LaunchCommentEdit(in);
        }

        @Override
        public LaunchCommentEdit[] newArray(int size) {
            return new LaunchCommentEdit[size];
        }
    };
}
