package com.cyvetec.community.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * A like or unlike that went through: which target (type "comic", "post", ...), its new like state
 * and count. Posted on the default EventBus so every page showing the target can follow.
 */
public class LikeActionEvent {

    public String targetType;
    public long targetId;
    public boolean liked;
    public int likeCount;

    public static LikeActionEvent create() {
        return new LikeActionEvent();
    }

    public LikeActionEvent like(boolean liked) {
        this.liked = liked;
        return this;
    }

    public LikeActionEvent likeCount(int likeCount) {
        this.likeCount = likeCount;
        return this;
    }

    public LikeActionEvent targetId(long targetId) {
        this.targetId = targetId;
        return this;
    }

    public LikeActionEvent type(String targetType) {
        this.targetType = targetType;
        return this;
    }

    public void post() {
        EventBus.getDefault().post(this);
    }
}
