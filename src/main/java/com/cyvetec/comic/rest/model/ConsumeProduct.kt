package com.cyvetec.comic.rest.model

import com.google.gson.annotations.SerializedName

/**
 * What a spending record bought. Product type 2 is a bundle of chapters, listed on request.
 */
class ConsumeProduct(
    @SerializedName("product_title")
    var productTitle: String? = null,
    @SerializedName("product_type")
    var productType: Int = 0,
    @SerializedName("product_type_info")
    var productTypeInfo: String? = null
)
