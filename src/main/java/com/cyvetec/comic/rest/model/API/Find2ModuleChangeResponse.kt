package com.cyvetec.comic.rest.model.API

import com.google.gson.annotations.SerializedName
import com.cyvetec.comic.business.find.recmd2.model.GroupViewModel
import com.cyvetec.library.net.model.BaseModel

/**
 * Pairs a module's latest GroupViewModel from the server with the flag saying whether it changed,
 * both read by Gson.
 */
data class Find2ModuleChangeResponse(
    // 模块信息
    @SerializedName("module_info")
    var moduleInfo: GroupViewModel? = null,
    // 模块变动标记，true为模块变化，false为没有变化
    @SerializedName("changed")
    var changed: Boolean = false
    ) : BaseModel()
