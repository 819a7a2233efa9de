package com.cyvetec.library.downloader.facade

import com.cyvetec.library.base.inteceptor.Interceptor
import org.json.JSONObject

/**
 * A download request as KKDownloadRequestBuilder.build() fills it in.
 */
class KKDownloadRequest internal constructor() {
    var downloadId: Int = 0
    var title: String? = null
    var content: String? = null
    var iconUrl: String? = null
    var downloadUrl: String? = null
    var fileType: Int = 0
    var hash: String? = null
    var apkSignDigest: String? = null
    var downloadSource: String? = null
    var isVersionUpdate: Boolean = false
    var packageName: String? = null
    var version: Long = 0
    var isSilentDownload: Boolean = false
    var needInstallLoading: Boolean = false
    var totalFileSize: Long = 0
    var path: String? = null
    var manualPaused: Boolean = true
    var trackJson: JSONObject = JSONObject()
    var downloadInterceptors: MutableList<Interceptor<KKDownloadRequest>> = ArrayList()
    var openWhenInstalled: Boolean = true
    var downloadOnly: Boolean = false
    var needToast: Boolean = false
    var enableMobileNet: Boolean = false
}
