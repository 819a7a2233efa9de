package com.cyvetec.community.ui.view;

import com.cyvetec.library.account.api.model.User;

/**
 * PostCommentFloor的子节点
 */
public interface ICommentFloorItemView {
    long getCommentId();

    /**
     * Compared with PostCommentLevel.CommentReply.level to spot replies.
     */
    int getCommentLevel();

    User getReplyUser();

    /** The text the row shows. */
    String getCommentContent();
}
