package com.cyvetec.library.libtopicdetail.bean

import com.cyvetec.library.net.model.BaseModel
import com.google.gson.annotations.SerializedName

/**
 * Reply of the share-list request: what a share of the topic carries.
 */
class CustomizeShareListResponse : BaseModel() {
    @SerializedName("list")
    val list: List<CustomizeShare>? = null
}

class CustomizeShare(
    @SerializedName("image_url")
    val imageUrl: String = "",
    @SerializedName("indication_txt")
    val indicationTxt: String = "",
    @SerializedName("button_txt")
    val buttonTxt: String = ""
)
