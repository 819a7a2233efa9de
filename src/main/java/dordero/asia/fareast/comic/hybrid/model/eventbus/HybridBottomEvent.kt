package dordero.asia.fareast.comic.hybrid.model.eventbus

import org.greenrobot.eventbus.EventBus

/**
 * Asks the open web page to slide its comment bar in (visible) or out.
 */
class HybridBottomEvent(private val visible: Boolean) {
    fun shouldHide() = !visible

    fun post() = EventBus.getDefault().post(this)
}
