/*
 * Keeps per-media edit state in process-wide maps keyed by a media key string. Each key maps to a
 * BeanKKCropImageState with an ImageViewState, and crop and preview bitmaps are cached per key.
 * Each record method ignores null input, then recycles and drops both cached bitmaps for the key
 * so a stale rendering is not reused. It then creates the state on first use or updates it in
 * place. Bitmaps are stored with the cache methods and read back through getters that hide
 * recycled ones. clearState removes everything for one key.
 */
package com.minotia.localpic.pic_group.preview

import android.graphics.Bitmap
import android.graphics.PointF
import com.cyvetec.library.base.utils.LogUtils
import com.cyvetec.library.ui.scaleview.ImageViewState
import java.util.WeakHashMap
import kotlin.math.abs

/**
 * 保存状态的管理器
 */
object StateRecordManager {
    private val TAG = "StateRecordManager"

    // 状态集合
    private val states = hashMapOf<String, BeanKKCropImageState>()

    // 裁剪截图
    private var cropBitmaps: WeakHashMap<String, Bitmap> = WeakHashMap()

    // 预览截图
    private var previewBitmaps: WeakHashMap<String, Bitmap> = WeakHashMap()


    ///////////record begin///////////

    fun recordScale(key: String?, scale: Float?, loadPicScale: Float?) {
        LogUtils.debug(TAG, "scale: $scale")
        if (key != null && scale != null) {
            StateRecordManager.recycleCropBitmap(key)
            StateRecordManager.recyclePreviewBitmap(key)
            // A new state gets only scale, plus loadPicScale when it is given. If an existing
            // state has a null imageState, the ?. calls skip the update silently.
            var state = states[key]
            if (state == null) {
                state = BeanKKCropImageState()
                val imageState = ImageViewState()
                imageState.setScale(scale)
                if (loadPicScale != null) imageState.setLoadPicScale(loadPicScale)
                state.setImageState(imageState)
                states[key] = state
            } else {
                state.imageState?.setScale(scale)
                // A null loadPicScale keeps the previously stored value.
                loadPicScale?.apply { state.imageState?.setLoadPicScale(this) }
            }
        }
    }

    fun recordOrientation(key: String?, orientation: Int?) {
        LogUtils.debug(TAG, "orientation: $orientation")
        if (key != null && orientation != null) {
            //编辑状态发生变化时，直接清空该图片的bitmap，下次生成时即显示新样子
            StateRecordManager.recycleCropBitmap(key)
            StateRecordManager.recyclePreviewBitmap(key)
            var state = states[key]
            if (state == null) {
                state = BeanKKCropImageState()
                val imageState = ImageViewState()
                imageState.setOrientation(orientation)
                state.setImageState(imageState)
                states[key] = state
            } else {
                state.imageState?.setOrientation(orientation)
            }
        }
    }

    fun recordCenter(key: String?, pointF: PointF?) {
        LogUtils.debug(TAG, "pointx: ${pointF?.x} pointY: ${pointF?.y}")
        if (key != null && pointF != null) {
            StateRecordManager.recycleCropBitmap(key)
            StateRecordManager.recyclePreviewBitmap(key)
            var state = states[key]
            if (state == null) {
                state = BeanKKCropImageState()
                val imageState = ImageViewState()
                imageState.setPointF(pointF)
                state.setImageState(imageState)
                states[key] = state
            } else {
                state.imageState?.setPointF(pointF)
            }
        }
    }

    fun recordCropRect(key: String?, left: Int, top: Int, right: Int, bottom: Int, width: Int?, height: Int?) {
        LogUtils.debug(TAG, "left: $left top: $top right: $right bottom: $bottom")
        // Only right and bottom are checked. Left and top pass through snapToZero whatever their
        // sign, and a null or non-positive width or height drops the call.
        if (key != null && right > 0 && bottom > 0 && (width ?: 0) > 0 && (height ?: 0) > 0) {
            StateRecordManager.recycleCropBitmap(key)
            StateRecordManager.recyclePreviewBitmap(key)
            var state = states[key]
            if (state == null) {
                state = BeanKKCropImageState()
                // Every record stores normalized values.
                state.setLeft(snapToZero(left))
                state.setRight(clampToLimit(right, width ?: 0))
                state.setTop(snapToZero(top))
                state.setBottom(clampToLimit(bottom, height ?: 0))
                if (state.imageState == null) {
                    state.setImageState(ImageViewState())
                }
                states[key] = state
            } else {
                state.setLeft(snapToZero(left))
                state.setTop(snapToZero(top))
                state.setRight(clampToLimit(right, width ?: 0))
                state.setBottom(clampToLimit(bottom, height ?: 0))
            }
        }
    }

