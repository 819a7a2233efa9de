/*
 * Holds one row of the brief catalog list, with viewType choosing how the adapter draws it: a
 * season row, a comic row, or a single row that carries the whole shelf topic list. Each
 * constructor fills only the fields for its kind of row and leaves the others at their defaults of
 * null, -1 or empty. All public properties have private setters, so a row cannot be reassigned
 * from outside after it is built.
 */
package com.cyvetec.comic.briefcatalog

import com.cyvetec.comic.rest.model.API.topicnew.Comic
import com.cyvetec.comic.rest.model.API.topicnew.TopicInfo
import com.cyvetec.comic.rest.model.Topic

/**
 *
 * 简章页面用
 */

class BriefCatalogAdapterData {

    /**
     * 1002 is the shelf view type in BriefCatalogComicsAdapter; every constructor overwrites this
     * default.
     */
    var viewType: Int = 1002
        private set
    var index: Int = -1
        private set
    //季别
    var season: ComicSeason? = null
        private set
    //季别
    var comicSeason: ComicSeason? = null
        private set
    //专题信息
    var topicInfo: TopicInfo? = null
        private set
    //漫画信息
    var comic: Comic? = null
        private set
    private var subIndex = -1
    var triggerPage: String = ""
        private set
    //书架列表
    var shelfTopics: MutableList<Topic> = ArrayList()
        private set

    //季别数据绑定
    constructor(
        viewType: Int,
        index: Int,
        season: ComicSeason,
        topicInfo: TopicInfo?, comicSeason: ComicSeason, triggerPage: String
    ) {
        this.viewType = viewType
        this.season = season
        this.index = index
        this.topicInfo = topicInfo
        this.comicSeason = comicSeason
        this.triggerPage = triggerPage
    }

    //漫画数据绑定
    constructor(
        viewType: Int,
        index: Int,
        topicInfo: TopicInfo?, subIndex: Int, comic: Comic,
        triggerPage: String
    ) {
        this.triggerPage = triggerPage
        this.index = index
        this.topicInfo = topicInfo
        this.comic = comic
        this.viewType = viewType
        this.subIndex = subIndex
    }

    /**
     * Same as the comic constructor but without positions, so index and subIndex stay -1.
     */
    constructor(
        viewType: Int,
        topicInfo: TopicInfo?, comic: Comic, triggerPage: String
    ) {
        this.viewType = viewType
        this.topicInfo = topicInfo
        this.comic = comic
        this.triggerPage = triggerPage
    }

    //书架数据绑定
    constructor(viewType: Int, shelfTopics: List<Topic>) {
        this.viewType = viewType
        // The topics are copied into this row's own list, so later changes to the caller's list do
        // not show here.
        this.shelfTopics.clear()
        this.shelfTopics.addAll(shelfTopics)
    }
}
