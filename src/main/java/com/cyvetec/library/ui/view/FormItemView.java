package com.cyvetec.library.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvetec.library.ui.R;

/**
 * A row of a settings list: a title on the left, a subtitle (a value such as the cache size) and
 * an arrow icon on the right. Title and subtitle come from the formItemTitle / formItemSubtitle
 * attributes or the setters.
 */
public class FormItemView extends BaseFrameLayout {

    private TextView mTitleView;
    private TextView mSubtitleView;
    private ImageView mIconView;

    public FormItemView(Context context) {
        super(context);
    }

    public FormItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FormItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int layoutId() {
        return R.layout.form_item_view;
    }

    @Override
    protected void setAttrs(AttributeSet attrs) {
        findViews();
        if (attrs == null) {
            return;
        }
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.FormItemView, 0, 0);
        setTitle(ta.getString(R.styleable.FormItemView_formItemTitle));
        setSubtitle(ta.getString(R.styleable.FormItemView_formItemSubtitle));
        ta.recycle();
    }

    @Override
    protected void findViews() {
        mTitleView = findViewById(R.id.form_item_title);
        mSubtitleView = findViewById(R.id.form_item_subtitle);
        mIconView = findViewById(R.id.form_item_icon);
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    /** An empty or null subtitle hides it. */
    public void setSubtitle(CharSequence subtitle) {
        mSubtitleView.setText(subtitle);
        mSubtitleView.setVisibility(subtitle == null || subtitle.length() == 0 ? View.GONE : View.VISIBLE);
    }

    /** Shows or hides the arrow icon at the end of the row. */
    public void showIcon(boolean show) {
        mIconView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
