package dordero.asia.fareast.main.home.event

import com.cyvetec.library.businessbase.event.BaseEvent

class ToolBarStyleEvent(visible: Boolean = false): BaseEvent() {
    /**
     * Only this class can change it; it starts with the value the sender passed, false by default.
     */
    var visible: Boolean = visible
        private set
}
