package com.cyvetec.library.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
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

    private void applyBackground() {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{-android.R.attr.state_enabled}, new ColorDrawable(disabledBg != 0 ? disabledBg : normalBg));
        states.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedBg));
        states.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(selectedBg != 0 ? selectedBg : normalBg));
        states.addState(new int[]{}, new ColorDrawable(normalBg));
        setBackground(states);
    }

    private void applyTextColor() {
        setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}},
                new int[]{pressedText, normalText}));
    }
}
