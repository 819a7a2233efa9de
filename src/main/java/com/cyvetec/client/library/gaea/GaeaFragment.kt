/*
 * Creates ReactFragment instances through a small builder that stores a component name and launch
 * options and writes them into the fragment's arguments.
 */
package com.cyvetec.client.library.gaea

import android.os.Bundle
import com.facebook.react.ReactFragment

/**
 * The constructor is public so the fragment manager can restore it; create new fragments with Builder. Its argument keys match those
 * ReactFragment reads.
 */
class GaeaFragment : ReactFragment() {
    class Builder {
        private var componentName: String? = null
        private var launchOptions: Bundle? = null

        fun setComponentName(componentName: String?) {
            this.componentName = componentName
        }

        fun setLaunchOptions(launchOptions: Bundle?) {
            this.launchOptions = launchOptions
        }

        fun withComponentName(componentName: String): Builder {
            setComponentName(componentName)
            return this
        }

        fun withLaunchOptions(launchOptions: Bundle?): Builder {
            setLaunchOptions(launchOptions)
            return this
        }

        /**
         * Each call builds a new fragment and a new argument Bundle from the current fields, so
         * one builder can produce several fragments. A component name that was never set is stored
         * as null.
         */
        fun build(): GaeaFragment {
            val fragment = GaeaFragment()
            Bundle().apply {
                putString("arg_component_name", componentName)
                putBundle("arg_launch_options", launchOptions)
            }.let {
                fragment.arguments = it
            }
            return fragment
        }
    }
}
