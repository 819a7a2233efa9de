package com.cyvetec.library.downloader.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One download as the downloader keeps it (table download_info of DownloadDatabase).
 */
@Entity(tableName = "download_info")
class DownloadInfo {
    @PrimaryKey
    var downloadId: Int = 0
    /** Whether installing the file shows the loading dialog (DialogShowHelper). */
    var isNeedInstallLoading: Boolean = false
    var downloadOnly: Boolean = false
    var needToast: Boolean = false
}
