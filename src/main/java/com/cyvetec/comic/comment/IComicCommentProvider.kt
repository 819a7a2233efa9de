package com.cyvetec.comic.comment

import com.cyvetec.comic.rest.model.API.ComicDetailResponse
import com.cyvetec.comic.ui.present.LikeActionPresenter

/**
 * Supplies the page data that the comment presenter needs for menus, replies and likes.
 */
interface IComicCommentProvider {

    /**
     * 漫画详情页信息
     */
    fun getComicDetailResponse(): ComicDetailResponse?

    /**
     * 标题
     */
    fun getTitle(): String

    /**
     * 从哪里创建的
     */
    fun getSourceType(): Int


    /**
     * 点赞
     */
    fun getLikePresenter(): LikeActionPresenter?

    /**
     * 创建评论底部菜单
     */
    fun getBottomMenuPresent(): CommentBottomMenuPresent


}
