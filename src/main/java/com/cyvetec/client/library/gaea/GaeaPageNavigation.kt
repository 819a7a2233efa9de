/*
 * Implements IGaeaPageNavigation by passing every argument unchanged to
 * GaeaDefaultActivity.startPage, which merges env into the options and starts the activity.
 */
package com.cyvetec.client.library.gaea

import android.content.Context
import android.os.Bundle
import com.cyvetec.rtngaea.navigation.IGaeaPageNavigation

class GaeaPageNavigation : IGaeaPageNavigation {
    override fun startActivity(
        context: Context?,
        componentName: String,
        envName: String,
        delayTime: Long,
        trackPageName: String,
        options: Bundle?) {
        GaeaDefaultActivity.startPage(context, componentName, envName, delayTime, trackPageName, options)
    }
}
