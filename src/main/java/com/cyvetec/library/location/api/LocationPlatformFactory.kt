package com.cyvetec.library.location.api

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.cyvetec.library.base.Global

/**
 * Makes the location platform of this build: the system LocationManager (network provider, one
 * fix per start). Null when the device has no location service.
 */
class LocationPlatformFactory {

    companion object {
        fun create(): ILocationPlatform? {
            val manager = Global.getContext().getSystemService(Context.LOCATION_SERVICE) as? LocationManager
                ?: return null
            return SystemLocationPlatform(manager)
        }
    }

    private class SystemLocationPlatform(private val manager: LocationManager) : ILocationPlatform {

        private var config: LocationConfig? = null

        override fun init(config: LocationConfig) {
            this.config = config
        }

        @SuppressLint("MissingPermission")
        override fun start() {
            val listener = config?.locationListener
            val provider = LocationManager.NETWORK_PROVIDER
            if (!manager.isProviderEnabled(provider)) {
                listener?.onLocationFailed("provider $provider disabled")
                return
            }
            try {
                manager.requestSingleUpdate(provider, object : android.location.LocationListener {
                    override fun onLocationChanged(location: Location) {
                        listener?.onLocationChanged(location)
                    }
                }, Looper.getMainLooper())
            } catch (e: SecurityException) {
                listener?.onLocationFailed(e.message)
            }
        }
    }
}
