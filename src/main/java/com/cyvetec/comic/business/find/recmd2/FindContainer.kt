package com.cyvetec.comic.business.find.recmd2

/**
 * 存放卡片所需的数据
 * 可以用来传递数据
 */
interface FindContainer : IKCardContainer {
}
