package com.cyvetec.pay.comic.api

/**
 * Plain holder for showPayLayer. Ids start at 0 and every flag at false until set.
 */
class ComicDataForPay {
    var comicId = 0L             // 漫画Id
    var chapterId = 0L           // 漫画章节Id
    var title: String? = null            // 单话标题
    var subtitle: String? = null          // 副标题
    var coverUrl: String? = null       // 单话封面图
    var author: String? = null         // 附加文案:作者

    var preview = false         // 是否为试读章节
    var purchased = false       // 该章节是否已购买
    var unlocked = false        // 该章节是否已到可购买的时间
    var autoBuy = false         // 已购时是否自动购买下一章
    var hasCoupon = false       // 是否有优惠券可用
}
