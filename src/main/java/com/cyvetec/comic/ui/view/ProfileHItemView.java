package com.cyvetec.comic.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordero.northus.eng.R;

/**
 * Desc: 我的item入口 横版: icon, title and a red dot on the right, set from the ProfileItemView
 * attributes (icon, title) like the vertical item.
 */
public class ProfileHItemView extends RelativeLayout {

    private final ImageView icon;
    private final TextView itemTitle;
    private final View redDot;

    public ProfileHItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfileHItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.main_profile_item_view_h, this);
        icon = findViewById(R.id.icon);
        itemTitle = findViewById(R.id.item_title);
        redDot = findViewById(R.id.red_dot);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProfileItemView);
        Drawable iconDraw = typedArray.getDrawable(R.styleable.ProfileItemView_itemIcon);
        icon.setImageDrawable(iconDraw);
        itemTitle.setText(typedArray.getString(R.styleable.ProfileItemView_itemTitle));
        typedArray.recycle();
    }

    public void showRedDot(boolean show) {
        redDot.setVisibility(show ? VISIBLE : GONE);
    }

    public String getItemTitle() {
        CharSequence title = itemTitle.getText();
        return title == null ? "" : title.toString();
    }
}
