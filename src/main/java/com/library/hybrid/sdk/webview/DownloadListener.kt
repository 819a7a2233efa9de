package com.library.hybrid.sdk.webview

/**
 * Told when the page starts a download (the platform web view's download listener).
 */
interface DownloadListener {
    fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimeType: String?, contentLength: Long)
}
