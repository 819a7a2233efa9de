/*
 * Base activity that launches the camera through ManagerTakePhoto and also shows a blocking
 * loading dialog while compression runs. onCreate reads the request parameters from intent extras,
 * so takePhoto and the result check depend on it running first. onActivityResult sends the outcome
 * to the listener given by setResultListener; a listener set after the result arrives misses it.
 */
package com.minotia.localpic.pic_base

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import androidx.fragment.app.FragmentActivity

import com.cyvetec.library.ui.loading.IKKProgressLoading
import com.cyvetec.library.ui.loading.KKLoadingBuilder
import com.minotia.builder.base.RequestBaseParams
import com.minotia.builder.camera.RequestTakePhotoParams

open class BasePicActivityWithTakePhoto : FragmentActivity(), PicActivityHelper.OnCompressListener {
    /**
     * Passed to ManagerTakePhoto; onActivityResult branches on resultCode alone and does not
     * compare it.
     */
    private val requestCode = 5532
    private var loading: IKKProgressLoading? = null

    private var resultListener: OnTakePhotoResultListener? = null
    var takePhotoParams: RequestTakePhotoParams? = null
    var baseParams: RequestBaseParams? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when the launching intent carries no such extra.
        baseParams = intent.getParcelableExtra("data_for_request_base_builder")
        takePhotoParams = intent.getParcelableExtra("data_for_take_photo_builder")
    }

    fun takePhoto() {
        // The file name is cameraName plus the current millis, so "IMG_" yields "IMG_" followed by
        // digits; with null params the folder is empty and the name is only the digits.
        ManagerTakePhoto.takePhoto(requestCode,
                takePhotoParams?.cameraFolderPath ?: "",
                (takePhotoParams?.cameraName ?: "") + System.currentTimeMillis().toString(), this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            RESULT_OK -> {
                // RESULT_OK does nothing unless a camera file exists and takePhotoParams was read.
                if (ManagerTakePhoto.hasCameraFile() && takePhotoParams != null) {
                    resultListener?.onPhotoSuccess(ManagerTakePhoto.currentPhotoFile)
                    Log.d("activity_life_process",  "BasePicActivityWithTakePhoto onActivityResult onPhotoSuccess "
                            + ManagerTakePhoto.currentPhotoFile)
                    // The listener is notified first; the gallery insert runs afterwards and only
                    // for a non-empty path.
                    if (!TextUtils.isEmpty(ManagerTakePhoto.currentPhotoFile)) {
                        ManagerTakePhoto.insterMediaToSystemGallary(this)
                        Log.d("activity_life_process",  "BasePicActivityWithTakePhoto insterMediaToSystemGallary")
                    }
                }
            }
            else -> {
                // Every result other than RESULT_OK removes the empty camera file before reporting
                // a cancel.
                ManagerTakePhoto.deleteEmptyCameraFile()
                Log.d("activity_life_process",  "BasePicActivityWithTakePhoto deletedCameraFile")
                resultListener?.onPhotoCancel()
            }
        }
    }

    fun setResultListener(listener: OnTakePhotoResultListener) {
        this.resultListener = listener
    }

    override fun onCompressStart() {
        setLoadingVisible(true)
    }

    override fun onCompressFinish() {
        setLoadingVisible(false)
    }

    fun setLoadingVisible(isVisible: Boolean) {
        if (isVisible) {
            // Returns early so repeated start calls never stack a second dialog.
            if (loading != null && loading?.isShowing() == true) return

            loading = KKLoadingBuilder.NormalLoadingBuilder(this)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .build() as? IKKProgressLoading
            loading?.show()
        } else {
            if (loading?.isShowing() == true) {
                loading?.dismiss()
            }
            // Cleared so the next show builds a fresh dialog.
            loading = null
        }
    }

    interface OnTakePhotoResultListener {
        fun onPhotoSuccess(str: String)
        fun onPhotoCancel()
    }
}
