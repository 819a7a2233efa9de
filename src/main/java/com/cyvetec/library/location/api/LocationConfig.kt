package com.cyvetec.library.location.api

/**
 * How a location platform reports: the listener its locations go to.
 */
class LocationConfig {
    var locationListener: LocationListener? = null
        private set

    fun setLocationListener(listener: LocationListener?): LocationConfig {
        locationListener = listener
        return this
    }
}
