/*
 * A Gson-mapped topic record that extends BaseModel. Some JSON keys map to fields with different
 * names: vertical_image_url to image, description to subTitle, and category to categoryList.
 */
package dordero.asia.fareast.modularization.find

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

class Topic : BaseModel {
    @SerializedName("id")
    var id = 0

    @SerializedName("title")
    var title: String? = null

    /**
     * 订阅状态
     */
    @SerializedName("favourite")
    var favourite = false

    @SerializedName("vertical_image_url")
    var image: String? = null

    @SerializedName("description")
    var subTitle: String? = null

    @SerializedName("category")
    var categoryList: List<String>? = null


    constructor(id: Int) : super() {
        this.id = id
    }
    constructor(id: Int, favourite: Boolean) : super() {
        this.id = id
        this.favourite = favourite
    }

    /**
     * Equality depends only on id, so two topics with different titles or favourite states are
     * equal. hashCode returns id, which keeps hashed sets and maps consistent with that equality.
     */
    override fun equals(other: Any?): Boolean {
        return other === this || other is Topic && this.id == other.id
    }

    override fun hashCode(): Int {
        return id
    }
}
