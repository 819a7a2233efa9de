/*
 * Starts the system camera so it writes a photo into a chosen file, then registers that file with
 * the media store or removes it if it stayed empty. The file path is kept in currentPhotoFile,
 * which reads and writes a key-value entry rather than a plain field. takePhoto clears it, checks
 * for a camera app and the camera feature, and validates its arguments. dispatchTakePictureIntent
 * then asks for permissions, creates the file (the only step that records the path) and launches
 * the camera for a result. After the result, callers use hasCameraFile, insterMediaToSystemGallary
 * (which clears the path) or deleteEmptyCameraFile, so these need an earlier takePhoto.
 */
package com.minotia.localpic.pic_base

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import androidx.core.content.FileProvider
import com.cyvetec.library.base.Global
import com.cyvetec.library.base.manager.ToastManager
import com.cyvetec.library.base.utils.FileUtils
import com.cyvetec.library.base.utils.LogUtils
import com.cyvetec.library.permission.PermissionHelper
import com.luck.picture.lib.PictureFileProvider
import com.zalneren.kv.KKMediaDelegates
import java.io.File
import java.io.IOException

class ManagerTakePhoto {
    companion object {
        /**
         * Backs currentPhotoFile with a key-value entry under a fixed key whose default is the
         * empty string, so every read and write of the path goes through this delegate.
         */
        private val resultPreference = KKMediaDelegates.preference(Global.getContext(), "TAKEED PHOTO RESULT", "")

        //相机拍照的照片路径
        var currentPhotoFile: String by resultPreference

        fun takePhoto(requestCode: Int, dirPath: String?, fileName: String?, activity: Activity) {
            // The path is cleared first so that a refused or failed start leaves nothing stale for
            // hasCameraFile, the gallery insert or the delete step to act on.
            currentPhotoFile = ""
            // Both checks must pass: at least one activity must answer ACTION_IMAGE_CAPTURE, and
            // the system must report a camera.
            if (!hasCameraActivity(activity) || !hasCameraFeature(activity)) {
                ToastManager.show("无法打开相机 请重试", Toast.LENGTH_SHORT)
                return
            }

            // A null or empty name or directory stops here, which is what lets the non-null
            // assertions below hold.
            if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(dirPath)) {
                ToastManager.show("相机保存目录错误 请重试", Toast.LENGTH_SHORT)
                return
            }

            dispatchTakePictureIntent(activity, fileName!!, dirPath!!, requestCode)
        }

