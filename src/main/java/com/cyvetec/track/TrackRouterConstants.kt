/*
 * Holds the numeric page codes and string tags that tracking uses to identify pages and entry
 * sources. Codes are grouped by section, and a sub-page's code mostly extends its parent's digits.
 * For example, FindPage 11 leads to FindRec 111 and AllList 1111, and MyHomePage 13 leads to
 * MyWalletPage 1302 and VoucherList 130201. Sources outside the app use 31 to 34, and cold-start
 * pages use 35 and 36. The string constants are AB test names and short prefixes for dynamic
 * content types.
 */
package com.cyvetec.track

object TrackRouterConstants {

    //app内跳转路由
    /**=====================app内路由，下面方法请按模块尖端*/
    /**======================首页*/
    const val HomePage = 10
    /**
     * Top-level pages use the two-digit codes 10 to 18.
     */
    const val FindPage = 11
    const val AttentionPage = 12
    const val MyHomePage = 13
    const val SearchPage = 14
    const val HotSearchPage = 15
    const val SearchHistory = 16
    const val WorldPage = 17
    const val ComicVideoPage = 18
    const val SOCIAL_CONTENT_TYPE = "WLabelTypeSelectedPage"
    //AB test 记录
    const val AB_FIND_NEW_CAT = "FindNewCat"
    const val AB_FIND_NEW_PAGE = "FindNewPage"
    const val AB_FIND_SRC3_ALLLIST = "AllList"

    /**------------------关注页*/
    const val VCommunityHotPage = 171
    /**
     * 1711 extends VCommunityHotPage 171 by one digit. The codes 171 to 175 belong under WorldPage
     * 17.
     */
    const val VCommunityNewPage = 1711
    const val WAttentionPage = 172
    const val WGroupRecommendPage = 173
    const val WGroupHotPage = 174
    const val WorldOriginalPage = 175

    /**------------------发现页*/
    const val FindRec = 111
    /**
     * AllList 1111 and RankPage 1112 extend FindRec 111, and FindCatNo 11240 extends FindCat 112.
     */
    const val AllList = 1111
    const val FindCat = 112
    const val HomeFindPage = 113

    const val RankPage = 1112

    //发现二级页
    const val FindCatNo = 11240

    /**------------------首页*/
    const val HomeAttentionPage = 101
    /**
     * The home sub-pages 101 to 103 extend HomePage 10. The codes 1021 and 1028 to 1030 are
     * four-digit codes under the 10 prefix.
     */
    const val HomeRecommendPage = 102//首页幻灯，专题，漫画，运营位，老版本
    const val HomeReadHistory = 103//最近阅读
    const val HomeRecToday = 1021//今日推荐卡片
    const val UserDefinedTabPage = 1029//用户自定义
    const val HomeRecCard = 1028//首页卡片
    const val IndividualHome = 1030//个人主页

    /**=====================app外路由*/
    const val PUSH = 31
    const val GameGuarantee = 33
    const val OutApp = 32
    const val DesktopShortcut = 34

    /**=====================app冷启动路由*/
    const val ColdStartPage = 36
    const val StartupPage = 35

    /**=====================我的页面*/
    const val MyMessagePage = 1301
    /**
     * The message tabs 130101 and 130102 extend MyMessagePage 1301.
     */
    const val MyMessagePageComment = 130101
    const val MyMessagePageNotice = 130102

    const val MyWalletPage = 1302

    const val MyFavTopicPage = 1303 //漫画追更
    const val MyFavTopicPageWorks = 130301
    const val MyFavTopicPageAuthor = 130302

    const val MyFavComicPage = 1304
    const val ReadHistoryPage = 1305

    const val GameCenter = 1306
    const val MemberCenter = 1307

    /**
     * The wallet sub-pages 130201 to 130204 extend MyWalletPage 1302.
     */
    const val VoucherList = 130201
    const val CouponList = 130202

    const val PayedTopicPage = 130203
    const val AutoPaidManagement = 130204

    /**=================搜索结果页==搜索历史入口*/
    const val SearchResult = 1401
    /**
     * SearchInSearchResult 140101 extends SearchResult 1401, which in turn extends SearchPage 14.
     */
    const val SearchInSearchResult = 140101

    /**------------------动态类型*/
    const val DYNAMIC_PREFIX_FIND_RECMD = "fr"
    /**
     * fr3 extends the fr prefix.
     */
    const val DYNAMIC_PREFIX_FIND_RECMD3 = "fr3"
    const val DYNAMIC_PREFINX_ORG_CONTRIBUTION = "oc"
    const val DYNAMIC_PREFIX_FIND_CATEGORY = "fc"
    const val DYNAMIC_SOCIAL_CONTENT_TYPE = "sc"

}
