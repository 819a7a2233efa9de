/*
 * Pairs a title with the list of image entries.
 */
package dordero.asia.fareast.main.mine.bottom

data class ThreeWayDiversionConfig(
    val list: List<ThreeWayDiversionImage>,
    val title: String
)
