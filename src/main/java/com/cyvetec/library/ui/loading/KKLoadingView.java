package com.cyvetec.library.ui.loading;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvetec.library.base.ui.BackPressedListener;
import com.cyvetec.library.base.ui.BackPressedRegistry;
import com.cyvetec.library.base.utils.ActivityUtils;

/**
 * The library's loading indicator: a spinner with an optional title, shown over the page's
 * content. A cancelable one is closed by back (and by a tap outside when allowed).
 */
public class KKLoadingView extends BaseKKLoadingView implements IKKLoading, IKKProgressLoading, BackPressedListener {

    private final TextView titleView;
    private boolean cancelable = true;
    private boolean cancelOnTouchOutside = false;
    private boolean showing = false;

    public KKLoadingView(Context context) {
        super(context);
        setClickable(true);
        LinearLayout card = new LinearLayout(context);
        card.setClickable(true);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        card.setPadding(pad, pad, pad, pad);
        card.setBackgroundColor(Color.argb(0xCC, 0, 0, 0));
        card.addView(new ProgressBar(context));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setVisibility(GONE);
        card.addView(titleView);
        addView(card, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelable && cancelOnTouchOutside) {
                    dismiss();
                }
            }
        });
    }

    void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    void setCanceledOnTouchOutside(boolean cancel) {
        this.cancelOnTouchOutside = cancel;
    }

    @Override
    public void updateTitleContent(String title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    @Override
    public void show() {
        if (showing) {
            return;
        }
        Activity activity = ActivityUtils.findActivity(getContext());
        if (activity == null || ActivityUtils.isActivityInvalid(activity)) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (activity instanceof BackPressedRegistry) {
            ((BackPressedRegistry) activity).registerBackPressListener(this, Integer.MAX_VALUE);
        }
        showing = true;
    }

    @Override
    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        Activity activity = ActivityUtils.findActivity(getContext());
        if (activity instanceof BackPressedRegistry) {
            ((BackPressedRegistry) activity).unRegisterBackPressListener(this);
        }
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public boolean onBackPressed() {
        if (cancelable) {
            dismiss();
        }
        return true;
    }
}
