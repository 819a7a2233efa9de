/*
 * Server reply whose kkdid Gson fills; other code can only read it.
 */
package dordero.asia.fareast.user.kkdid

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

class KkdidResponse : BaseModel() {
    @SerializedName("kkdid")
    var kkdid: String? = null
        private set
}
