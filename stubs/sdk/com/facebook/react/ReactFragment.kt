// Stand-in for com.facebook.react.ReactFragment (React Native): the fragment that shows one React
// component. Without a JS engine its screen is a text naming the component; it tells the React
// instance when its activity comes to the front and leaves.
package com.facebook.react

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler

open class ReactFragment : Fragment() {
    private var mainComponentName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainComponentName = arguments?.getString(ARG_COMPONENT_NAME)
        checkNotNull(mainComponentName) { "Cannot loadApp if component name is null" }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return TextView(inflater.context).apply {
            gravity = Gravity.CENTER
            text = mainComponentName
        }
    }

    override fun onResume() {
        super.onResume()
        reactNativeHost.reactInstanceManager
            .onHostResume(activity, activity as DefaultHardwareBackBtnHandler)
    }

    override fun onPause() {
        super.onPause()
        if (reactNativeHost.hasInstance()) {
            reactNativeHost.reactInstanceManager.onHostPause(activity)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (reactNativeHost.hasInstance()) {
            reactNativeHost.reactInstanceManager.onHostDestroy(activity)
        }
    }

    protected open val reactNativeHost: ReactNativeHost
        get() = (requireActivity().application as ReactApplication).reactNativeHost

    companion object {
        const val ARG_COMPONENT_NAME = "arg_component_name"
        const val ARG_LAUNCH_OPTIONS = "arg_launch_options"
    }
}
