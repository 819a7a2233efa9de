package com.cyvetec.community.ui.view;

import java.util.List;

/**
 * 一层评论楼：楼主评论与楼内回复，PostCommentFloorView 按它展示楼内回复与“更多”行
 */
public interface IPostCommentFloorView {

    /**
     * 楼主评论
     */
    ICommentFloorItemView getRoot();

    /**
     * 楼内回复
     */
    List<ICommentFloorItemView> getChildComments();

    /**
     * 楼内回复的总数
     */
    int getChildrenTotalCount();

    /**
     * 是否展示“更多”行
     */
    boolean canShowMore();

    /**
     * 最多展示的回复数，0 及以下为不限
     */
    int getShowCount();
}
