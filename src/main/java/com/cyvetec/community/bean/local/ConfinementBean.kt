/*
 * Gson-mapped pair of a permission flag, false by default, and a hint string that has no default.
 */
package com.cyvetec.community.bean.local

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

data class ConfinementBean(@SerializedName("allow") var allow: Boolean = false,
                           @SerializedName("hint")var hint: String): BaseModel()
