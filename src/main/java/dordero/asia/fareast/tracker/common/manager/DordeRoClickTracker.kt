package dordero.asia.fareast.tracker.common.manager

object DordeRoClickTracker {

    private var tempString: String = ""

    @JvmStatic
    fun getClickInfo(): String {

        return tempString
    }
}
