/*
 * Adds a GaeaFragment to a container in an activity and forwards back presses to the React
 * instance of the application's ReactNativeHost. It looks the host up again on every access
 * instead of keeping a reference.
 */
package com.cyvetec.client.library.gaea

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import dordero.asia.fareast.crash.aop.AopFragmentUtil

class GaeaFragmentActivityHelper(private val activity: AppCompatActivity) {
    fun showFragment(componentName: String, @IdRes fragmentId: Int, launchOptions: Bundle?) {
        val transaction: FragmentTransaction =
            activity.supportFragmentManager.beginTransaction()
        AopFragmentUtil.commit(
            transaction.add(
                fragmentId,
                GaeaFragment.Builder()
                    .withComponentName(componentName)
                    .withLaunchOptions(launchOptions)
                    .build()
            )
        )
    }

    fun handleBackPressed() {
        // If no instance exists yet, the press is dropped here and the activity stays open.
        if (reactNativeHost.hasInstance()) {
            reactNativeHost.reactInstanceManager.onBackPressed()
        }
    }

    val reactNativeHost: ReactNativeHost get() {
        val application = activity.application
        // Throws ClassCastException unless the Application implements ReactApplication.
        return (application as ReactApplication).reactNativeHost
    }
}
