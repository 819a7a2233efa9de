// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): a ViewGroup
// holding one content view with an optional header above and footer below it. Pulling the content down
// past the header's extent and letting go refreshes; pulling it up past the footer's extent loads more
// (or scrolling the content's shown list to its end, with auto load more). The pull offset ("spinner") slides content, header and
// footer; the header/footer are told each move and state change, and the listeners are called.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshContent;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.constant.DimensionStatus;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.impl.RefreshContentWrapper;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.SmartUtil;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /** How much of the finger's travel the spinner follows. */
    private static final float DRAG_RATE = 0.5f;
    private static final int REBOUND_DURATION = 250;

    protected RefreshHeader mRefreshHeader;
    protected RefreshFooter mRefreshFooter;
    protected RefreshContent mRefreshContent;
    protected RefreshKernel mKernel = new RefreshKernelImpl();

    protected int mHeaderHeight;
    protected DimensionStatus mHeaderHeightStatus = DimensionStatus.DefaultUnNotify;
    protected float mHeaderMaxDragRate = 2.5f;
    protected float mHeaderTriggerRate = 1f;

    protected int mFooterHeight;
    protected DimensionStatus mFooterHeightStatus = DimensionStatus.DefaultUnNotify;
    protected float mFooterMaxDragRate = 2.5f;
    protected float mFooterTriggerRate = 1f;

    protected boolean mEnableRefresh = true;
    protected boolean mEnableLoadMore = false;
    protected boolean mEnableAutoLoadMore = true;
    protected boolean mEnableLoadMoreWhenContentNotFull = true;
    protected boolean mFooterNoMoreData = false;

    protected RefreshState mState = RefreshState.None;
    protected int mSpinner = 0;

    protected OnRefreshListener mRefreshListener;
    protected OnLoadMoreListener mLoadMoreListener;
    protected OnMultiPurposeListener mOnMultiPurposeListener;
    protected ScrollBoundaryDecider mScrollBoundaryDecider;

    private final int mTouchSlop;
    private float mTouchX;
    private float mTouchY;
    private float mDragStartY;
    private int mDragStartSpinner;
    private boolean mIsBeingDragged;
    private ValueAnimator mReboundAnimator;
    /** The shown list auto load-more last checked, and whether it was at its end then. */
    private View mCheckedList;
    private boolean mCheckedListAtEnd;

    /** Checked before each frame is drawn (a fling's scrolling) and after each touch the content takes. */
    private final ViewTreeObserver.OnPreDrawListener mAutoLoadMoreChecker = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            checkAutoLoadMore();
            return true;
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = SmartUtil.dp2px(100);
        mFooterHeight = SmartUtil.dp2px(60);
        setClipToPadding(false);
    }

    // ---------------------------------------------------------------- children

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if ((mRefreshHeader != null && child == mRefreshHeader.getView())
                || (mRefreshFooter != null && child == mRefreshFooter.getView())) {
            return;
        }
        if (child instanceof RefreshFooter && mRefreshFooter == null && mRefreshContent != null) {
            mRefreshFooter = (RefreshFooter) child;
            mFooterNoMoreData = false;
        } else if (child instanceof RefreshHeader && mRefreshHeader == null && mRefreshContent == null) {
            mRefreshHeader = (RefreshHeader) child;
        } else if (mRefreshContent == null) {
            RefreshContentWrapper content = new RefreshContentWrapper(child);
            content.setScrollBoundaryDecider(mScrollBoundaryDecider);
            mRefreshContent = content;
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (mRefreshContent != null && child == mRefreshContent.getView()) {
            mRefreshContent = null;
        } else if (mRefreshHeader != null && child == mRefreshHeader.getView()) {
            mRefreshHeader = null;
            mHeaderHeightStatus = DimensionStatus.DefaultUnNotify;
        } else if (mRefreshFooter != null && child == mRefreshFooter.getView()) {
            mRefreshFooter = null;
            mFooterHeightStatus = DimensionStatus.DefaultUnNotify;
        }
    }

    public SmartRefreshLayout setRefreshHeader(@NonNull RefreshHeader header) {
        return setRefreshHeader(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public SmartRefreshLayout setRefreshHeader(@NonNull RefreshHeader header, int width, int height) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        mHeaderHeightStatus = DimensionStatus.DefaultUnNotify;
        addView(header.getView(), 0, new MarginLayoutParams(width, height));
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(@NonNull RefreshFooter footer) {
        return setRefreshFooter(footer, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public SmartRefreshLayout setRefreshFooter(@NonNull RefreshFooter footer, int width, int height) {
        if (mRefreshFooter != null) {
            removeView(mRefreshFooter.getView());
        }
        mRefreshFooter = footer;
        mFooterHeightStatus = DimensionStatus.DefaultUnNotify;
        addView(footer.getView(), new MarginLayoutParams(width, height));
        footer.setNoMoreData(mFooterNoMoreData);
        return this;
    }

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return this;
    }

    // ---------------------------------------------------------------- settings

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    public boolean isEnableLoadMore() {
        return mEnableLoadMore;
    }

    /** Whether loading starts by itself when the content is scrolled to its end. */
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    /** Who decides whether the content is at its start or end (kept for content added later). */
    public SmartRefreshLayout setScrollBoundaryDecider(ScrollBoundaryDecider decider) {
        mScrollBoundaryDecider = decider;
        if (mRefreshContent instanceof RefreshContentWrapper) {
            ((RefreshContentWrapper) mRefreshContent).setScrollBoundaryDecider(decider);
        }
        return this;
    }

    public SmartRefreshLayout setFooterMaxDragRate(float rate) {
        mFooterMaxDragRate = rate;
        if (mRefreshFooter != null && mFooterHeightStatus.notified) {
            mRefreshFooter.onInitialized(mKernel, mFooterHeight, (int) (mFooterMaxDragRate * mFooterHeight));
        }
        return this;
    }

    /** Share of the footer's extent past which a release loads more. */
    public SmartRefreshLayout setFooterTriggerRate(float rate) {
        mFooterTriggerRate = rate;
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        mOnMultiPurposeListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        mFooterNoMoreData = noMoreData;
        if (mRefreshFooter != null) {
            mRefreshFooter.setNoMoreData(noMoreData);
        }
        return this;
    }

    // ---------------------------------------------------------------- state

    @NonNull
    @Override
    public RefreshState getState() {
        return mState;
    }

    @Override
    public boolean isRefreshing() {
        return mState == RefreshState.Refreshing;
    }

    protected void notifyStateChanged(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, old, state);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.onStateChanged(this, old, state);
        }
        if (mOnMultiPurposeListener != null) {
            mOnMultiPurposeListener.onStateChanged(this, old, state);
        }
    }

    private boolean isPulling() {
        return mState == RefreshState.None || mState == RefreshState.PullDownToRefresh
                || mState == RefreshState.ReleaseToRefresh || mState == RefreshState.PullUpToLoad
                || mState == RefreshState.ReleaseToLoad;
    }

    /** Starts a refresh as if the header had been pulled and released. */
    public boolean autoRefresh() {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        notifyStateChanged(RefreshState.PullDownToRefresh);
        notifyStateChanged(RefreshState.ReleaseToRefresh);
        startRefreshing();
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (mState != RefreshState.Refreshing) {
            return this;
        }
        notifyStateChanged(RefreshState.RefreshFinish);
        int delay = mRefreshHeader != null ? mRefreshHeader.onFinish(this, true) : 0;
        settleAfter(delay);
        return this;
    }

    /** After the header's or footer's finish delay, the spinner goes back to rest and the state to None. */
    private void settleAfter(int delay) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animSpinner(0, new Runnable() {
                    @Override
                    public void run() {
                        notifyStateChanged(RefreshState.None);
                    }
                });
            }
        }, Math.max(0, delay));
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        if (mState != RefreshState.Loading) {
            return this;
        }
        notifyStateChanged(RefreshState.LoadFinish);
        int delay = mRefreshFooter != null ? mRefreshFooter.onFinish(this, true) : 0;
        settleAfter(delay);
        return this;
    }

    private void startRefreshing() {
        int maxDrag = (int) (mHeaderMaxDragRate * mHeaderHeight);
        if (mRefreshHeader != null) {
            mRefreshHeader.onReleased(this, mHeaderHeight, maxDrag);
        }
        if (mOnMultiPurposeListener != null && mRefreshHeader != null) {
            mOnMultiPurposeListener.onHeaderReleased(mRefreshHeader, mHeaderHeight, maxDrag);
        }
        animSpinner(mRefreshHeader != null ? mHeaderHeight : 0, new Runnable() {
            @Override
            public void run() {
                int maxDrag = (int) (mHeaderMaxDragRate * mHeaderHeight);
                notifyStateChanged(RefreshState.Refreshing);
                if (mRefreshHeader != null) {
                    mRefreshHeader.onStartAnimator(SmartRefreshLayout.this, mHeaderHeight, maxDrag);
                    if (mOnMultiPurposeListener != null) {
                        mOnMultiPurposeListener.onHeaderStartAnimator(mRefreshHeader, mHeaderHeight, maxDrag);
                    }
                }
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
    }

    private void startLoading() {
        // A load starts with the list at its end (a fling may have taken it there between checks).
        mCheckedListAtEnd = true;
        int maxDrag = (int) (mFooterMaxDragRate * mFooterHeight);
        if (mRefreshFooter != null) {
            mRefreshFooter.onReleased(this, mFooterHeight, maxDrag);
        }
        animSpinner(mRefreshFooter != null ? -mFooterHeight : 0, new Runnable() {
            @Override
            public void run() {
                notifyStateChanged(RefreshState.Loading);
                if (mRefreshFooter != null) {
                    mRefreshFooter.onStartAnimator(SmartRefreshLayout.this, mFooterHeight, (int) (mFooterMaxDragRate * mFooterHeight));
                }
                if (mLoadMoreListener != null) {
                    mLoadMoreListener.onLoadMore(SmartRefreshLayout.this);
                }
            }
        });
    }

    private void checkAutoLoadMore() {
        if (!mEnableAutoLoadMore || !mEnableLoadMore || mFooterNoMoreData || mState != RefreshState.None
                || mRefreshContent == null) {
            return;
        }
        View scrolling = SmartUtil.findShownScrollableView(mRefreshContent.getView());
        if (scrolling == null) {
            return;
        }
        // Only a move of the list onto its end loads: a list that a load left at its end (or that
        // was first seen there) asks nothing more until the user scrolls it there again.
        boolean atEnd = scrolling.canScrollVertically(-1) && !scrolling.canScrollVertically(1);
        boolean reachedEnd = atEnd && !mCheckedListAtEnd && scrolling == mCheckedList;
        mCheckedList = scrolling;
        mCheckedListAtEnd = atEnd;
        if (reachedEnd) {
            notifyStateChanged(RefreshState.PullUpToLoad);
            notifyStateChanged(RefreshState.ReleaseToLoad);
            startLoading();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(mAutoLoadMoreChecker);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(mAutoLoadMoreChecker);
        if (mReboundAnimator != null) {
            mReboundAnimator.cancel();
            mReboundAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    // ---------------------------------------------------------------- spinner

    private void animSpinner(int end, final Runnable onEnd) {
        if (mReboundAnimator != null) {
            mReboundAnimator.cancel();
        }
        if (mSpinner == end) {
            mReboundAnimator = null;
            if (onEnd != null) {
                onEnd.run();
            }
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofInt(mSpinner, end);
        animator.setDuration(REBOUND_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue(), false);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mReboundAnimator == animator) {
                    mReboundAnimator = null;
                }
                if (!cancelled && onEnd != null) {
                    onEnd.run();
                }
            }
        });
        mReboundAnimator = animator;
        animator.start();
    }

    /** Moves content, header and footer to the pull offset and tells them (and the listener) about it. */
    protected void moveSpinner(int spinner, boolean isDragging) {
        int old = mSpinner;
        mSpinner = spinner;
        if (isDragging && isPulling()) {
            if (spinner > 0) {
                notifyStateChanged(spinner >= mHeaderHeight * mHeaderTriggerRate
                        ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            } else if (spinner < 0) {
                notifyStateChanged(-spinner >= mFooterHeight * mFooterTriggerRate
                        ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
            }
        }
        if (mRefreshContent != null) {
            mRefreshContent.getView().setTranslationY(spinner);
        }
        if (mRefreshHeader != null && (spinner >= 0 || old > 0)) {
            int offset = Math.max(spinner, 0);
            int maxDrag = (int) (mHeaderMaxDragRate * mHeaderHeight);
            float percent = mHeaderHeight == 0 ? 0 : offset * 1f / mHeaderHeight;
            mRefreshHeader.getView().setTranslationY(spinner);
            mRefreshHeader.onMoving(isDragging, percent, offset, mHeaderHeight, maxDrag);
            if (mOnMultiPurposeListener != null) {
                mOnMultiPurposeListener.onHeaderMoving(mRefreshHeader, isDragging, percent, offset, mHeaderHeight, maxDrag);
            }
        }
        if (mRefreshFooter != null && (spinner <= 0 || old < 0)) {
            int offset = Math.max(-spinner, 0);
            int maxDrag = (int) (mFooterMaxDragRate * mFooterHeight);
            float percent = mFooterHeight == 0 ? 0 : offset * 1f / mFooterHeight;
            mRefreshFooter.getView().setTranslationY(spinner);
            mRefreshFooter.onMoving(isDragging, percent, offset, mFooterHeight, maxDrag);
            if (mOnMultiPurposeListener != null) {
                mOnMultiPurposeListener.onFooterMoving(mRefreshFooter, isDragging, percent, offset, mFooterHeight, maxDrag);
            }
        }
    }

    /** The finger let go: refresh, load or slide back, depending on how far it was pulled. */
    private void onRelease() {
        if (mState == RefreshState.ReleaseToRefresh) {
            startRefreshing();
        } else if (mState == RefreshState.ReleaseToLoad && !mFooterNoMoreData) {
            startLoading();
        } else if (mState == RefreshState.Refreshing) {
            animSpinner(mHeaderHeight, null);
        } else if (mState == RefreshState.Loading) {
            animSpinner(-mFooterHeight, null);
        } else {
            animSpinner(0, new Runnable() {
                @Override
                public void run() {
                    if (isPulling()) {
                        notifyStateChanged(RefreshState.None);
                    }
                }
            });
        }
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (mRefreshContent == null || !isEnabled()) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                mTouchX = e.getX();
                mTouchY = e.getY();
                mIsBeingDragged = false;
                View content = mRefreshContent.getView();
                if (mRefreshContent instanceof RefreshContentWrapper) {
                    ((RefreshContentWrapper) mRefreshContent).setActionEvent(new PointF(
                            e.getX() - content.getLeft() - content.getTranslationX(),
                            e.getY() - content.getTop() - content.getTranslationY()), mEnableLoadMoreWhenContentNotFull);
                }
                super.dispatchTouchEvent(e);
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                float dx = e.getX() - mTouchX;
                float dy = e.getY() - mTouchY;
                if (!mIsBeingDragged && isPulling() && Math.abs(dy) >= mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    boolean down = dy > 0;
                    if ((down && mSpinner >= 0 && mEnableRefresh && mRefreshContent.canRefresh())
                            || (!down && mSpinner <= 0 && mEnableLoadMore && mRefreshContent.canLoadMore())
                            || mSpinner != 0) {
                        mIsBeingDragged = true;
                        mDragStartY = e.getY();
                        mDragStartSpinner = mSpinner;
                        if (mReboundAnimator != null) {
                            mReboundAnimator.cancel();
                            mReboundAnimator = null;
                        }
                        MotionEvent cancel = MotionEvent.obtain(e);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (mIsBeingDragged) {
                    int spinner = (int) (mDragStartSpinner + (e.getY() - mDragStartY) * DRAG_RATE);
                    if (spinner > 0) {
                        spinner = mEnableRefresh && mRefreshHeader != null
                                ? Math.min(spinner, (int) (mHeaderMaxDragRate * mHeaderHeight)) : 0;
                    } else if (spinner < 0) {
                        // With no footer the content still slides up by the footer's extent.
                        spinner = mEnableLoadMore ? Math.max(spinner, -(int) (mFooterMaxDragRate * mFooterHeight)) : 0;
                    }
                    moveSpinner(spinner, true);
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    onRelease();
                    return true;
                }
                break;
            default:
                break;
        }
        boolean handled = super.dispatchTouchEvent(e);
        // The finger may have scrolled the content to its end.
        checkAutoLoadMore();
        return handled;
    }

    // ---------------------------------------------------------------- measure / layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (mRefreshContent != null) {
            View content = mRefreshContent.getView();
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            content.measure(
                    getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width),
                    getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin, lp.height));
            width = content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            height = content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        if (mRefreshHeader != null) {
            measureHeader(widthMeasureSpec);
        }
        if (mRefreshFooter != null) {
            measureFooter(widthMeasureSpec);
        }
        setMeasuredDimension(
                resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    private void measureHeader(int widthMeasureSpec) {
        View view = mRefreshHeader.getView();
        MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
        int widthSpec = getChildMeasureSpec(widthMeasureSpec, lp.leftMargin + lp.rightMargin, lp.width);
        if (lp.height > 0 && mHeaderHeightStatus.canReplaceWith(DimensionStatus.XmlExactUnNotify)) {
            mHeaderHeightStatus = DimensionStatus.XmlExactUnNotify;
            mHeaderHeight = lp.height + lp.topMargin + lp.bottomMargin;
        } else if (lp.height == LayoutParams.WRAP_CONTENT && mHeaderHeightStatus.canReplaceWith(DimensionStatus.XmlWrapUnNotify)) {
            view.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (view.getMeasuredHeight() > 0) {
                mHeaderHeightStatus = DimensionStatus.XmlWrapUnNotify;
                mHeaderHeight = view.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            }
        }
        int extent = mRefreshHeader.getSpinnerStyle() == SpinnerStyle.MatchLayout && mRefreshContent != null
                ? mRefreshContent.getView().getMeasuredHeight() : mHeaderHeight;
        view.measure(widthSpec, MeasureSpec.makeMeasureSpec(Math.max(0, extent - lp.topMargin - lp.bottomMargin), MeasureSpec.EXACTLY));
        if (!mHeaderHeightStatus.notified) {
            mHeaderHeightStatus = mHeaderHeightStatus.notified();
            mRefreshHeader.onInitialized(mKernel, mHeaderHeight, (int) (mHeaderMaxDragRate * mHeaderHeight));
        }
    }

    private void measureFooter(int widthMeasureSpec) {
        View view = mRefreshFooter.getView();
        MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
        int widthSpec = getChildMeasureSpec(widthMeasureSpec, lp.leftMargin + lp.rightMargin, lp.width);
        if (lp.height > 0 && mFooterHeightStatus.canReplaceWith(DimensionStatus.XmlExactUnNotify)) {
            mFooterHeightStatus = DimensionStatus.XmlExactUnNotify;
            mFooterHeight = lp.height + lp.topMargin + lp.bottomMargin;
        } else if (lp.height == LayoutParams.WRAP_CONTENT && mFooterHeightStatus.canReplaceWith(DimensionStatus.XmlWrapUnNotify)) {
            view.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (view.getMeasuredHeight() > 0) {
                mFooterHeightStatus = DimensionStatus.XmlWrapUnNotify;
                mFooterHeight = view.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            }
        }
        int extent = mRefreshFooter.getSpinnerStyle() == SpinnerStyle.MatchLayout && mRefreshContent != null
                ? mRefreshContent.getView().getMeasuredHeight() : mFooterHeight;
        view.measure(widthSpec, MeasureSpec.makeMeasureSpec(Math.max(0, extent - lp.topMargin - lp.bottomMargin), MeasureSpec.EXACTLY));
        if (!mFooterHeightStatus.notified) {
            mFooterHeightStatus = mFooterHeightStatus.notified();
            mRefreshFooter.onInitialized(mKernel, mFooterHeight, (int) (mFooterMaxDragRate * mFooterHeight));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int contentBottom = top;
        if (mRefreshContent != null) {
            View content = mRefreshContent.getView();
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            content.layout(cl, ct, cl + content.getMeasuredWidth(), ct + content.getMeasuredHeight());
            contentBottom = ct + content.getMeasuredHeight() + lp.bottomMargin;
        }
        if (mRefreshHeader != null) {
            View header = mRefreshHeader.getView();
            MarginLayoutParams lp = (MarginLayoutParams) header.getLayoutParams();
            int hl = left + lp.leftMargin;
            int hb = top - lp.bottomMargin;
            header.layout(hl, hb - header.getMeasuredHeight(), hl + header.getMeasuredWidth(), hb);
        }
        if (mRefreshFooter != null) {
            View footer = mRefreshFooter.getView();
            MarginLayoutParams lp = (MarginLayoutParams) footer.getLayoutParams();
            int fl = left + lp.leftMargin;
            int ft = contentBottom + lp.topMargin;
            footer.layout(fl, ft, fl + footer.getMeasuredWidth(), ft + footer.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    private class RefreshKernelImpl implements RefreshKernel {
        @NonNull
        @Override
        public RefreshKernel moveSpinner(int spinner, boolean isDragging) {
            SmartRefreshLayout.this.moveSpinner(spinner, isDragging);
            return this;
        }
    }
}
