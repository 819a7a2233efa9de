/*
 * Helpers for picture handlers: one builds image metadata from a file, and one checks that the
 * file can be read.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhmhybrid.handler

import com.cyvetec.library.base.utils.FileUtils

import java.io.File

import dordero.asia.fareast.comic.hybrid.ui.view.image.HybridImage
import dordero.asia.fareast.comic.hybrid.ui.view.image.HybridImageData

abstract class BasePictureHandler : AbsHybridHandler() {

    /**
     * 创建图片数据
     */
    protected fun createImageData(file: File): HybridImageData {
        val data = HybridImageData()
        data.fileName = file.name
        data.mimeType = FileUtils.getMimeType(file.absolutePath)
        val image = HybridImage()
        // The image is loaded only to read its width and height into the data.
        image.load(file)
        data.width = image.width
        data.height = image.height
        data.format = 1
        return data
    }

    /**
     * 图片文件可读检测
     */
    protected fun isFileReadable(file: File): Boolean {
        // The file must both exist and be readable; a missing file returns false without checking
        // permissions.
        return file.exists() && file.canRead()
    }

    companion object
}
