package com.cyvetec.library.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text button whose background and text colours follow its state (normal, pressed, selected,
 * disabled).
 */
public class KKLayoutButton extends AppCompatTextView {

    private int normalBg;
    private int pressedBg;
    private int selectedBg;
    private int disabledBg;
    private int normalText;
    private int pressedText;
    private int normalStroke;
    private int pressedStroke;
    private int disabledStroke;
    private int focusedStroke;

    public KKLayoutButton(Context context) {
        this(context, null);
    }

    public KKLayoutButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        normalText = getCurrentTextColor();
        pressedText = normalText;
    }

    public void setNormalBackgroundColor(int color) {
        normalBg = color;
        applyBackground();
    }

    public void setPressedBackgroundColor(int color) {
        pressedBg = color;
        applyBackground();
    }

    public void setMaskStateBackgroundColor(int normal, int pressed, int selected, int disabled) {
        normalBg = normal;
        pressedBg = pressed;
        selectedBg = selected;
        disabledBg = disabled;
        applyBackground();
    }

    public void setNormalTextColor(int color) {
        normalText = color;
        applyTextColor();
    }

    public void setPressedTextColor(int color) {
        pressedText = color;
        applyTextColor();
    }

    /**
     * A 1dp outline whose colour follows the state (0 draws none for that state).
     */
    public void setStateStrokeColor(int normal, int pressed, int disabled, int focused) {
        normalStroke = normal;
        pressedStroke = pressed;
        disabledStroke = disabled;
        focusedStroke = focused;
        applyBackground();
    }

    private void applyBackground() {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{-android.R.attr.state_enabled}, stateDrawable(disabledBg != 0 ? disabledBg : normalBg, disabledStroke));
        states.addState(new int[]{android.R.attr.state_pressed}, stateDrawable(pressedBg != 0 ? pressedBg : normalBg, pressedStroke));
        states.addState(new int[]{android.R.attr.state_focused}, stateDrawable(normalBg, focusedStroke != 0 ? focusedStroke : normalStroke));
        states.addState(new int[]{android.R.attr.state_selected}, stateDrawable(selectedBg != 0 ? selectedBg : normalBg, normalStroke));
        states.addState(new int[]{}, stateDrawable(normalBg, normalStroke));
        setBackground(states);
    }

    private Drawable stateDrawable(int color, int strokeColor) {
        if (strokeColor == 0) {
            return new ColorDrawable(color);
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setStroke(Math.round(getResources().getDisplayMetrics().density), strokeColor);
        return drawable;
    }

    private void applyTextColor() {
        setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}},
                new int[]{pressedText, normalText}));
    }
}
