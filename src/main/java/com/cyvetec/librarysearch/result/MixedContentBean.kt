/*
 * Holds one entry of a mixed search result list, read from JSON by Gson. An integer type travels
 * with one nullable slot for each kind of card, and each slot is bound to its own JSON key by its
 * annotation. A parsed entry may have any number of these slots filled, and nothing in this class
 * checks them against type. Every property is a var, so code that receives an entry can change it
 * after parsing.
 */
package com.cyvetec.librarysearch.result

import com.google.gson.annotations.SerializedName
import com.cyvetec.comic.rest.model.API.search.Game
import com.cyvetec.comic.rest.model.API.search.LabelBean
import com.cyvetec.comic.rest.model.API.search.PointRecTopicBean
import com.cyvetec.comic.rest.model.API.search.PostBeanX
import com.cyvetec.comic.rest.model.API.search.ResultTopicStyleCard
import com.cyvetec.comic.rest.model.API.search.SearchComicTip
import com.cyvetec.comic.rest.model.API.search.SearchComicVideoListBean
import com.cyvetec.comic.rest.model.API.search.SearchIPCardBean
import com.cyvetec.comic.rest.model.API.search.SearchIPTopicModel
import com.cyvetec.comic.rest.model.API.search.SearchItemTopic
import com.cyvetec.comic.rest.model.API.search.SearchNoResultTipsBean
import com.cyvetec.comic.rest.model.API.search.SearchOneComicVideoBean
import com.cyvetec.comic.rest.model.API.search.SearchOneTopicBean
import com.cyvetec.comic.rest.model.API.search.SearchResultNovelBean
import com.cyvetec.comic.rest.model.API.search.SearchSixTopicBean
import com.cyvetec.comic.rest.model.API.search.SearchTopicBean
import com.cyvetec.comic.rest.model.API.search.SearchVipUserCardResponse
import com.cyvetec.library.net.model.BaseModel

/**
 * All constructor parameters have defaults, so Kotlin also makes a no-arg constructor; Gson can
 * build the object through it, and keys missing from the JSON leave their fields at 0, false or
 * null. Some kinds share a class: topic and categoryCard are both SearchItemTopic, and comicVideos
 * and comicVideoCategory are both SearchComicVideoListBean, so only the key tells them apart.
 * singleColumn and card have no annotation, so Gson matches them by their field names. As a data
 * class, equals, hashCode and copy cover every property, these two included.
 */
data class MixedContentBean(
    @SerializedName("type")
    var type: Int = 0,
    @SerializedName("topic")
    var topic: SearchItemTopic? = null,
    @SerializedName("game")
    var game: Game? = null,
    @SerializedName("post")
    var post: PostBeanX? = null,
    @SerializedName("ip_topic_card")
    var searchIPTopicModel: SearchIPTopicModel? = null,
    @SerializedName("hot_label_card")
    var hotLabelCard: LabelBean.LabelHitBean? = null,
    @SerializedName("topic_card")
    var topicCard: SearchTopicBean? = null,
    @SerializedName("vip_user_card")
    var vipUserCard: SearchVipUserCardResponse? = null,//盟友卡片
    @SerializedName("category_card")
    var categoryCard: SearchItemTopic? = null,//宫格卡片
    @SerializedName("topic_tip")
    var topicTip: SearchComicTip? = null,//无结果推荐
    @SerializedName("no_result_topic_card")
    var noResultTopicCard: ResultTopicStyleCard? = null,//搜索主题推荐
    @SerializedName("novel")
    var novel: SearchResultNovelBean? = null,//小说搜索结果卡片
    @SerializedName("six_topics")
    var sixTopics: SearchSixTopicBean? = null,
    @SerializedName("tip")
    var noResultTip: SearchNoResultTipsBean? = null,//没有结果卡片
    @SerializedName("card_list")
    var composeCardList: List<SearchIPCardBean>? = null,//组合卡片
    @SerializedName("one_topic")
    var oneTopic: SearchOneTopicBean? = null,
    @SerializedName("one_comic_video")
    var oneComicVideo: SearchOneComicVideoBean? = null,//一本视频卡片
    @SerializedName("comic_videos")
    var comicVideos: SearchComicVideoListBean? = null,//多本动漫卡片
    @SerializedName("comic_video_category")
    var comicVideoCategory: SearchComicVideoListBean? = null,//多本动漫较多卡片
    @SerializedName("point_rec_topic")
    var pointRecTopic: PointRecTopicBean? = null,
    var singleColumn: Boolean = false,//是否单列
    var card: SearchIPCardBean? = null
) : BaseModel()
