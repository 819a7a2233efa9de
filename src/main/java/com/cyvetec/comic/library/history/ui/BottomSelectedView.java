/*
 * Slide-in bottom bar for the history list with a select-all toggle and a delete button. Taps go
 * to a BottomSelectedListener, while selection changes arrive as HistorySelectEvent posts on the
 * EventBus and update the delete count and the toggle label. The view is subscribed only while
 * attached to a window. show adds it to a parent and slides it up; hide slides it down and then
 * removes it from that same parent, so removal happens only after a show.
 */
package com.cyvetec.comic.library.history.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvetec.comic.library.comichistory.R;
import com.cyvetec.comic.library.comichistory.R2;
import com.cyvetec.comic.library.history.event.HistorySelectEvent;
import com.cyvetec.library.businessbase.util.UIUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BottomSelectedView extends FrameLayout {
    private BottomSelectedListener listener;
    @BindView(R2.id.select_all)
    TextView selectAllButton;
    @BindView(R2.id.delete)
    TextView deleteButton;
    /**
     * Set from the toggle's label at the last tap on it; combined with the event's flag it decides
     * the toggle label and the delete type.
     */
    private boolean allSelected;
    /**
     * The parent given to show, kept so hide can detach the view once its animation ends.
     */
    private ViewGroup parentView;

    public BottomSelectedView(Context context) {
        this(context, null);
    }

    public BottomSelectedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomSelectedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        allSelected = false;
        initView();
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.bottom_selected_layout_us, this);
        ButterKnife.bind(this, view);
        allSelected = false;
        // Starts in the zero-selection look: dimmed delete label and an unselected toggle.
        deleteButton.setAlpha(0.54f);
        selectAllButton.setSelected(false);
        // Registering on attach and unregistering on detach keeps the EventBus subscription paired
        // with the view's time in the window.
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                EventBus.getDefault().register(BottomSelectedView.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                EventBus.getDefault().unregister(BottomSelectedView.this);
            }
        });
    }

    public void setBottomSelectedListener(BottomSelectedListener listener){
        this.listener = listener;
    }

    public void show(ViewGroup viewGroup){
        if (viewGroup == null) {
            return;
        }
        parentView = viewGroup;
        // The view is added first, then slides from translationY equal to the 50dp dimension, just
        // below its resting place, up to 0 in 200 ms.
        viewGroup.addView(BottomSelectedView.this);
        AnimatorSet showAnimator = new AnimatorSet();
        showAnimator.setInterpolator(new LinearInterpolator());
        showAnimator.setDuration(200);
        showAnimator.playTogether(ObjectAnimator.ofFloat(BottomSelectedView.this, "translationY", getAnimationHeight(), 0));
        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                setVisibility(VISIBLE);
                super.onAnimationStart(animation);
            }
        });
        showAnimator.start();
    }

    public void hide(){
        AnimatorSet hideAnimator = new AnimatorSet();
        hideAnimator.setInterpolator(new LinearInterpolator());
        hideAnimator.setDuration(200);
        hideAnimator.playTogether(
                ObjectAnimator.ofFloat(BottomSelectedView.this,
                        "translationY", 0, getAnimationHeight())
        );
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Removal waits for the animation end so the slide-down stays visible; with no
                // prior show, parentView is null and the view is only hidden.
                setVisibility(GONE);
                if (parentView != null) {
                    parentView.removeView(BottomSelectedView.this);
                }
            }
        });
        hideAnimator.start();
    }

    /**
     * The annotation needs constant ids, so it uses R2, while the runtime comparison uses R ids.
     * The label is read before any event changes it: tapping while it shows the select-all string
     * sets allSelected to true, and any other label sets it false.
     */
    @OnClick({R2.id.select_all, R2.id.delete})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.select_all) {
            String buttonText = ((TextView) view).getText().toString();
            allSelected = TextUtils.equals(buttonText, UIUtil.getString(R.string.selected_all));
            if (listener != null) {
                listener.onSelectAllChanged(allSelected);
            }
        } else if (id == R.id.delete) {
            if (listener != null) {
                listener.onDelete(getDeleteType());
            }
        }
    }

    /**
     * With a selected count of 0 the label is plain and dimmed. With 3 it
     * reads "<delete> (3)" at full alpha.
     */
    private void setRightText(int selectedCount) {
        if (deleteButton == null) {
            return;
        }
        String deleteString = UIUtil.getString(R.string.kk_delete);
        if (selectedCount == 0) {
            deleteButton.setText(deleteString);
            deleteButton.setAlpha(0.54f);
        } else {
            deleteButton.setText(String.valueOf(deleteString + " (" + selectedCount + ")"));
            deleteButton.setAlpha(1.0f);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBottomTitleEvent(HistorySelectEvent historySelectEvent) {
        setRightText(historySelectEvent.selectedCount);
        updateSelectAll(historySelectEvent.allSelected);
    }

    public void updateSelectAll(boolean selectAll) {
        if (selectAllButton == null) {
            return;
        }
        // The cancel label appears only when the last tap chose select-all and the event reports
        // everything selected. For example, a select-all tap followed by an event with allSelected
        // true gives the cancel label with the toggle selected.
        boolean showCancel = allSelected && selectAll;
        selectAllButton.setText(UIUtil.getString( showCancel ? R.string.cancel_selected_all : R.string.selected_all));
        selectAllButton.setSelected(showCancel);
    }

    private int getAnimationHeight(){
        return UIUtil.getDimensionPixelSize(R.dimen.dimens_50dp);
    }

    /**
     * allSelected true with the toggle selected gives 1; allSelected true with the toggle not
     * selected, because the event reported not all selected, gives 2; allSelected false gives 3.
     */
    private int getDeleteType(){
        if(allSelected){
            if (selectAllButton.isSelected()) {
                return 1;
            } else {
                return 2;
            }
        }else{
            return 3;
        }
    }

    public interface BottomSelectedListener{
        void onSelectAllChanged(boolean selectAll);
        void onDelete(int type);
    }
}
