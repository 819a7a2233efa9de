/*
 * Caches ad platform instances by integer platform key in a single shared AdManager, creating each
 * one through AdPlatformFactory on first request.
 */
package com.cyvetec.library.abroad.adapi

import com.cyvetec.library.abroad.adapi.api.AdPlatformConstant
import com.cyvetec.library.abroad.adapi.api.IAdPlatform

class AdManager private constructor() {
    private val platformMap = HashMap<Int, IAdPlatform?>()




    companion object {
        private val instance = AdManager()
        fun getInstance(): AdManager {
            return instance
        }
    }


    fun getAdPlatform(platform : Int) : IAdPlatform? {
        // Checks containsKey rather than null, so a platform the factory could not create stays
        // cached as null and is never requested again.
        if(platformMap.containsKey(platform)) {
            return platformMap[platform]
        }

        platformMap[platform] = AdPlatformFactory.createAdPlatform(platform)
        return  platformMap[platform]
    }

    fun getTradPlusPlatFrom() : IAdPlatform?{
       return  getAdPlatform(AdPlatformConstant.PLATFORM_TRAD_PLUS)
    }
}
