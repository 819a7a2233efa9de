/*
 * Turns scale-view callbacks into saved edit state. A drag records the crop corners, a scale
 * change records scale and orientation, and a center change records center and orientation. Before
 * anything is recorded, the first drag and the first scale each send one tracking event. Flags on
 * previewView keep each event from repeating. All three callbacks dereference mCurrentMedia with
 * !!, so they throw if the preview has no current media.
 */
package com.minotia.localpic.pic_group.preview

import android.graphics.PointF
import com.cyvetec.library.ui.scaleview.SubsamplingScaleImageView
import com.minotia.track.AddPostIsPathClickModel

/**
 * Writes user edits into StateRecordManager under the current media key. This only happens while
 * the media is picked and recording is not suspended.
 */
class CropViewStateChangedListener(val scaleView: SubsamplingScaleImageView, val previewView: PreviewSelectForGroupPostImageView) : SubsamplingScaleImageView.OnStateChangedListener {
    /**
     * Null corners become 0. recordCropRect ignores calls whose right or bottom is not positive,
     * so a missing bottom-right corner records nothing.
     */
    override fun onPointPositionChanged(picLeftTop: PointF?, picRightBottom: PointF?) {
        // The tracking event fires only while this flag is false. Setting it right away limits the
        // event to the first drag until previewView clears the flag.
        if (!previewView.isImageTrackDrag()) {
            AddPostIsPathClickModel.track("拖动图片裁剪")
            previewView.setImageTrackDrag(true)
        }
        if (previewView.mCurrentMedia!!.picked && !previewView.isStateRecordSuspended()) {
            StateRecordManager.recordCropRect(previewView.mCurrentMedia!!.key,
                    (picLeftTop?.x ?: 0f).toInt(),
                    (picLeftTop?.y ?: 0f).toInt(),
                    (picRightBottom?.x ?: 0f).toInt(),
                    (picRightBottom?.y ?: 0f).toInt(),
                    previewView.cropAreaWidth,
                    previewView.cropAreaHeight)
        }
    }

    override fun onScaleChanged(newScale: Float, origin: Int) {
        if (!previewView.isImageTrackScale()) {
            AddPostIsPathClickModel.track("缩放图片")
            previewView.setImageTrackScale(true)
        }
        if (previewView.mCurrentMedia!!.picked && !previewView.isStateRecordSuspended()) {
            // The scale is read back from scaleView instead of newScale. Orientation is saved with
            // it, so each scale change also refreshes the stored orientation.
            StateRecordManager.recordScale(previewView.mCurrentMedia!!.key, scaleView.scale, null)
            StateRecordManager.recordOrientation(previewView.mCurrentMedia!!.key,scaleView.orientation)
        }
    }

    override fun onCenterChanged(newScaleCenter: PointF?, origin: Int) {
        // A null center is ignored by recordCenter, but the orientation is still recorded.
        if (previewView.mCurrentMedia!!.picked && !previewView.isStateRecordSuspended()) {
            StateRecordManager.recordCenter(previewView.mCurrentMedia!!.key, newScaleCenter)
            StateRecordManager.recordOrientation(previewView.mCurrentMedia!!.key,scaleView.orientation)
        }
    }
}
