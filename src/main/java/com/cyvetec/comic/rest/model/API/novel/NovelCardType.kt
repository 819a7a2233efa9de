/*
 * Card type codes that NovelCardModel compares against cardType.
 */
package com.cyvetec.comic.rest.model.API.novel

object NovelCardType {
    val CARD_TYPE_ORG = 0 //漫画原著模块

    val CARD_TYPE_SIMILAR = 1 //小说相似推荐模块

}
