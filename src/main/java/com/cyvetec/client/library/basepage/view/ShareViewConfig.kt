package com.cyvetec.client.library.basepage.view

/**
 * What a web page's share button shares, its click listener, and whether the button shows.
 */
class ShareViewConfig(val title: String, val content: String, val url: String, val listener: ShareClickListener) {

    var showButton: Boolean = false

    interface ShareClickListener
}
