package dordero.asia.fareast.comic.hybrid.model.eventbus

import org.greenrobot.eventbus.EventBus

/**
 * Posted when an account change finished while a web page is open; open pages tell their scripts.
 */
class HybridLoginStausEvent {
    fun post() = EventBus.getDefault().post(this)
}
