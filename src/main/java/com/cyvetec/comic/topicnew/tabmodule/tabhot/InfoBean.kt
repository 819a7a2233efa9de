/*
 * Groups the payloads that one HotListInfoBean entry can carry: label data, a KUniversalModel,
 * image info, config info, a post combination and a SubjectInfo. All six fields are nullable and
 * have no defaults, so a Kotlin caller must pass every one of them.
 */
package com.cyvetec.comic.topicnew.tabmodule.tabhot

import com.google.gson.annotations.SerializedName
import com.cyvetec.community.consume.feed.model.KUniversalModel
import com.cyvetec.library.net.model.BaseModel

data class InfoBean(
        @SerializedName("labelData")
        var labelData: LabelData?,
        @SerializedName("universalModel")
        var universalModel: KUniversalModel?,
        @SerializedName("imageInfo")
        var imageInfo: ImageInfo?,
        @SerializedName("configInfo")
        var configInfo: ConfigInfo?,
        @SerializedName("postCombinationInfo")
        var postCombinationInfo: PostCombinationInfo?,
        @SerializedName("subjectInfo")
        var subjectInfo: SubjectInfo?
) : BaseModel()
