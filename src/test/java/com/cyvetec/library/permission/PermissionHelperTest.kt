package com.cyvetec.library.permission

import android.Manifest
import android.content.pm.PackageManager
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Runtime permissions through PermissionHelper, as the pickers ask for storage and camera. */
@RunWith(RobolectricTestRunner::class)
class PermissionHelperTest {

    private var granted: List<String>? = null
    private var denied: List<String>? = null

    private fun ask(activity: FragmentActivity) {
        PermissionHelper.with(activity).runtime()
            .permission(Manifest.permission.CAMERA)
            .onGranted { granted = it }
            .onDenied { denied = it }
            .start()
    }

    @Test
    fun refusedPermissionIsAskedThenReportedDenied() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ask(activity)
        // the system is being asked: nothing is decided until it answers
        @Suppress("DEPRECATION")
        val bridge = activity.fragmentManager.findFragmentByTag("com.kkyanzhenjie.permission.bridge")!!
        assertNull(denied)
        bridge.onRequestPermissionsResult(0x4b4b, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(listOf(Manifest.permission.CAMERA), denied)
        assertNull(granted)
    }

    @Test
    fun grantedPermissionRunsWithoutAsking() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        ask(activity)
        @Suppress("DEPRECATION")
        assertNull(activity.fragmentManager.findFragmentByTag("com.kkyanzhenjie.permission.bridge"))
        assertEquals(listOf(Manifest.permission.CAMERA), granted)
        assertNull(denied)
    }
}
