/*
 * Builds a fixed, white bottom bar with two text tabs for the image picker: a bold image label on
 * the left with a visible underline, and a camera label on the right whose underline is hidden.
 * All views are created in code inside a 166dp by 44dp ConstraintLayout that sits at the top of
 * this FrameLayout, centered horizontally. The two tabs are placed with constraints that look up
 * the small numeric ids kept in the fields. Only the camera label handles taps: it runs tracking
 * calls on every tap and invokes onCameraClickAction unless DoubleUtils reports a fast repeat.
 */
package com.cyvetec.lib.gallery.view.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.luck.picture.lib.R
import com.luck.picture.lib.tools.DoubleUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect
import org.jetbrains.cyvetec.anko.backgroundColorResource
import org.jetbrains.cyvetec.anko.backgroundResource
import org.jetbrains.cyvetec.anko.constraint.layout.constraintLayout
import org.jetbrains.cyvetec.anko.dip
import org.jetbrains.cyvetec.anko.imageView
import org.jetbrains.cyvetec.anko.textColorResource
import org.jetbrains.cyvetec.anko.textResource
import org.jetbrains.cyvetec.anko.textSizeDimen
import org.jetbrains.cyvetec.anko.textView

/**
 * 选择图片时底部栏试图
 */
internal class SelectImageBottombarView : FrameLayout {
    // 0 is also the parent id used by the constraints below
    private var noneId = 0

    /**
     * These are hand-set ids for the two tab containers (1, 2) and their labels (3, 4). The
     * constraints find siblings by these ids, so each one must stay distinct from the others and
     * from 0 inside the same ConstraintLayout.
     */
    private val firstId = 1
    private val secondId = 2
    private val thirdId = 3
    private val fourthId = 4

    /**
     * This callback runs when the camera label is tapped, unless the tap is rejected as a fast
     * repeat. While it is null, a tap only runs the tracking calls.
     */
    var onCameraClickAction: (() -> Unit)? = null

