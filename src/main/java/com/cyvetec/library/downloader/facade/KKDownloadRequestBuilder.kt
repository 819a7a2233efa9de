/*
 * Collects the settings for one download as a fluent builder: each setter stores its value and
 * returns the same builder, and build copies every field into a new KKDownloadRequest. Interceptor
 * registration has a plain and a UI overload for each action, and all of them append non-null
 * arguments to one shared list in call order. Instances come only from create, because the
 * constructor is internal, and build is internal as well.
 */
package com.cyvetec.library.downloader.facade

import com.cyvetec.library.base.inteceptor.Interceptor
import com.cyvetec.library.downloader.interceptor.types.CancelDownloadTaskInterceptor
import com.cyvetec.library.downloader.interceptor.types.CancelDownloadTaskUiInterceptor
import com.cyvetec.library.downloader.interceptor.types.InstallApkInterceptor
import com.cyvetec.library.downloader.interceptor.types.InstallApkUiInterceptor
import com.cyvetec.library.downloader.interceptor.types.OpenApkInterceptor
import com.cyvetec.library.downloader.interceptor.types.OpenApkUiInterceptor
import com.cyvetec.library.downloader.interceptor.types.PauseDownloadInterceptor
import com.cyvetec.library.downloader.interceptor.types.PauseDownloadUIInterceptor
import com.cyvetec.library.downloader.interceptor.types.ResumeDownloadInterceptor
import com.cyvetec.library.downloader.interceptor.types.ResumeDownloadUIInterceptor
import com.cyvetec.library.downloader.interceptor.types.StartDownloadInterceptor
import com.cyvetec.library.downloader.interceptor.types.StartDownloadUIInterceptor
import org.json.JSONObject

class KKDownloadRequestBuilder internal constructor() {
    /**
     * Zero until downloadId is called; nothing here checks that an id was set before build.
     */
    var downloadId: Int = 0
        private set
    var title: String? = null
        private set
    var content: String? = null
        private set
    var iconUrl: String? = null
        private set
    var downloadUrl: String? = null
        private set
    var fileType: Int = 0
        private set
    var hash: String? = null
        private set
    var apkSignDigest: String? = null
        private set
    var downloadSource: String? = null
        private set
    var isVersionUpdate: Boolean = false
        private set
    var packageName: String? = null
        private set
    var version: Long = 0
        private set
    var isSilentDownload: Boolean = false
        private set
    var needInstallLoading: Boolean = false
        private set
    var totalFileSize: Long = 0
        private set
    var path: String? = null
        private set
    /**
     * Starts true, unlike the other Boolean flags, so a request counts as manually paused unless
     * manualPaused(false) is called.
     */
    var manualPaused = true
        private set
    /**
     * Also starts true; only openWhenInstalled(false) turns it off.
     */
    var openWhenInstalled = true
        private set
    var downloadOnly = false
        private set
    var needToast = false
        private set
    var enableMobileNet: Boolean = false
        private set
    /**
     * Has a public setter, unlike the fields above, so callers can also replace it directly;
     * setTrackJson replaces it and trackData adds to it.
     */
    var trackJson: JSONObject = JSONObject()
    /**
     * Receives every non-null interceptor from the register overloads in call order; nothing stops
     * the same interceptor from being added twice.
     */
    var downloadInterceptorsBuilder: MutableList<Interceptor<KKDownloadRequest>> = ArrayList()
    fun packageName(packageName: String?): KKDownloadRequestBuilder {
        this.packageName = packageName
        return this
    }

    fun downloadId(downloadId: Int): KKDownloadRequestBuilder {
        this.downloadId = downloadId
        return this
    }

    /**
     * A null argument is skipped and the builder is still returned, so an optional interceptor can
     * be passed through without a check.
     */
    fun registerStartDownloadInterceptors(interceptor: StartDownloadInterceptor?): KKDownloadRequestBuilder {
        if (null != interceptor) {
            downloadInterceptorsBuilder.add(interceptor)
        }
        return this
    }

