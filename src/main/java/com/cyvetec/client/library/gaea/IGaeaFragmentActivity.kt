/*
 * Marks activities that can receive React Native's default back-button fallback.
 */
package com.cyvetec.client.library.gaea

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler

interface IGaeaFragmentActivity: DefaultHardwareBackBtnHandler {

}
