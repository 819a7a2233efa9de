package com.cyvetec.library.imagepick

import androidx.core.content.FileProvider

/**
 * 暴露给外部用于存放裁剪文件
 *
 */
class ImagePickFileProvider : FileProvider()