    /**
     * Plain and UI variants go into the one shared list, so their relative order is the order of
     * these calls.
     */
    fun registerStartDownloadInterceptors(interceptor: StartDownloadUIInterceptor?): KKDownloadRequestBuilder {
        if (null != interceptor) {
            downloadInterceptorsBuilder.add(interceptor)
        }
        return this
    }

    /**
     * Same null-skipping append as the start overloads.
     */
    fun registerResumeDownloadInterceptors(interceptor: ResumeDownloadInterceptor?): KKDownloadRequestBuilder {
        if (null != interceptor) {
            downloadInterceptorsBuilder.add(interceptor)
        }
        return this
    }

    fun registerResumeDownloadInterceptors(interceptor: ResumeDownloadUIInterceptor?): KKDownloadRequestBuilder {
        if (null != interceptor) {
            downloadInterceptorsBuilder.add(interceptor)
        }
        return this
    }

    /**
     * The list is typed only as Interceptor<KKDownloadRequest>, so telling pause entries from the
     * others relies on each entry's own type.
     */
    fun registerPauseDownloadInterceptors(interceptor: PauseDownloadInterceptor?): KKDownloadRequestBuilder {
        if (null != interceptor) {
            downloadInterceptorsBuilder.add(interceptor)
        }
        return this
    }

    fun registerPauseDownloadInterceptors(interceptor: PauseDownloadUIInterceptor?): KKDownloadRequestBuilder {
        if (null != interceptor) {
            downloadInterceptorsBuilder.add(interceptor)
        }
        return this
    }

    /**
     * Null is skipped here too; open interceptors share the list with all the others.
     */
    fun registerOpenAPkInterceptors(interceptor: OpenApkInterceptor?): KKDownloadRequestBuilder {
        if (null != interceptor) {
            downloadInterceptorsBuilder.add(interceptor)
        }
        return this
    }

    fun registerOpenAPkInterceptors(interceptor: OpenApkUiInterceptor?): KKDownloadRequestBuilder {
        if (null != interceptor) {
            downloadInterceptorsBuilder.add(interceptor)
        }
        return this
    }

    /**
     * Install interceptors are likewise appended only when non-null.
     */
    fun registerInstallApkInterceptors(interceptor: InstallApkInterceptor?): KKDownloadRequestBuilder {
        if (null != interceptor) {
            downloadInterceptorsBuilder.add(interceptor)
        }
        return this
    }

    fun registerInstallApkInterceptors(interceptor: InstallApkUiInterceptor?): KKDownloadRequestBuilder {
        if (null != interceptor) {
            downloadInterceptorsBuilder.add(interceptor)
        }
        return this
    }

    /**
     * Cancel interceptors are appended the same way.
     */
    fun registerCancelDownloadInterceptors(interceptor: CancelDownloadTaskInterceptor?): KKDownloadRequestBuilder {
        if (null != interceptor) {
            downloadInterceptorsBuilder.add(interceptor)
        }
        return this
    }

    fun registerCancelDownloadInterceptors(interceptor: CancelDownloadTaskUiInterceptor?): KKDownloadRequestBuilder {
        if (null != interceptor) {
            downloadInterceptorsBuilder.add(interceptor)
        }
        return this
    }

    /**
     * Stored as given; zero stays the default and negative values are not rejected.
     */
    fun totalFileSize(totalFileSize: Long): KKDownloadRequestBuilder {
        this.totalFileSize = totalFileSize
        return this
    }

    /**
     * Stored as given, with 0 as the default.
     */
    fun version(version: Long): KKDownloadRequestBuilder {
        this.version = version
        return this
    }


    fun needInstallLoading(needInstallLoading: Boolean): KKDownloadRequestBuilder {
        this.needInstallLoading = needInstallLoading
        return this
    }

    /**
     * JSONObject.put stores o under key and replaces any earlier value; a null o removes the key
     * instead, e.g. trackData("a", 1) followed by trackData("a", null) leaves no "a".
     */
    fun trackData(key: String, o: Any?): KKDownloadRequestBuilder {
        trackJson.put(key, o)
        return this
    }