    /**
     * Returns the absolute value and snaps anything within 4 of zero to 0. For example, -3 becomes
     * 0, -12 becomes 12, and 7 stays 7.
     */
    private fun snapToZero(value: Int) = if (abs(value) < 5) 0 else abs(value)

    /**
     * Returns the absolute value capped at limit. For example, with limit 1080, 1090 becomes 1080
     * and -50 becomes 50.
     */
    private fun clampToLimit(value: Int, limit: Int) = if (abs(value) > limit) limit else abs(value)

    fun recordScaleStyle(key: String?, style: BeanKKCropImageState.ScaleStyle?) {
        if (key != null && style != null) {
            StateRecordManager.recycleCropBitmap(key)
            StateRecordManager.recyclePreviewBitmap(key)
            var state = states[key]
            if (state == null) {
                state = BeanKKCropImageState()
                state.setScaleStyle(style)
                if(state.imageState==null){
                    state.setImageState(ImageViewState())
                }
                states[key] = state
            } else {
                state.setScaleStyle(style)
            }
        }
    }
    ///////////record end///////////

    ///////////bitmap begin///////////

    fun cacheCropBitmap(key: String?, bitmap: Bitmap?) {
        // Recycled bitmaps are rejected, so the cache only ever receives bitmaps that were usable
        // when stored.
        if (key != null && bitmap != null && !bitmap.isRecycled) {
            cropBitmaps[key] = bitmap
        }
    }

    fun cachePreviewBitmap(key: String?, bitmap: Bitmap?) {
        if (key != null && bitmap != null && !bitmap.isRecycled) {
            previewBitmaps[key] = bitmap
        }
    }

    fun getCropBitmap(key: String?): Bitmap? {
        return if (key != null) {
            val bitmap = cropBitmaps[key]
            // A recycled entry is reported as missing but stays in the map until it is recycled or
            // cleared.
            if (bitmap != null && bitmap.isRecycled) null else bitmap
        } else null
    }

    fun recycleCropBitmap(key: String) {
        // Any exception is swallowed, so a failed recycle never aborts the record method that
        // called this. The entry is removed after the recycle.
        try {
            val bitmap = cropBitmaps[key]
            if (bitmap != null && !bitmap.isRecycled) {
                bitmap.recycle()
            }
            cropBitmaps.remove(key)
        } catch (e: Exception) {
        }
    }

    fun recyclePreviewBitmap(key: String) {
        try {
            val bitmap = previewBitmaps[key]
            if (bitmap != null && !bitmap.isRecycled) {
                bitmap.recycle()
            }
            previewBitmaps.remove(key)
        } catch (e: Exception) {
        }
    }

    fun getPreviewBitmap(key: String?): Bitmap? {
        return if (key != null) {
            val bitmap = previewBitmaps[key]
            if (bitmap != null && bitmap.isRecycled) null else bitmap
        } else null
    }
    ///////////bitmap end///////////

    /**
     * 清除状态
     */
    fun clearState(key: String?) {
        // Unlike the recycle methods, this has no try/catch, so an exception from recycle
        // propagates to the caller.
        if (key != null) {
            states.remove(key)
            val bitmap = cropBitmaps[key]
            if (bitmap != null) {
                if (!bitmap.isRecycled) {
                    bitmap.recycle()
                }
            }
            cropBitmaps.remove(key)
            val previewBitmap = previewBitmaps[key]
            if (previewBitmap != null) {
                if (!previewBitmap.isRecycled) {
                    previewBitmap.recycle()
                }
            }
            previewBitmaps.remove(key)
        }
    }

    /**
     * Returns the stored object itself, so changes a caller makes to it change the saved state.
     */
    fun getState(key: String?) = if (key != null) states[key] else null

    /**
     * Returns the live map rather than a copy.
     */
    fun getStates() = states
}
