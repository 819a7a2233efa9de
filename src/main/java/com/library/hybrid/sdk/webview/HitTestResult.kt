package com.library.hybrid.sdk.webview

/**
 * What was last touched in the page: its type (the platform's HitTestResult types) and its extra
 * (a link's or an image's URL).
 */
class HitTestResult(val type: Int, val extra: String?)
