/*
 * Like entry that Gson serializes as target_type and target_id. Instances come only from create()
 * and are filled by chained setters, such as create().setTargetType(0).setTargetId(123).
 */
package com.cyvetec.comic.like

import com.google.gson.annotations.SerializedName

class LikeCountRequestModel private constructor() {

    companion object {
        fun create(): LikeCountRequestModel {
            return LikeCountRequestModel()
        }
    }

    //点赞类型
    @SerializedName(value = "target_type")
    var targetType: Int = 0
        private set
    //点赞对象 ID
    @SerializedName(value = "target_id")
    var targetId: Long = 0
        private set

    fun setTargetType(targetType: Int): LikeCountRequestModel {
        this.targetType = targetType
        return this
    }

    fun setTargetId(targetId: Long): LikeCountRequestModel {
        this.targetId = targetId
        return this
    }

}
