package com.cyvetec.library.permission

import android.Manifest
import android.content.Context

/**
 * Names of runtime permissions: groups the app asks for together, and the words users see.
 */
object Permission {

    class Group {
        companion object {
            val location = arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        }
    }

    /**
     * The user-facing names of the permissions, each once, in order (e.g. storage, camera).
     */
    fun transformText(context: Context, permissions: List<String>): List<String> {
        val names = LinkedHashSet<String>()
        for (permission in permissions) {
            names.add(
                when (permission) {
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION -> "location"
                    Manifest.permission.CAMERA -> "camera"
                    Manifest.permission.RECORD_AUDIO -> "microphone"
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE -> "storage"
                    Manifest.permission.READ_CALENDAR,
                    Manifest.permission.WRITE_CALENDAR -> "calendar"
                    else -> permission.substringAfterLast('.').lowercase()
                }
            )
        }
        return names.toList()
    }
}
