package com.cyvetec.library.image.request.param

/**
 * 旋转选项：autoRotate 按图片 EXIF 方向旋转
 */
class KKRotationOptions private constructor(val autoRotate: Boolean) {
    companion object {
        @JvmStatic
        fun autoRotate(): KKRotationOptions = KKRotationOptions(true)
    }
}
