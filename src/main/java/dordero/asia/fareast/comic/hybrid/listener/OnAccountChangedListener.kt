package dordero.asia.fareast.comic.hybrid.listener

/**
 * Told by the web page's event processor when the signed-in account changed while the page is open.
 */
fun interface OnAccountChangedListener {
    fun onAccountChanged()
}
