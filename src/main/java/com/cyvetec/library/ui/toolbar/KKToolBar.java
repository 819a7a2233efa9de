package com.cyvetec.library.ui.toolbar;

import android.content.Context;

import com.cyvetec.library.base.Global;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvetec.library.ui.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A page's top bar: a back button on the left, the title in the middle, item buttons on the
 * right.
 */
public class KKToolBar extends RelativeLayout {

    /** Dark text and icons on a white bar. */
    public static final int STYLE_DEFAULT = 0;

    /**
     * Height of the bar in pixels.
     */
    public static int getToolbarHeight() {
        return Global.getContext().getResources().getDimensionPixelSize(R.dimen.base_toolbar_height);
    }

    private final ImageView backView;
    private final TextView titleView;
    private final LinearLayout itemsLayout;
    private int style = STYLE_DEFAULT;

    public KKToolBar(Context context) {
        this(context, null);
    }

    public KKToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int height = getResources().getDimensionPixelSize(R.dimen.base_toolbar_height);
        setMinimumHeight(height);

        backView = new ImageView(context);
        backView.setId(R.id.base_toolbar_back);
        backView.setImageResource(R.drawable.base_toolbar_back);
        backView.setScaleType(ImageView.ScaleType.CENTER);
        backView.setContentDescription(getResources().getString(R.string.base_toolbar_back));
        addView(backView, new LayoutParams(height, height));

        titleView = new TextView(context);
        titleView.setId(R.id.base_toolbar_title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        titleParams.addRule(CENTER_HORIZONTAL);
        addView(titleView, titleParams);

        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.HORIZONTAL);
        itemsLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams itemsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        itemsParams.addRule(ALIGN_PARENT_RIGHT);
        addView(itemsLayout, itemsParams);

        applyDefaultStyle();
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    public void setBackAction(final Function0<Unit> action) {
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                action.invoke();
            }
        });
    }

    /**
     * Adds an item button, replacing one with the same tag.
     */
    public void addItem(final KKToolBarItem item) {
        removeItem(item.tag);
        View itemView;
        if (item.iconRes != 0) {
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(item.iconRes);
            icon.setScaleType(ImageView.ScaleType.CENTER);
            if (style != STYLE_DEFAULT) {
                icon.setColorFilter(titleView.getCurrentTextColor());
            }
            itemView = icon;
        } else {
            TextView text = new TextView(getContext());
            text.setText(item.text);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            text.setTextColor(titleView.getCurrentTextColor());
            text.setGravity(Gravity.CENTER);
            itemView = text;
        }
        int padding = getResources().getDimensionPixelSize(R.dimen.base_toolbar_item_padding);
        itemView.setPadding(padding, 0, padding, 0);
        itemView.setTag(item.tag);
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.listener != null) {
                    item.listener.onClick(item.tag);
                }
            }
        });
        itemsLayout.addView(itemView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void inflateMenu(KKToolBarItem item) {
        addItem(item);
    }

    public void removeItem(String tag) {
        for (int i = itemsLayout.getChildCount() - 1; i >= 0; i--) {
            Object childTag = itemsLayout.getChildAt(i).getTag();
            if (childTag == null ? tag == null : childTag.equals(tag)) {
                itemsLayout.removeViewAt(i);
            }
        }
    }

    public void showToolBar() {
        setVisibility(VISIBLE);
    }

    public void hideToolBar() {
        setVisibility(GONE);
    }

    /**
     * STYLE_DEFAULT: dark on white; any other style: light text and icons on a transparent bar
     * (for pages with a picture behind the bar).
     */
    public void setStyle(int style) {
        this.style = style;
        boolean light = style != STYLE_DEFAULT;
        setBackgroundColor(light ? Color.TRANSPARENT : Color.WHITE);
        int fg = light ? Color.WHITE : Color.BLACK;
        titleView.setTextColor(fg);
        backView.setColorFilter(fg);
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            View child = itemsLayout.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(fg);
            } else if (child instanceof ImageView && light) {
                ((ImageView) child).setColorFilter(fg);
            } else if (child instanceof ImageView) {
                ((ImageView) child).clearColorFilter();
            }
        }
    }

    public int getStyle() {
        return style;
    }

    public void applyDefaultStyle() {
        setStyle(STYLE_DEFAULT);
    }

    /**
     * Fades the bar's background (0 transparent, 1 opaque).
     */
    public void setBgAlpha(float alpha) {
        Drawable bg = getBackground();
        if (bg != null) {
            bg.mutate().setAlpha(Math.round(Math.max(0f, Math.min(1f, alpha)) * 255));
        }
    }
}
