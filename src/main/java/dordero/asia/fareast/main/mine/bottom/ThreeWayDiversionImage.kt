/*
 * One entry: the image URL to load, the link to open, and the tracking name.
 */
package dordero.asia.fareast.main.mine.bottom

data class ThreeWayDiversionImage(
    val image: String,
    val url: String,
    val ClickName: String
)
