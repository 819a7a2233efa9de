package com.cyvetec.library.downloader.cache.db

import androidx.room.Dao

/**
 * The DAO of DownloadDatabase's download_info table; no caller queries it yet.
 */
@Dao
interface DownloadInfoDao
