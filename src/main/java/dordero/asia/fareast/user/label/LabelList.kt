/*
 * Gson-mapped response wrapper whose label_list field holds the labels to show.
 */
package dordero.asia.fareast.user.label

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

data class LabelList(
    @SerializedName("label_list")
    val labelList: List<Label>
) : BaseModel()
