/*
 * Maps numeric directory type codes to concrete folders and derives local cache file names from
 * remote URLs. Each folder choice depends on whether WRITE_EXTERNAL_STORAGE is held. getDirectory
 * checks this at call time, while getDirectoryWithPermission requests it and passes the result to
 * a callback. Image lookups use the type 1 folder and an "original_"-prefixed name built from the
 * URL's file name, but getCachedFile looks under the app root instead.
 */
package com.cyvetec.app

import android.Manifest
import android.os.Build
import android.text.TextUtils
import com.cyvetec.library.base.Global
import com.cyvetec.library.permission.PermissionHelper
import com.cyvetec.utils.FileUtil
import java.io.File

object KKFileSystem {
    fun getAppRootDir(): File? {
        return FileUtil.getAppRootDir()
    }

    fun getDefaultDir(): File {
        return getDirectory(0)
    }

    fun clearCacheAsync() {
        // A new thread is started on each call, so this returns at once and gives no signal when
        // clearing ends; overlapping calls can clear at the same time.
        Thread {
            clearCacheDir()
        }.start()
    }


    private fun clearCacheDir() {
        val dir = getAppRootDir()
        FileUtil.clearDirectory(dir?.absolutePath)
    }

    /**
     * check if a image is cached.
     *
     * @param remoteUrl remoteUrl
     * @return true if cached, otherwise false
     */
    fun isImageCached(remoteUrl: String): Boolean {
        // The images folder (type 1) changes with the current permission state, so the same URL
        // can map to a different file before and after the permission is granted.
        val dir = resolveDirectory(1, hasWritePermission())

        val imageFile = resolveImageFile(dir, remoteUrl)
        return when {
            imageFile == null -> false
            !imageFile.exists() -> false
            !imageFile.canRead() -> false
            else -> true
        }
    }

    fun getImagePath(remoteUrl: String): String? {
        val dir = resolveDirectory(1, hasWritePermission())
        return resolveImageFile(dir, remoteUrl)?.absolutePath
    }

    /**
     * 获取作品被缓存到本地的文件
     *
     * @param remoteUrl 图片远程地址
     */
    fun getCachedFile(remoteUrl: String): File? {
        // Uses the app root, not the type 1 images folder that isImageCached and getImagePath use.
        val dir = getAppRootDir() ?: return null
        return resolveImageFile(dir, remoteUrl)
    }

    /**
     * 判断作品是否缓存在本地
     *
     * @param remoteUrl 图片远程地址
     */
    fun isCachedFile(remoteUrl: String): Boolean {
        val file = getCachedFile(remoteUrl)
        return when {
            file == null -> false
            !file.exists() -> false
            !file.canRead() -> false
            else -> true
        }

    }

    /**
     * For example, a file name "cover" becomes "original_cover.jpg"; a name with an extension
     * keeps that extension only if FileUtil.isImageFile accepts it.
     */
    fun buildOriginalImageName(remoteUrl: String?): String? {
        val fileName = FileUtil.getFileName(remoteUrl)
        if (TextUtils.isEmpty(fileName)) {
            return null
        }

        val originalFileName = "original_$fileName"
        // The dot test runs on the prefixed name, but the prefix has no dot, so only the URL's own
        // name matters; a rejected name such as "x.dat" gives "original_x.dat.jpg".
        if (!originalFileName.contains(".") || !FileUtil.isImageFile(originalFileName)) {
            return "${originalFileName}.jpg"
        }
        return originalFileName
    }

    private fun buildOriginalGifName(remoteUrl: String?): String? {
        val fileName = FileUtil.getFileName(remoteUrl)
        if (TextUtils.isEmpty(fileName)) {
            return null
        }

        val originalFileName = "original_$fileName"
        // Unlike the image variant, an existing extension is kept without an image check; only
        // names with no dot get ".gif".
        if (!originalFileName.contains(".")) {
            return "$originalFileName.gif"
        }
        return originalFileName
    }

    fun resolveImageFile(dir: File, remoteUrl: String?): File? {
        // The elvis return exits with null before any File is built when no name can be derived.
        return File(dir, buildOriginalImageName(remoteUrl)
                ?: return null)
    }

