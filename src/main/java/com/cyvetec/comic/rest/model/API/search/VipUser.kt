/*
 * Pairs a search User with a CommonUser, both nullable and mapped from JSON.
 */
package com.cyvetec.comic.rest.model.API.search

import com.google.gson.annotations.SerializedName

data class VipUser(@SerializedName("v_user") var user:User?,
                   @SerializedName("other_user") var otherUser:CommonUser?)
