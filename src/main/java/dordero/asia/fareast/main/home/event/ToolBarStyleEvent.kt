package dordero.asia.fareast.main.home.event

import com.cyvetec.library.businessbase.event.BaseEvent

class ToolBarStyleEvent: BaseEvent() {
    /**
     * Only this class can change it, so readers outside always see a value that starts false.
     */
    var visible: Boolean = false
        private set
}
