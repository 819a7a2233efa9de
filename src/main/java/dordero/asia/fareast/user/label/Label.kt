/*
 * Gson-mapped reading-preference label holding a name, an image URL and a mutable selected flag
 * that defaults to false.
 */
package dordero.asia.fareast.user.label

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

data class Label(
    @SerializedName("name")
    var name: String?,
    @SerializedName("image")
    var image: String?,
    @SerializedName("selected")
    var selected: Boolean = false
) : BaseModel()
