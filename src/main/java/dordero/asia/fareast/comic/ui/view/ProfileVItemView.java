/*
 * A vertical profile entry showing an icon, a title and a red-dot badge. The constructor inflates
 * the layout, binds the views, and reads the icon and title from the ProfileItemView styleable
 * attributes, making the title bold on release builds. setRedDotTxt shows the badge and shifts it
 * right by its measured width, limited to maxRedDotWidth.
 */
package dordero.asia.fareast.comic.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordero.asia.fareast.common.ext.BuildExtKt;
import com.dordero.gaea.R;
import com.cyvetec.image.impl.KKSimpleDraweeView;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.ui.view.KKRedDotView;

/**
 * Desc: 我的item入口 竖版
 */
public class ProfileVItemView extends RelativeLayout {

    @BindView(butterknife.R.id.icon)
    KKSimpleDraweeView icon;
    @BindView(R.id.item_title)
    TextView itemTitle;
    @BindView(R.id.red_dot)
    KKRedDotView redDot;

    /**
     * This is the limit on how far the badge is pushed right, in pixels.
     */
    private float maxRedDotWidth = UIUtil.getDimensionPixelSize(R.dimen.dimens_30dp);

    public ProfileVItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfileVItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxRedDotWidth = UIUtil.getDimensionPixelSize(R.dimen.dimens_30dp);
        bindViews();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.dordero.asia.fareast.R.styleable.ProfileItemView);
        // Indices 0 and 1 are positions within the ProfileItemView styleable array, so reordering
        // its attributes changes which values are read.
        Drawable iconDraw = typedArray.getDrawable(0);
        icon.setImageDrawable(iconDraw);
        String title = typedArray.getString(1);
        itemTitle.setText(title);
        if (BuildExtKt.isReleaseBuild()) {
            itemTitle.setTypeface(Typeface.DEFAULT_BOLD);
        }
        // The TypedArray is recycled only after both values have been read.
        typedArray.recycle();
    }

    private void bindViews() {
        View rootView = inflate(getContext(), com.dordero.northus.eng.R.layout.main_profile_item_view_v, this);
        ButterKnife.bind(this, rootView);
    }

    public void setText(String text) {
        // Null or empty text is ignored, and the previous title stays.
        if (!TextUtils.isEmpty(text)) {
            itemTitle.setText(text);
        }
    }

    /**
     * Badge visibility and icon selection change together; the badge text is left as it was.
     */
    public void setSelectedState(boolean show) {
        redDot.setVisibility(show ? VISIBLE : GONE);
        icon.setSelected(show);
    }

    public void setRedDotTxt(String txt) {
        // An empty text hides the badge and deselects the icon.
        if (TextUtils.isEmpty(txt)) {
            redDot.setVisibility(GONE);
            icon.setSelected(false);
        } else {
            icon.setSelected(true);
            redDot.setText(txt);
            redDot.setVisibility(VISIBLE);
            // The badge is measured after its text is set, and the negative right margin equals
            // that width, capped at the limit. At density 2 the limit is 60 px, so a 24 px badge
            // gets -24 and an 80 px badge gets -60. It is also raised by 7 dp.
            float redDotWidth = UIUtil.measureViewWidth(redDot);
            if (redDotWidth > maxRedDotWidth) {
                redDotWidth = maxRedDotWidth;
            }
            LayoutParams layoutParams = (LayoutParams) redDot.getLayoutParams();
            layoutParams.topMargin = -UIUtil.dp2px(7.0F);
            layoutParams.rightMargin = (int) -(redDotWidth);
            redDot.setLayoutParams(layoutParams);
        }
    }


}