        private fun dispatchTakePictureIntent(activity: Activity, fileName: String, dirPath: String, requestCode: Int) {
            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            if (takePictureIntent.resolveActivity(activity.packageManager) != null) {
                // Create the File where the photo should go
                var photoFile: File? = null
                try {
                    val permissionList: MutableList<String> = mutableListOf(
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.CAMERA
                    )
                    // The file is created and the camera started only inside onGranted; on denial
                    // the default denied action runs and no file or path is produced.
                    PermissionHelper.with(activity).runtime().permission(permissionList).onGranted {
                        // If creation throws, the error is printed and photoFile becomes null,
                        // which skips the launch; the path then stays empty as set in takePhoto.
                        photoFile = try {
                            createImageFile(activity, fileName, dirPath)
                        } catch (e: IOException) {
                            e.printStackTrace()
                            null
                        }
                        photoFile?.also {
                            it.let { file ->
                                // Continue only if the File was successfully created
                                val photoURI = getUriForFile(file, activity)
                                // With EXTRA_OUTPUT the camera app writes the full image to this
                                // URI instead of returning it in the result Intent.
                                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                                activity.startActivityForResult(takePictureIntent, requestCode)
                            }
                        }
                    }.defaultDeniedAction(activity).start()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

        @Throws(IOException::class)
        private fun createImageFile(activity: Activity, fileName: String, dirPath: String): File {
            val dir = File(dirPath)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            //创建文件
            var file = File(dir.absolutePath + "/JPEG_" + fileName + ".jpg")//jpeg后缀可改动
            // Missing directories are made first; an existing file with the same name is kept and
            // reused. For example, dirPath "/a/b" with fileName "7" gives "/a/b/JPEG_7.jpg".
            file.createNewFile()

            // This is the only place the path is set; every later step reads it back from here.
            currentPhotoFile = file.absolutePath

            Log.d("savedInstanceState", currentPhotoFile.toString())
            return file
        }

        /**
         * Needs the path left by a capture, and clears it after queuing the scan, so a second call
         * has no file to register.
         */
        fun insterMediaToSystemGallary(activity: Activity) {
            val permissionList: MutableList<String> = mutableListOf(
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            PermissionHelper.with(activity).runtime().permission(permissionList).onGranted {
                val values = ContentValues()
                values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                // The row stores the existing file's path in the DATA column, so the image bytes
                // are not copied.
                values.put(MediaStore.MediaColumns.DATA, currentPhotoFile)
                activity.contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    values
                )
                //广播刷新相册
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // On KITKAT and newer the single file is scanned, and the URI from the scan
                    // callback is then also broadcast as a scan request.
                    MediaScannerConnection.scanFile(
                        activity,
                        arrayOf(currentPhotoFile),
                        null
                    ) { path, uri ->
                        val mediaScanIntent =
                            Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                        mediaScanIntent.data = uri
                        activity.sendBroadcast(mediaScanIntent)
                    }
                } else {
                    // On older versions the whole parent directory is announced with
                    // ACTION_MEDIA_MOUNTED instead of scanning one file.
                    val parentFile = File(currentPhotoFile).parent
                    val file = File(parentFile)
                    activity.sendBroadcast(
                        Intent(
                            Intent.ACTION_MEDIA_MOUNTED,
                            Uri.fromFile(file.absoluteFile)
                        )
                    )
                }
                // Clearing is safe for the scan because the array above already holds the path
                // string; the log line that follows shows the emptied value.
                currentPhotoFile = ""
                LogUtils.info(
                    "activity_life_process",
                    "inster pic success and clean filepath" + currentPhotoFile
                )
            }
                .defaultDeniedAction(activity).start()
        }

        /**
         * From M on a content URI is built with the picture FileProvider authority; below M a
         * plain file URI is returned.
         */
        private fun getUriForFile(file: File, context: Context): Uri {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //Android 6.0 及以上通过 FileProvider 生成 uri
                FileProvider.getUriForFile(
                    context,
                    PictureFileProvider.AUTHORY, file
                )
            } else {
                //Android 6.0 以下直接使用文件 uri
                Uri.fromFile(file)
            }
        }

        fun hasCameraActivity(activity: Activity): Boolean {
            val Activities = activity.packageManager.queryIntentActivities(
                Intent(MediaStore.ACTION_IMAGE_CAPTURE),
                0
            )
            return Activities.size > 0
        }

        fun hasCameraFeature(activity: Activity): Boolean {
            // Below JELLY_BEAN_MR1 a camera is assumed to be present.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                activity.packageManager
                    .hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
            } else {
                true
            }
        }

        /**
         * True only when the recorded file has a size above zero, that is, when the camera has
         * written into the placeholder.
         */
        fun hasCameraFile(): Boolean {
            return FileUtils.getFileSize(currentPhotoFile) > 0
        }

        fun deleteEmptyCameraFile() {
            // Deletes the placeholder only when it is empty and a path is actually recorded, as
            // after a cancelled capture, and then clears the path.
            if (FileUtils.getFileSize(currentPhotoFile) <= 0 && !TextUtils.isEmpty(currentPhotoFile)) {
                LogUtils.info(
                    "activity_life_process",
                    "deletedCameraFile size " + currentPhotoFile + FileUtils.getFileSize(currentPhotoFile).toString()
                )
                FileUtils.deleteFile(currentPhotoFile)
                currentPhotoFile = ""
            }
        }

    }
}
