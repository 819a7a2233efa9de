package com.cyvetec.pay.comic.layer.consume.model

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

/**
"purchase_info":{
    "price_info":PriceInfo,
    "comicbuy_encrypt_str":""
}
 */
data class PurchaseInfo(
    @SerializedName("price_info")
    val priceInfo: PriceInfo? = null,
    @SerializedName("comicbuy_encrypt_str")
    val comicBuyEncryptStr: String? = null
) : BaseModel()
