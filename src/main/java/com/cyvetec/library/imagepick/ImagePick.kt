/*
 * Picks images from the gallery, crops them through an external crop activity and compresses them
 * with Luban, reporting outcomes through callbacks. The gallery and crop flows each start an
 * intent via launchIntentForResult and map its result code: OK to Success, canceled to Cancelled,
 * anything else to Unknown carrying an IllegalStateException that describes the result. Exceptions
 * thrown while starting either flow are caught by pick or crop and reported as Unknown. Picks from
 * a web link or from Google Photos are decoded and saved as a local JPEG exposed through
 * FileProvider. Crop output goes to a temp file shared with the crop app through a content URI.
 */
package com.cyvetec.library.imagepick

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.core.content.FileProvider
import com.cyvetec.library.imagepick.options.CropOptions
import com.cyvetec.library.imagepick.result.CropCallback
import com.cyvetec.library.imagepick.result.CropResult
import com.cyvetec.library.imagepick.result.PickCallback
import com.cyvetec.library.imagepick.result.PickResult
import com.cyvetec.library.imagepick.utils.ActivityResult
import com.cyvetec.library.imagepick.utils.FileProviderUtil
import com.cyvetec.library.imagepick.utils.PermissionUtil
import com.cyvetec.library.imagepick.utils.launchIntentForResult
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * 图片选择、裁剪与压缩
 */
object ImagePick {
    /**
     * 从图库选择图片：只获已选择的图片
     *
     * @param activity 由业务提供
     * @param callback 由业务提供
     */
    fun pickImage(activity: ComponentActivity, callback: (Uri) -> Unit) {
        pick(activity) { result ->
            dispatchPickResult(callback, result)
        }
    }

    private fun dispatchPickResult(callback: (Uri) -> Unit, result: PickResult) {
        // Only Success reaches the Uri callback; Cancelled and Unknown results are dropped without
        // notice.
        if (result is PickResult.Success) {
            callback(result.uri)
        }
    }

    /**
     * 选择图库：图片
     *
     * @param activity 由业务提供
     * @param callback 由业务提供
     */
    fun pick(
        activity: ComponentActivity,
        callback: PickCallback
    ) {
        // Any throwable while building or launching the gallery intent becomes PickResult.Unknown
        // instead of reaching the caller.
        try {
            pickGalleryInternal(activity, callback)
        } catch (throwable: Throwable) {
            callback.onPick(PickResult.Unknown(throwable))
        }
    }