    /**
     * Any parse failure, including null, empty or non-object text such as "[1]", yields an empty
     * object; in every case the previous trackJson and any earlier trackData entries are dropped,
     * so call this before trackData.
     */
    fun setTrackJson(s: String?): KKDownloadRequestBuilder {
        // This local shadows the field, which is why the assignment below uses this.
        var trackJson: JSONObject

        try {
            trackJson = JSONObject(s)
        } catch (e: Exception) {
            trackJson = JSONObject()
        }

        this.trackJson = trackJson
        return this
    }

    fun isSilentDownload(isSilentDownload: Boolean): KKDownloadRequestBuilder {
        this.isSilentDownload = isSilentDownload
        return this
    }

    /**
     * Any Int is accepted; zero is the default.
     */
    fun setFileType(fileType: Int): KKDownloadRequestBuilder {
        this.fileType = fileType
        return this
    }

    fun versionUpdate(isVersionUpdate: Boolean): KKDownloadRequestBuilder {
        this.isVersionUpdate = isVersionUpdate
        return this
    }

    fun downloadSource(downloadSource: String?): KKDownloadRequestBuilder {
        this.downloadSource = downloadSource
        return this
    }

    fun apkSignDigest(apkSignDigest: String?): KKDownloadRequestBuilder {
        this.apkSignDigest = apkSignDigest
        return this
    }

    fun hash(hash: String?): KKDownloadRequestBuilder {
        this.hash = hash
        return this
    }

    fun downloadUrl(downloadUrl: String?): KKDownloadRequestBuilder {
        this.downloadUrl = downloadUrl
        return this
    }

    fun iconUrl(iconUrl: String?): KKDownloadRequestBuilder {
        this.iconUrl = iconUrl
        return this
    }

    /**
     * Needed only to pass false, since the field defaults to true.
     */
    fun openWhenInstalled(openWhenInstalled: Boolean): KKDownloadRequestBuilder {
        this.openWhenInstalled = openWhenInstalled
        return this
    }

    fun content(content: String?): KKDownloadRequestBuilder {
        this.content = content
        return this
    }

    /**
     * Passing false is the only way to leave the true default.
     */
    fun manualPaused(manualPaused: Boolean): KKDownloadRequestBuilder {
        this.manualPaused = manualPaused
        return this
    }

    fun title(title: String?): KKDownloadRequestBuilder {
        this.title = title
        return this
    }

    fun path(path: String?): KKDownloadRequestBuilder {
        this.path = path
        return this
    }

    fun downloadOnly(downloadOnly: Boolean): KKDownloadRequestBuilder {
        this.downloadOnly = downloadOnly
        return this
    }

    fun needToast(needToast: Boolean): KKDownloadRequestBuilder {
        this.needToast = needToast
        return this
    }

    /**
     * Defaults to false; only a call with true sets it.
     */
    fun enableMobileNet(enableMobileNet: Boolean): KKDownloadRequestBuilder {
        this.enableMobileNet = enableMobileNet
        return this
    }

    /**
     * 创建DownloadRequest对象
     */
    internal fun build(): KKDownloadRequest {
        // Copies every builder field onto a new request; a field added to the builder reaches the
        // request only if it is also assigned here.
        val request = KKDownloadRequest()
        request.downloadId = downloadId
        request.title = title
        request.content = content
        request.iconUrl = iconUrl
        request.downloadUrl = downloadUrl
        request.fileType = fileType
        request.hash = hash
        request.apkSignDigest = apkSignDigest
        request.downloadSource = downloadSource
        request.isVersionUpdate = isVersionUpdate
        request.packageName = packageName
        request.version = version
        request.isSilentDownload = isSilentDownload
        request.needInstallLoading = needInstallLoading
        request.totalFileSize = totalFileSize
        request.path = path
        request.manualPaused = manualPaused
        request.trackJson = trackJson
        request.downloadInterceptors = downloadInterceptorsBuilder
        request.openWhenInstalled = openWhenInstalled
        request.downloadOnly = downloadOnly
        request.needToast = needToast
        request.enableMobileNet = enableMobileNet
        return request
    }

    companion object {

        /**
         * 创建一个Builder对象
         */
        @JvmStatic
        fun create(): KKDownloadRequestBuilder {
            // Each call starts from the defaults declared above, so settings never carry over
            // between builders.
            return KKDownloadRequestBuilder()
        }
    }
}