    /**
     * This is the programmatic constructor. All three constructors build the same tree with copied
     * code, so a layout change must be made in each of them, or the bar will look different
     * depending on how it was created.
     */
    constructor(context: Context) : super(context) {
        // The background is set on the outer FrameLayout, so the white fills the whole bar width,
        // not only the 166dp centered block.
        backgroundColorResource = R.color.white
        //最外层
        constraintLayout {
            id = noneId
            //相册
            constraintLayout {
                id = firstId

                textView {
                    // Id 3 is the anchor that the underline below attaches its top edge to.
                    id = thirdId
                    textColorResource = R.color.color_333333
                    textSizeDimen = R.dimen.mediapicker_dimens_16sp
                    // The bold weight, together with the visible underline, marks this tab as the
                    // selected one. The camera label keeps the default weight.
                    typeface = Typeface.DEFAULT_BOLD
                    textResource = R.string.picture_preview_image
                    gravity = Gravity.CENTER
                }.lparams(
                    width = ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                ) {
                    // The label is pinned on all four sides to its own container (firstId), which
                    // centers it. Because the container wraps its content, its width follows this
                    // label.
                    topToTop = firstId
                    bottomToBottom = firstId
                    leftToLeft = firstId
                    rightToRight = firstId
                }

                imageView {
                    // This is a 24dp by 3dp bar placed 3dp below the label and centered
                    // horizontally on the container. It stays visible on this tab.
                    backgroundResource = R.drawable.bg_preview_image_bottom_line
                }.lparams(
                    width = dip(24),
                    height = dip(3)
                ) {
                    topToBottom = thirdId
                    topMargin = dip(3f)
                    leftToLeft = firstId
                    rightToRight = firstId
                }
            }.lparams(
                width = ConstraintLayout.LayoutParams.WRAP_CONTENT,
                height = ConstraintLayout.LayoutParams.MATCH_PARENT
            ) {
                // Since noneId is 0, these three constraints attach the container to the outer
                // ConstraintLayout. It has no right constraint, so it sits against the left edge.
                topToTop = noneId
                bottomToBottom = noneId
                leftToLeft = noneId
            }
            //相机
            constraintLayout {
                // The right tab container mirrors the left one, with its label and underline keyed
                // to ids 2 and 4.
                id = secondId

                textView {
                    id = fourthId
                    textColorResource = R.color.color_333333
                    textSizeDimen = R.dimen.mediapicker_dimens_16sp
                    textResource = R.string.picture_preview_camera
                    gravity = Gravity.CENTER
                    // The handler runs in this order: it updates the tracking context, then calls
                    // the callback behind the DoubleUtils check, then runs both click trackers.
                    // The trackers run on every tap, including taps that isFastDoubleClick
                    // rejects, so a dropped repeat is still recorded.
                    setOnClickListener { view ->
                        TrackAspect.updateLastVisibleTrackContext(view)
                        if (!DoubleUtils.isFastDoubleClick()) {
                            // The ?. call skips the invoke when no action has been assigned.
                            onCameraClickAction?.invoke()
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                        TrackAspect.trackViewClick(view)
                    }
                }.lparams(
                    width = ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                ) {
                    topToTop = secondId
                    bottomToBottom = secondId
                    leftToLeft = secondId
                    rightToRight = secondId
                }

                imageView {
                    backgroundResource = R.drawable.bg_preview_image_bottom_line
                    // INVISIBLE, unlike GONE, keeps the bar's space in the layout, so both tabs
                    // keep the same structure and only the image tab shows its underline.
                    visibility = View.INVISIBLE
                }.lparams(
                    width = dip(24),
                    height = dip(3)
                ) {
                    topToBottom = fourthId
                    topMargin = dip(3f)
                    leftToLeft = secondId
                    rightToRight = secondId
                }
            }.lparams(
                width = ConstraintLayout.LayoutParams.WRAP_CONTENT,
                height = ConstraintLayout.LayoutParams.MATCH_PARENT
            ) {
                // Pinning this container to the right edge puts it at the opposite end of the
                // 166dp block. The gap between the tabs is whatever width the two labels leave
                // free.
                topToTop = noneId
                bottomToBottom = noneId
                rightToRight = noneId
            }

            // These params are assigned inside the outer constraintLayout block, so they apply to
            // that 166dp by 44dp block as a child of this FrameLayout. CENTER_HORIZONTAL has no
            // vertical flag, so the block stays at the top of the bar.
            layoutParams = FrameLayout.LayoutParams(
                dip(166),
                dip(44)
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            }
        }
    }

    /**
     * This is the constructor used when the view is inflated from XML with attributes. The attrs
     * go only to the FrameLayout super call, and the body repeats the tree built above.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        backgroundColorResource = R.color.white
        //最外层
        constraintLayout {
            // The outer block gets id 0, which is the same value its children use to refer to
            // their parent in constraints.
            id = noneId
            //相册
            constraintLayout {
                id = firstId

                textView {
                    id = thirdId
                    textColorResource = R.color.color_333333
                    textSizeDimen = R.dimen.mediapicker_dimens_16sp
                    typeface = Typeface.DEFAULT_BOLD
                    textResource = R.string.picture_preview_image
                    gravity = Gravity.CENTER
                }.lparams(
                    width = ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                ) {
                    topToTop = firstId
                    bottomToBottom = firstId
                    leftToLeft = firstId
                    rightToRight = firstId
                }

                imageView {
                    backgroundResource = R.drawable.bg_preview_image_bottom_line
                }.lparams(
                    width = dip(24),
                    height = dip(3)
                ) {
                    topToBottom = thirdId
                    // dip(3f) converts 3dp to whole pixels for the current screen density; for
                    // example, at density 3.0 it is 9px.
                    topMargin = dip(3f)
                    leftToLeft = firstId
                    rightToRight = firstId
                }
            }.lparams(
                width = ConstraintLayout.LayoutParams.WRAP_CONTENT,
                height = ConstraintLayout.LayoutParams.MATCH_PARENT
            ) {
                // If the left constraint changed to a right one, both tabs would share the right
                // edge and overlap.
                topToTop = noneId
                bottomToBottom = noneId
                leftToLeft = noneId
            }
            //相机
            constraintLayout {
                id = secondId

                textView {
                    id = fourthId
                    textColorResource = R.color.color_333333
                    textSizeDimen = R.dimen.mediapicker_dimens_16sp
                    textResource = R.string.picture_preview_camera
                    gravity = Gravity.CENTER
                    // Only this label has a click listener. The image tab and the empty space
                    // between the tabs do not respond to taps.
                    setOnClickListener { view ->
                        TrackAspect.updateLastVisibleTrackContext(view)
                        // When the check reports a repeat, the camera action is skipped for that
                        // tap only. Later taps are checked again.
                        if (!DoubleUtils.isFastDoubleClick()) {
                            onCameraClickAction?.invoke()
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                        TrackAspect.trackViewClick(view)
                    }
                }.lparams(
                    width = ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                ) {
                    topToTop = secondId
                    bottomToBottom = secondId
                    leftToLeft = secondId
                    rightToRight = secondId
                }

                imageView {
                    backgroundResource = R.drawable.bg_preview_image_bottom_line
                    // If the selected tab ever changes, both underlines' visibility and both
                    // labels' typefaces have to be switched together.
                    visibility = View.INVISIBLE
                }.lparams(
                    width = dip(24),
                    height = dip(3)
                ) {
                    topToBottom = fourthId
                    topMargin = dip(3f)
                    leftToLeft = secondId
                    rightToRight = secondId
                }
            }.lparams(
                width = ConstraintLayout.LayoutParams.WRAP_CONTENT,
                height = ConstraintLayout.LayoutParams.MATCH_PARENT
            ) {
                topToTop = noneId
                bottomToBottom = noneId
                rightToRight = noneId
            }

            // The 166dp width is shared by both tabs. Longer label text for either string resource
            // reduces the space between them, and past a certain length the labels would meet.
            layoutParams = FrameLayout.LayoutParams(
                dip(166),
                dip(44)
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            }
        }
    }

    /**
     * This constructor takes a default style attribute. defStyleAttr is passed only to
     * FrameLayout, and the children below are built with the same fixed values as in the other
     * constructors.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        backgroundColorResource = R.color.white
        //最外层
        constraintLayout {
            id = noneId
            //相册
            constraintLayout {
                id = firstId

                textView {
                    // The label's id must match the thirdId used by the underline's topToBottom
                    // constraint, or the bar loses its vertical anchor.
                    id = thirdId
                    textColorResource = R.color.color_333333
                    textSizeDimen = R.dimen.mediapicker_dimens_16sp
                    typeface = Typeface.DEFAULT_BOLD
                    textResource = R.string.picture_preview_image
                    gravity = Gravity.CENTER

                }.lparams(
                    width = ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                ) {
                    topToTop = firstId
                    bottomToBottom = firstId
                    leftToLeft = firstId
                    rightToRight = firstId
                }

                imageView {
                    backgroundResource = R.drawable.bg_preview_image_bottom_line
                }.lparams(
                    width = dip(24),
                    height = dip(3)
                ) {
                    topToBottom = thirdId
                    topMargin = dip(3f)
                    leftToLeft = firstId
                    rightToRight = firstId
                }
            }.lparams(
                width = ConstraintLayout.LayoutParams.WRAP_CONTENT,
                height = ConstraintLayout.LayoutParams.MATCH_PARENT
            ) {
                topToTop = noneId
                bottomToBottom = noneId
                leftToLeft = noneId
            }
            //相机
            constraintLayout {
                id = secondId

                textView {
                    id = fourthId
                    textColorResource = R.color.color_333333
                    textSizeDimen = R.dimen.mediapicker_dimens_16sp
                    textResource = R.string.picture_preview_camera
                    gravity = Gravity.CENTER
                    setOnClickListener { view ->
                        TrackAspect.updateLastVisibleTrackContext(view)
                        // DoubleUtils decides what counts as a fast repeat, and its check runs
                        // before the callback on each tap.
                        if (!DoubleUtils.isFastDoubleClick()) {
                            onCameraClickAction?.invoke()
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                        TrackAspect.trackViewClick(view)
                    }
                }.lparams(
                    width = ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                ) {
                    topToTop = secondId
                    bottomToBottom = secondId
                    leftToLeft = secondId
                    rightToRight = secondId
                }

                imageView {
                    backgroundResource = R.drawable.bg_preview_image_bottom_line
                    // The camera underline is laid out but hidden. Setting it to VISIBLE would
                    // show a bar matching the image tab's.
                    visibility = View.INVISIBLE
                }.lparams(
                    width = dip(24),
                    height = dip(3)
                ) {
                    topToBottom = fourthId
                    topMargin = dip(3f)
                    leftToLeft = secondId
                    rightToRight = secondId
                }
            }.lparams(
                width = ConstraintLayout.LayoutParams.WRAP_CONTENT,
                height = ConstraintLayout.LayoutParams.MATCH_PARENT
            ) {
                topToTop = noneId
                bottomToBottom = noneId
                // With top and bottom both pinned to 0, the container spans the block's full 44dp
                // height, so the label is vertically centered in the bar.
                rightToRight = noneId
            }

            layoutParams = FrameLayout.LayoutParams(
                dip(166),
                dip(44)
            ).apply {
                // Gravity applies inside this FrameLayout. If the bar is taller than 44dp, the
                // extra height is left below the block.
                gravity = Gravity.CENTER_HORIZONTAL
            }
        }
    }
}
