/*
 * Declares the callback an uploader uses to report a missing log directory.
 */
package dordero.asia.fareast.comic.business.logs

interface LogUploader {
    interface UploadCallback {
        fun onNoLogFile()
    }
}