    private fun pickGalleryInternal(
        activity: ComponentActivity,
        callback: PickCallback
    ) {
        ensureCacheDir(activity)
        launchIntentForResult(
            Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            ), activity
        ) { result ->
            when (result.resultCode) {
                Activity.RESULT_OK -> callback.onPick(resolvePickResult(activity, result))
                Activity.RESULT_CANCELED -> callback.onPick(PickResult.Cancelled)
                else -> callback.onPick(PickResult.Unknown(buildCropFailure(result)))
            }
        }
    }

    private fun resolvePickResult(
        activityInterface: Context,
        result: ActivityResult
    ): PickResult {
        // A successful result with no data URI is still reported as Unknown, built with the same
        // failure message as a failed crop.
        val uri = result.result?.data
        if (uri == null) {
            return PickResult.Unknown(buildCropFailure(result))
        }

        // Only remote sources are copied locally. Any other URI is returned to the caller
        // unchanged.
        if (isHttpUri(uri)   // 如果是http开头的链接，认为是用户从web端选择的图片
            || isGooglePhotosUri(uri) // google photos 相册选择的图片
        ) {
            // If decoding fails, the original URI is reported as success. If saving fails, the
            // file is null and the original URI is used as well.
            val bitmap = getBitmapFromUri(activityInterface, uri)
            if (bitmap == null) {
                return PickResult.Success(uri)
            } else {
                val pickFile = ImagePick.saveBitmapToFile(activityInterface, bitmap)
                return PickResult.Success(pickFile?.let { getFileUri(activityInterface, it) } ?: uri)
            }
        }

        return PickResult.Success(uri)
    }

    /**
     * 使用默认裁剪选项裁剪图片，成功时回调裁剪后的uri
     *
     * @param activity 由业务提供
     * @param uri 由业务提供
     * @param callback 由业务提供
     */
    fun cropImage(
        activity: ComponentActivity,
        uri: Uri,
        callback: (Uri) -> Unit
    ) {
        crop(activity, uri, CropOptions(), CropCallback { result ->
            dispatchCropResult(callback, result)
        })
    }

    private fun dispatchCropResult(
        callback: (Uri) -> Unit,
        result: CropResult
    ) {
        if (result is CropResult.Success) {
            callback(result.uri)
        }
    }

    fun compressImage(
        activity: ComponentActivity,
        file: File,
        onSuccess: (File) -> Unit
    ) {
        // Files at or under the ignoreBy threshold are left as they are. The filter keeps GIF
        // files and empty paths out of compression. Output is written to the private cache
        // directory.
        Luban.with(activity)
            .load(file)
            .ignoreBy(100)
            .setTargetDir(getCacheDirPath(activity))
            .filter { path ->
                isNotGif(path)
            }.setCompressListener(object : OnCompressListener {
                override fun onSuccess(file: File) {
                    // 压缩成功后回调
                    onSuccess(file)
                }

                // Errors are only logged, and only when they carry a message. The caller's
                // onSuccess is not called, so the caller gets no signal on failure.
                override fun onError(throwable: Throwable) {
                    // 当压缩过程出现问题时调用
                    throwable.message?.let {
                        Log.e("ImagePick", it)
                    }
                }

                override fun onStart() {
                    // 压缩开始前调用，可以在方法内启动 loading UI
                }
            }).launch()
    }

    private fun isNotGif(path: String): Boolean {
        if (TextUtils.isEmpty(path)) {
            return false
        }
        // The path is lowercased first, so "photo.GIF" becomes "photo.gif" and is skipped. An
        // empty path returns false and is skipped in the same way.
        return !path.lowercase(Locale.getDefault()).endsWith(".gif")
    }


    private fun getCacheDirPath(context: Context): String {
        // Context.getDir creates the private directory if it is missing, so the target exists
        // before Luban writes into it.
        return context.getDir("image_pick_cache", Context.MODE_PRIVATE).path
    }

    /**
     * 裁剪图片
     *
     * 没有专门的裁剪界面，由外部应用提供，如果本机没有，将返回NoCropHandler
     * @param activity 由业务提供
     * @param uri 由业务提供
     * @param options 由业务提供
     * @param callback 由业务提供
     */
    fun crop(
        activity: ComponentActivity,
        uri: Uri,
        options: CropOptions,
        callback: CropCallback
    ) {
        // Any throwable from setting up the crop becomes CropResult.Unknown instead of reaching
        // the caller.
        try {
            cropInternal(activity, uri, options, callback)
        } catch (throwable: Throwable) {
            callback.onCrop(CropResult.Unknown(throwable))
        }
    }

    private fun cropInternal(
        activity: ComponentActivity,
        uri: Uri,
        options: CropOptions,
        callback: CropCallback
    ) {
        ensureCacheDir(activity)
        // The implicit crop action is resolved first. If no installed activity handles it,
        // NoCropHandler is reported before any output file is created.
        val intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(uri, "image/*")
        val activityList = activity.packageManager.queryIntentActivities(intent, 0)
        if (activityList.isEmpty()) {
            callback.onCrop(CropResult.NoCropHandler)
            return
        }

        // These extras pass the requested output size, aspect ratio and scale flag to the crop
        // app. Setting return-data to false asks for the result to be written to EXTRA_OUTPUT, not
        // returned in the Intent.
        intent.putExtra("outputX", options.outputX)
        intent.putExtra("outputY", options.outputY)
        intent.putExtra("aspectX", options.aspectX)
        intent.putExtra("aspectY", options.aspectY)
        intent.putExtra("scale", options.scale)
        intent.putExtra("return-data", false)

        var imagePickFile: File
        try {
            // A failure to create the output file is reported as Unknown, and the crop app is
            // never launched.
            imagePickFile = createCropFile(activity)
        } catch (e: IOException) {
            callback.onCrop(CropResult.Unknown(e))
            return
        }

        // The read and write grant flags give the receiving crop activity access to contentUri.
        // grantUriPermissions is also passed every activity that matched the intent.
        val contentUri = FileProviderUtil.toContentUri(activity, imagePickFile)
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        PermissionUtil.grantUriPermissions(activity, activityList, contentUri)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri)
        // The fallback Success in the catch looks the same as a real crop, so callers cannot tell
        // the two apart.
        try {
            launchIntentForResult(intent, activity) { result ->
                when (result.resultCode) {
                    // Success reports contentUri, the crop output file, not the input uri.
                    Activity.RESULT_OK -> callback.onCrop(CropResult.Success(contentUri))
                    Activity.RESULT_CANCELED -> callback.onCrop(CropResult.Cancelled)
                    else -> callback.onCrop(CropResult.Unknown(buildCropFailure(result)))
                }
            }
        } catch (e: Exception) {
            // 无法启动裁剪界面时返回原图
            callback.onCrop(CropResult.Success(uri))
        }
    }

    private fun buildCropFailure(result: ActivityResult): IllegalStateException {
        // The message embeds the result code and the returned Intent, which may be null.
        return IllegalStateException("Crop failed: resultCode=${result.resultCode}, data=${result.result}")
    }

    private fun isGooglePhotosUri(uri: Uri): Boolean {
        // Matches on the URI host only, so any path under that provider counts.
        return "com.google.android.apps.photos.contentprovider" == uri.host
    }

    //如果是http开头的链接，认为是用户从web端选择的图片
    private fun isHttpUri(uri: Uri): Boolean {
        return uri.lastPathSegment!!.startsWith("http")
    }

    private fun getFileUri(
        activityInterface: Context,
        file: File
    ): Uri {
        // The authority is the package name plus ".image_provider", e.g. com.example.app becomes
        // com.example.app.image_provider. FileProvider.getUriForFile throws if no provider with
        // that authority is declared, or if the file lies outside its configured paths.
        val authority = activityInterface.getPackageName() + ".image_provider"
        return FileProvider.getUriForFile(activityInterface, authority, file)
    }

    private fun saveBitmapToFile(
        activityInterface: Context,
        bitmap: Bitmap
    ): File? {
        // The JPEG is written at quality 100. FileNotFoundException is a subclass of IOException,
        // so the inner catch handles stream-opening failures and the outer catch handles temp-file
        // creation. Both paths return null.
        var file: File? = null
        try {
            file = createImageFile(activityInterface)
            try {
                FileOutputStream(file).use { fos ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                }
            } catch (e: FileNotFoundException) {
                Log.e("ImagePick", "saveBitmapToFile", e)
                file = null
            }
        } catch (e: IOException) {
            Log.e("ImagePick", "saveBitmapToFile", e)
            file = null
        }

        return file
    }

    private fun getBitmapFromUri(
        activityInterface: Context,
        uri: Uri
    ): Bitmap? {
        // Returns null when the descriptor cannot be opened or the data cannot be decoded. A
        // failure to close the descriptor also discards an already decoded bitmap.
        var parcelFileDescriptor: ParcelFileDescriptor? = null
        try {
            parcelFileDescriptor = activityInterface.getContentResolver().openFileDescriptor(
                uri, "r"
            )
        } catch (e: FileNotFoundException) {
            Log.e("ImagePick", "getBitmapFromUri", e)
        }

        if (parcelFileDescriptor == null) {
            return null
        }

        val fileDescriptor = parcelFileDescriptor.fileDescriptor
        // BitmapFactory.decodeFileDescriptor returns null when the data is not a decodable image.
        var image = BitmapFactory.decodeFileDescriptor(fileDescriptor)

        try {
            parcelFileDescriptor.close()
        } catch (e: IOException) {
            Log.e("ImagePick", "getBitmapFromUri", e)
            image = null
        }

        return image
    }

    @Throws(IOException::class)
    private fun createImageFile(activityInterface: Context): File {
        // 为了避免重名，通过时间的方式来生成文件名
        val imageFileName = "IMAGE_PICK_" + System.currentTimeMillis()
        // getExternalFilesDir returns null when external storage is unavailable.
        // File.createTempFile then falls back to the default temporary directory.
        val storageDir =
            activityInterface.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            imageFileName,
            ".jpg",
            storageDir
        )
    }

    @Throws(IOException::class)
    private fun createCropFile(activityInterface: Context): File {
        // This uses the same scheme as createImageFile with a CROP_ prefix. createTempFile inserts
        // random digits between the prefix and the .jpg suffix, so two calls in the same
        // millisecond still get distinct files.
        val imageFileName = "CROP_" + System.currentTimeMillis()
        val storageDir =
            activityInterface.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            imageFileName,
            ".jpg",
            storageDir
        )
    }

    private fun ensureCacheDir(activity: ComponentActivity) {
    }
}
