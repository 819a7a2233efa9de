package com.cyvetec.library.ui.scaleview;

import android.graphics.PointF;

/**
 * Stand-in for the fork's large-image view state (see SubsamplingScaleImageView here): the zoom,
 * the zoom the picture was loaded at, the centre and the orientation a preview restores.
 */
public class ImageViewState {
    private float scale;
    private float loadPicScale;
    private PointF pointF;
    private int orientation;

    public float getScale() { return scale; }
    public void setScale(float scale) { this.scale = scale; }
    public float getLoadPicScale() { return loadPicScale; }
    public void setLoadPicScale(float loadPicScale) { this.loadPicScale = loadPicScale; }
    public PointF getPointF() { return pointF; }
    public void setPointF(PointF pointF) { this.pointF = pointF; }
    public int getOrientation() { return orientation; }
    public void setOrientation(int orientation) { this.orientation = orientation; }
}