    fun resolveGifFile(dir: File, remoteUrl: String?): File? {
        return File(dir, buildOriginalGifName(remoteUrl) ?: return null)
    }


    /**
     * 获取本地缓存JSON文件(.json)
     * @param fileName 文件名
     * @return 文件（文件可能不存在）
     */
    fun getJsonFile(fileName: String): File {
        // Resolves the type 7 folder with the current permission state, so its location can change
        // once permission is granted.
        val dir: File = getDirectory(7)
        return File(dir, fileName)
    }

    /**
     * get the directory with type.
     *
     * @param type 目录类型
     */
    fun getDirectoryWithPermission(type: Int, onGetFile: ((File) -> Unit)) {
        // The callback gets a directory in both outcomes: granted resolves the permission
        // location, denied the fallback one.
        PermissionHelper.with(Global.getContext())
                .runtime()
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted {
                    onGetFile.invoke(resolveDirectory(type, true))
                }
                .onDenied {
                    onGetFile.invoke(resolveDirectory(type, false))

                }
                .start()
    }

    /**
     * get the directory with type.
     *
     * @param type 目录类型
     */
    fun getDirectory(type: Int): File {
        return resolveDirectory(type, hasWritePermission())
    }

    private fun hasWritePermission(): Boolean {
        return PermissionHelper.checkPermission(Global.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Valid types are 0, 1 and 3 to 9; 2 or any other value throws IllegalArgumentException. Only
     * File objects are built here, and nothing is created on disk.
     */
    private fun resolveDirectory(type: Int, isPermissionGranted: Boolean): File {
        return when (type) {
            // 默认目录
            0 -> if (isPermissionGranted) FileUtil.getSDAppPath() else Global.getContext().filesDir
            // 图片
            1 -> {
                // With permission, types 1, 3, 5 and 6 go to a shared public folder; without it,
                // they go under the SD app path. Types 4, 7, 8 and 9 switch between the SD app
                // path and a private dir.
                if (isPermissionGranted) File(FileUtil.getSDPublicPath(), "images")
                else createSdSubdir(FileUtil.getSDAppPath(), "images")
            }
            // 视频
            3 -> {
                if (isPermissionGranted) File(FileUtil.getSDPublicPath(), "Video")
                else createSdSubdir(FileUtil.getSDAppPath(), "Video")
            }
            // 短视频
            4 -> {
                if (isPermissionGranted) File(FileUtil.getSDAppPath(), "ShortVideo")
                else File(FileUtil.getPrivateDirPath(Global.getContext(), "ShortVideo"))
            }
            // dump
            5 -> {
                if (isPermissionGranted) File(FileUtil.getSDPublicPath(), "dump")
                else createSdSubdir(FileUtil.getSDAppPath(), "dump")
            }
            // 截图
            6 -> {
                if (isPermissionGranted) File(FileUtil.getSDPublicPath(), "screenshot")
                else createSdSubdir(FileUtil.getSDAppPath(), "screenshot")
            }
            // JSON
            7 -> {
                if (isPermissionGranted) File(FileUtil.getSDAppPath(), ".json")
                else File(FileUtil.getPrivateDirPath(Global.getContext(), ".json"))
            }
            // fresco 缓存
            8 -> {
                if (isPermissionGranted) File(FileUtil.getSDAppPath(), "fresco-cache")
                else File(FileUtil.getPrivateDirPath(Global.getContext(), "fresco-cache"))
            }
            // 广告
            9 -> {
                if (isPermissionGranted) File(FileUtil.getSDAppPath(), "ads")
                else File(FileUtil.getPrivateDirPath(Global.getContext(), "ads"))
            }
            else -> throw IllegalArgumentException("UnKnow Directory type -> $type ")
        }
    }

    /**
     * On API 19 (KITKAT) and newer the child sits under the given parent; older versions ignore
     * the parent and use FileUtil's private dir path for the child.
     */
    private fun createSdSubdir(parent: File, child: String): File {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            File(parent, child)
        } else {
            File(FileUtil.getPrivateDirPath(Global.getContext(), child))
        }
    }

}
