package com.cyvetec.library.location.api

import android.location.Location

/**
 * Told of the locations a platform gets; both methods are optional.
 */
interface LocationListener {
    fun onLocationChanged(location: Location) {}

    fun onLocationFailed(reason: String?) {}
}
