/*
 * Supplies a comment screen's comic context, which CommentBottomMenuPresent reads from for title,
 * sourceType and comicDetailResponse, and returns that presenter itself.
 */
package com.cyvetec.comic.comment

import com.cyvetec.comic.rest.model.API.ComicDetailResponse
import com.cyvetec.comic.ui.present.LikeActionPresenter

interface IComicCommentProvider {

    /**
     * 漫画详情页信息
     */
    val comicDetailResponse: ComicDetailResponse?

    /**
     * 标题
     */
    val title: String

    /**
     * 从哪里创建的
     */
    val sourceType: Int


    /**
     * 点赞
     */
    val likePresenter: LikeActionPresenter?

    /**
     * 创建评论底部菜单
     */
    val bottomMenuPresent: CommentBottomMenuPresent


}
