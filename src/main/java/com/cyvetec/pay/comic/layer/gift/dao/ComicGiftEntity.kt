/*
 * Mutable holder of gift popup state: first-show flag and time, plus big and small click counts.
 */
package com.cyvetec.pay.comic.layer.gift.dao

import com.cyvetec.library.base.proguard.IKeepClass

/**
 * 漫画礼物类实体
 */

class ComicGiftEntity : IKeepClass {
  var isFirstShow = false //是否首次弹出
  var firstShowTime = 0L //首次弹出时间
  var clickBigGiftTime = 0 //点击大礼包次数
  var clickSmallGiftTime = 0 //点击小礼包次数
  var activityId = ""
}
