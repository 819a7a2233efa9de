/*
 * Lets a card reach its page's presenter, tracker and data provider; each getter may return null,
 * so callers must check.
 */
package com.cyvetec.comic.business.find.recmd2

import com.cyvetec.comic.business.find.IFindDataProvider
import com.cyvetec.comic.business.find.recmd2.present.IFindPresent

/**
 * 存放卡片所需的数据
 */
interface IKCardContainer {
    fun getFindPresent(): IFindPresent?

    fun getFindTrack(): IFindTrack?

    fun getFindDataProvider(): IFindDataProvider?


}
