package com.minotia.localpic.pic_group.preview;

import com.cyvetec.library.ui.scaleview.ImageViewState;

/**
 * The crop state a group-post preview keeps per picture (StateRecordManager): the kept rectangle
 * in source pixels, the view's zoom state and the chosen crop ratio.
 */
public class BeanKKCropImageState {

    /** The crop ratios a picture can take: its own, 4:3, 1:1, 3:4 and 1:3 (width:height). */
    public enum ScaleStyle {
        SCALE_SELF, SCALE_43, SCALE_11, SCALE_34, SCALE_13
    }

    private int left;
    private int top;
    private int right;
    private int bottom;
    private ImageViewState imageState;
    private ScaleStyle scaleStyle;

    public int getLeft() { return left; }
    public void setLeft(int left) { this.left = left; }
    public int getTop() { return top; }
    public void setTop(int top) { this.top = top; }
    public int getRight() { return right; }
    public void setRight(int right) { this.right = right; }
    public int getBottom() { return bottom; }
    public void setBottom(int bottom) { this.bottom = bottom; }
    public ImageViewState getImageState() { return imageState; }
    public void setImageState(ImageViewState imageState) { this.imageState = imageState; }
    public ScaleStyle getScaleStyle() { return scaleStyle; }
    public void setScaleStyle(ScaleStyle scaleStyle) { this.scaleStyle = scaleStyle; }
}
