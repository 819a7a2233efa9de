// Stand-in for TPNS's MqttConfig (com.tencent.tpns.mqttchannel.api): the keep-alive interval of the
// push connection, kept in the push settings.
package com.tencent.tpns.mqttchannel.api

import android.content.Context

object MqttConfig {

    @JvmStatic
    fun setKeepAliveInterval(context: Context, seconds: Int) {
        context.getSharedPreferences("tpns_config", Context.MODE_PRIVATE).edit()
            .putInt("keep_alive_interval", seconds).apply()
    }
}
