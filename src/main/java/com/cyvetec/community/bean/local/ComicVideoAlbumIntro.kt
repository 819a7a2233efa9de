package com.cyvetec.community.bean.local

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.base.proguard.IKeepWholeClass

/**
 * 专辑详情实体
 *
 * @param comicVideoAlbum [ComicVideoAlbum]
 * @param batchTabs       分批次选集
 * @param relatedTopic    [ComicVideoTopic]
 */
data class ComicVideoAlbumIntro(
    @SerializedName("comicVideoAlbum")
    var comicVideoAlbum: ComicVideoAlbum? = null,
    @SerializedName("batchTabs")
    var batchTabs: List<ComicVideoBatchTab>? = null,
    @SerializedName("relatedTopic")
    var relatedTopic: ComicVideoTopic? = null
) : IKeepWholeClass
