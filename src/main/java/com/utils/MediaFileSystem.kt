/*
 * Locates cached full-size images on disk. Each image is named with an original_ prefix and an
 * image extension, and it is placed under an app directory picked by a type number and by whether
 * external storage write permission is granted. hasCachedImage and getCachedImagePath look in the
 * type 2 directory, while getCacheFile and hasCacheFile look in the storage path from
 * MediaFileUtil. Both go through resolveImageFile, which returns null when no file name can be
 * derived, and the existence checks treat that null as not cached.
 */
package com.utils

import android.Manifest
import android.os.Build
import android.text.TextUtils
import com.cyvetec.library.base.Global
import com.cyvetec.library.permission.PermissionHelper
import java.io.File

/**
 * 操作多媒体文件的文件系统，资源目录以{@link MediaFileUtil}为主
 *
 */
object MediaFileSystem {

    /**
     * 获得当前存储路径
     * @return File
     */
    fun getBaseDir(): File? = MediaFileUtil.getStoragePath()

    /**
     * 检查图片是否已经缓存
     * @param url String
     * @return Boolean
     */
    fun hasCachedImage(url: String): Boolean {
        // Permission is checked on every call, so the directory can switch between its two roots
        // if storage access is granted or revoked while the app runs.
        val kkImagesDir = getDirectoryByType(2, hasStoragePermission())
        val imageFile = resolveImageFile(kkImagesDir, url)
        // The file must be readable as well as present, and a null result from resolveImageFile
        // counts as not cached.
        return imageFile != null && imageFile.exists() && imageFile.canRead()
    }

    /**
     * 获取已经缓存的图片文件路径
     * @param url String
     * @return String?
     */
    fun getCachedImagePath(url: String): String? {
        val kkImagesDir = getDirectoryByType(2, hasStoragePermission())
        val imageFile = resolveImageFile(kkImagesDir, url)
        // The path is returned whether or not a file exists there; hasCachedImage is the method
        // that checks existence.
        return imageFile?.absolutePath
    }

    /**
     * 图片在本地的缓存路径
     * @param url String
     * @return File?
     */
    fun getCacheFile(url: String): File? {
        // With no storage path this returns null rather than falling back to another directory.
        val baseDir = getBaseDir()?:return null
        return resolveImageFile(baseDir,url)
    }

    /**
     * 检查已存在的文件是否存在且可读
     * @param url String
     * @return Boolean
     */
    fun hasCacheFile(url:String):Boolean{
        val cacheFile = getCacheFile(url)
        return cacheFile != null && cacheFile.exists() && cacheFile.canRead()
    }

    /**
     * 加上original_前缀，生成大图名
     * @param name String?
     * @return String?
     */
    fun toOriginalFileName(name: String?): String? {
        // Only the name from MediaFileUtil.getFileName is used, so a null name or an empty result
        // gives null.
        val fileName = MediaFileUtil.getFileName(name)
        if (TextUtils.isEmpty(fileName)) {
            return null
        }
        var targetName = "original_$fileName"
        // Example: abc has no dot and becomes original_abc.jpg; abc.png stays original_abc.png
        // when isImageFile accepts it; abc.txt becomes original_abc.txt.jpg when isImageFile
        // rejects it.
        if (targetName.contains(".").not() || MediaFileUtil.isImageFile(targetName).not()) {
            targetName += ".jpg"
        }
        return targetName
    }

    /**
     * 根据文件名生成大图文件
     * @param parent File
     * @param fileName String
     * @return File
     */
    fun resolveImageFile(parent: File, fileName: String?): File? {
        // The returned File is neither created nor checked on disk; it only names the expected
        // location under parent.
        val originalName = toOriginalFileName(fileName)
        return if (originalName != null) File(parent, originalName) else null
    }

    private fun hasStoragePermission(): Boolean {
        return PermissionHelper.checkPermission(
            Global.getContext(),
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /***
     * 返回指定文件目录
     */
    private fun getDirectoryByType(type: Int, isSd: Boolean): File {
        // Types 0 to 9 each map to one directory for isSd true and one for false, and any other
        // type throws IllegalArgumentException. The File objects are only built, not created on
        // disk.
        return when (type) {
            0 -> {
                return if (isSd) {
                    MediaFileUtil.getSDAppPath()
                } else {
                    Global.getContext().filesDir
                }
            }
            1 -> return if (isSd) {
                File(MediaFileUtil.getSDAppPath(), "images")
            } else {
                File(MediaFileUtil.getDirPath(Global.getContext(), "images"))
            }
            //下载图片存储目录（大图）
            2 -> {
                return if (isSd) {
                    File(MediaFileUtil.getCacheDirPath(), "CyveTecImages")
                } else {
                    getSubDirectory(MediaFileUtil.getSDAppPath(), "CyveTecImages")
                }
            }
            //视频存储目录
            3 -> return if (isSd) {
                File(MediaFileUtil.getCacheDirPath(), "Video")
            } else {
                getSubDirectory(MediaFileUtil.getSDAppPath(), "Video")
            }
            //短视频存储目录
            4 -> return if (isSd) {
                File(MediaFileUtil.getSDAppPath(), "ShortVideo")
            } else {
                File(MediaFileUtil.getDirPath(Global.getContext(), "ShortVideo"))
            }
            5 -> return if (isSd) {
                File(MediaFileUtil.getCacheDirPath(), "dump")
            } else {
                getSubDirectory(MediaFileUtil.getSDAppPath(), "dump")
            }
            //截屏存储目录
            6 -> return if (isSd) {
                File(MediaFileUtil.getCacheDirPath(), "screenshot")
            } else {
                getSubDirectory(MediaFileUtil.getSDAppPath(), "screenshot")
            }
            7 -> return if (isSd) {
                File(MediaFileUtil.getSDAppPath(), ".json")
            } else {
                File(MediaFileUtil.getDirPath(Global.getContext(), ".json"))
            }
            8 -> return if (isSd) {
                File(MediaFileUtil.getSDAppPath(), "fresco-cache")
            } else {
                File(MediaFileUtil.getDirPath(Global.getContext(), "fresco-cache"))
            }
            9 -> return if (isSd) {
                File(MediaFileUtil.getSDAppPath(), "ads")
            } else {
                File(MediaFileUtil.getDirPath(Global.getContext(), "ads"))
            }
            else -> throw IllegalArgumentException("UnKnow Directory type -> $type ")
        }
    }


    /***
     * 获取文件夹
     * @param baseDir
     * @param subPath
     * @return
     */
    private fun getSubDirectory(baseDir: File, subPath: String): File {
        // On KitKat (API 19) and above the directory is a child of baseDir; below that,
        // MediaFileUtil.getDirPath decides the location from the context and subPath.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            File(baseDir, subPath)
        } else {
            File(MediaFileUtil.getDirPath(Global.getContext(), subPath))
        }
    }

}
