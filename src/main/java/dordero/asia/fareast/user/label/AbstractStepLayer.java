/*
 * A vertical base layout for the guide overlays. It inflates the fixed new_user_step_layer, looks
 * up the shared back, skip, title and subtitle views, and appends the content view that each
 * subclass supplies below them. Orientation is set to vertical through super inside findViews. The
 * public setOrientation override does nothing, so outside callers cannot change the orientation.
 */
package dordero.asia.fareast.user.label;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dordero.northus.eng.R;
import com.cyvetec.library.ui.view.BaseLinearLayout;

/**
 * 弹层父布局
 *
 */
public abstract class AbstractStepLayer extends BaseLinearLayout {

    protected View backButton;
    protected TextView skipButton;
    protected TextView titleView;
    protected TextView subtitleView;
    public AbstractStepLayer(Context context) {
        super(context);
    }

    public AbstractStepLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractStepLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void findViews() {
        super.setOrientation(VERTICAL);
        backButton = findViewById(R.id.back);
        skipButton = (TextView) findViewById(R.id.skip);
        titleView = (TextView) findViewById(R.id.title);
        subtitleView = (TextView) findViewById(R.id.subtitle);
        // Called while the views are being found, so subclasses build their content before their
        // own findViews code runs.
        View contentView = createContentView();
        if (contentView != null) {
            addView(contentView);
        }
    }

    @Override
    protected final int layoutId() {
        return R.layout.new_user_step_layer;
    }

    @Override
    protected void setAttrs(AttributeSet attrs) {
        // Consumes every touch, so touches on empty areas of the overlay never reach the views
        // beneath it.
        setOnTouchListener((v, event) -> true);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    protected abstract View createContentView();

    @Override
    public void setOrientation(int orientation) {

    }
}
