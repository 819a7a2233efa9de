/*
 * Gson-mapped subsidy result whose member list is turned into two parallel string lists, prices
 * and names, in the same order, so index i in both refers to one member.
 */
package com.cyvetec.pay.personality

import com.google.gson.annotations.SerializedName

data class PersonalityHitResult (
    @SerializedName("personality_activity_name") val personalityActivityName: String? = null,
    @SerializedName("personality_activity_id") val personalityActivityId: Int = 0,
    @SerializedName("subsidy_price") val subsidyPrice: Int = 0,
    @SerializedName("subsidy_style") val subsidyStyle: List<String>? = arrayListOf(),
    @SerializedName("subsidy_members") val subsidyMember: List<SubsidyMember>? = arrayListOf()
) {

    /**
     * Returns an empty list when subsidyMember is null; each Int price becomes its decimal text,
     * e.g. 1500 gives "1500".
     */
    fun getCurrentPriceList(): List<String> {
        val list = arrayListOf<String>()
        subsidyMember?.forEach {
            list.add(it.price.toString())
        }
        return list
    }

    fun getPrdNameList(): List<String> {
        val list = arrayListOf<String>()
        subsidyMember?.forEach {
            list.add(it.name)
        }
        return list
    }

}
