/*
 * Drives a comment input bar that cycles through a list of edit styles, each setting the hint,
 * send button, left and right icons, @ area and media container. A three-value state (default,
 * input, media) tracks whether the bar is collapsed, typing with the keyboard up, or expanded with
 * the keyboard down. Each state transition notifies the ICommentEmitter and every registered
 * StateChangedListener. Focusing the field, the right icon and sending all pass a login and
 * real-name check first. Sending trims the text and hands it to the presenter together with the
 * current style's StyleProcessor.
 */
package com.cyvetec.comic.business.emitter;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.cyvetec.android.arouter.launcher.ARouter;
import com.cyvetec.app.animation.AnimatorUtils;
import com.cyvetec.comic.library.model.kkcomment.R;
import com.cyvetec.comic.library.model.kkcomment.edit.EditCommentPresenterImpl;
import com.cyvetec.comic.library.model.kkcomment.edit.EditStyleInfo;
import com.cyvetec.comic.library.model.kkcomment.edit.IEditComment;
import com.cyvetec.comic.library.model.kkcomment.edit.InputData;
import com.cyvetec.comic.library.model.kkcomment.edit.StyleProcessor;
import com.cyvetec.library.account.api.IKKAccountOperation;
import com.cyvetec.library.account.launch.LaunchLogin;
import com.cyvetec.library.businessbase.ui.BaseActivity;
import com.cyvetec.library.base.ui.BackPressedListener;
import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.businessbase.mvp.BaseMvpFrameLayout;
import com.cyvetec.library.businessbase.mvp.BindP;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.client.comment.api.provider.other.IKKCommentService;
import com.cyvetec.library.comment.CommentEmitterParam;
import com.cyvetec.library.comment.ICommentEmitter;
import com.cyvetec.library.comment.ui.CommentEmitterView;
import com.cyvetec.library.ui.view.socialview.SocialEditText;
import com.cyvetec.net.codeconstant.CodeErrorType;
import com.cyvetec.utils.BaseClient;
import com.cyvetec.utils.UIHelperUtil;
import com.cyvetec.utils.softkeyboard.DiyKeyboardManager;
import com.cyvetec.utils.softkeyboard.KKSoftKeyboardHelper;
import com.cyvetec.utils.softkeyboard.SupportSoftKeyboardUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect;

public class EditCommentView extends BaseMvpFrameLayout implements View.OnClickListener, IEditComment {

    /**
     * Fixed once at class load (screen width through px2dp, minus 32), so it never follows later
     * rotation or resizing.
     */
    private static final int sContentWidth;

    static {
        sContentWidth = UIUtil.px2dp((float) BaseClient.getScreenWidth()) - 32;
    }

    // 输入状态
    private static final int STATE_INPUT = 1;
    private static final int STATE_DEFAULT = 2;
    /**
     * Media state: the keyboard is down but the bar stays expanded; it is reached from
     * dismissInput or from losing focus while typing.
     */
    private static final int STATE_MEDIA = 3;

    /**
     * Set from the constructor's context by a cast, so a context that is not a BaseActivity throws
     * ClassCastException there.
     */
    private BaseActivity mActivity;
    @BindP
    private EditCommentPresenterImpl mPresenter;
    @BindView(R.id.layout_mediaContainer)
    RelativeLayout mMediaSelectContainer;
    @BindView(R.id.layout_selectedMediaContainer)
    LinearLayout mSelectedMediaContainer;
    @BindView(R.id.layout_audioRecorderContainer)
    FrameLayout mAudioRecorderContainer;

    @BindView(R.id.et_inputView)
    SocialEditText mEditView;
    @BindView(R.id.iv_editIcon)
    ImageView mEditIcon;
    @BindView(R.id.iv_editRightIcon)
    ImageView mRightIcon;
    @BindView(R.id.btn_send)
    TextView mSendBtn;
    @BindView(R.id.layout_operation)
    LinearLayout mVoperationLayout;
    @BindView(R.id.edit_bg)
    View editBG;
    @BindView(R.id.view_ate)
    View mViewAte;
    @BindView(R.id.image_ate)
    ImageView mImageAte;

    @BindView(R.id.guide)
    LottieAnimationView editGuide;

    /**
     * Null until the first style is added, yet the text watcher, sendComment, checkLoginState and
     * updateMediaContainerVisibility all dereference it, so a style must be added before the bar
     * is used.
     */
    private EditStyleInfo mCurrStyleInfo;
    /**
     * Order here is the cycle order used by nextStyleInfo; contains checks keep an equal entry
     * from being added twice.
     */
    private List<EditStyleInfo> mStyleInfos = new ArrayList<>();
    /**
     * One processor per style type; registering the same type again replaces the earlier
     * processor.
     */
    private Map<Integer, StyleProcessor> mStyleProcessors = new HashMap<>();
    /**
     * A HashSet, so a listener registered twice is held once and the notification order is
     * unspecified.
     */
    private Set<StateChangedListener> mListeners = new HashSet<>();
    private String mTriggerPage;
    /**
     * Last edit icon resource shown, so applyStyle can animate only when the icon actually
     * changes.
     */
    private int mEditIconRes;
    /** Told when typing starts (with the keyboard height) and ends, and when the input is reset. */
    private ICommentEmitter mCommentEmitter;
    /** Told when the audio recorder shows or hides. */
    private CommentEmitterView.IEmitterViewEventListener mEmitterViewEventListener;

    private DiyKeyboardManager mKeyboardManager;
    private int mState = STATE_DEFAULT;
    boolean mCloseClearData = true;
    /**
     * Read only in applyStyle, where it replaces the style's send colour with gray.
     */
    boolean mSendDisabled = false;
    /**
     * Consumes Back only while typing and drops to the media state; in other states it returns
     * false so the activity handles Back.
     */
    private BackPressedListener mBackPressedListener = new BackPressedListener() {
        @Override
        public boolean onBackPressed() {
            if (mState == STATE_INPUT) {
                hideInputPanel();
                return true;
            }
            return false;
        }
    };

    public EditCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.comment_edit_comment_view, this);
        ButterKnife.bind(this);

        mActivity = (BaseActivity) context;
        mActivity.registerBackPressListener(mBackPressedListener);
        mSoftInputMode = mActivity.getWindow().getAttributes().softInputMode;

        mEditIcon.setOnClickListener(this);
        mRightIcon.setOnClickListener(this);
        mSendBtn.setOnClickListener(this);

        // Returning true stops touches that no child handles here, so they do not fall through to
        // views behind the bar.
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        configureEditView();
        mEditView.addTextChangedListener(mTextWatcher);

        mKeyboardManager = DiyKeyboardManager.Companion.createBuilder((BaseActivity) getContext(), null, mEditView)
                .setAdjustResize(false)
                .build();


        // autoFocus defaults to false; the TypedArray is recycled once the flag has been read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EmitterView);
        boolean isAutoFocus = typedArray.getBoolean(R.styleable.EmitterView_autoFocus, false);

        if (isAutoFocus) {
            mEditView.requestFocus();
        } else {
            mEditView.clearFocus();
        }
        typedArray.recycle();

        // Margins are captured before updateAteLayout(false) zeroes them; with the order reversed,
        // the saved values would be zeros and the @ area would come back without spacing.
        mImageAteMargins = marginsOf(mImageAte);
        mViewAteMargins = marginsOf(mViewAte);
        updateAteLayout(false);
    }

    /**
     * The field starts non-focusable and, on API 21+, does not raise the keyboard on focus, so a
     * tap reaches onClick and then updateEditFocus, which checks login before allowing focus.
     */
    private void configureEditView() {
        mEditView.setOnClickListener(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mEditView.setShowSoftInputOnFocus(false);
        }

        mEditView.setFocusable(false);
    }

    public void setLockLayoutView(View view) {
        mKeyboardManager.setContentView(view);
    }

    public void setMaxInputLines(int maxInputLines) {
        mEditView.setMaxLines(maxInputLines);
    }

    /**
     * Order matters: the login check (which may launch login) keeps the field unfocusable, any
     * listener may veto, then focus is enabled, the keyboard is shown only if it is down, and
     * input state follows.
     */
    public void updateEditFocus(boolean isShowAnim) {
        //请在mEditView初始化后调用
        if (mEditView == null) return;

        //未登录
        if (!checkLoginState()) {
            mEditView.setFocusable(false);
            return;
        }

        // The first listener that returns true stops the loop, and the remaining listeners are not
        // asked.
        for (StateChangedListener mListener : mListeners) {
            if (mListener.shouldInterceptFocus()) return;
        }

        mEditView.setFocusable(true);
        mEditView.setFocusableInTouchMode(true);

        if (!KKSoftKeyboardHelper.isKeyboardShowing()) {
            mEditView.requestFocus();
            KKSoftKeyboardHelper.showKeyboard(mEditView, isShowAnim);
        }

        enterInputState();
    }

    public boolean isInputActive() {
        return mState == STATE_INPUT;
    }

    /** Hides the soft keyboard only; the bar stays in its state. */
    public void hideKeyboard() {
        KKSoftKeyboardHelper.hideKeyboard(mEditView);
    }

    public void hideInputPanel() {
        if (mEditView == null) return;
        dismissInput(false);
    }

    /**
     * Hides the recorder and the keyboard (if focused or showing) and always ends in the media
     * state; with changeSoftInputMode true it also sets the window to always-visible
     * adjust-resize, and the shown callers pass false.
     */
    private void dismissInput(boolean changeSoftInputMode) {
        mAudioRecorderContainer.setVisibility(GONE); //隐藏语音
        if ((mEditView != null && mEditView.isFocused()) || KKSoftKeyboardHelper.isKeyboardShowing()) {
            KKSoftKeyboardHelper.hideKeyboard(mEditView);
            if (changeSoftInputMode) {
                mActivity.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }

        enterMediaState();
    }

    /**
     * Unlike dismissInput this collapses to the default state, which clears the content through
     * clearInputContent.
     */
    @Override
    public void closeEdit() {
        if (mEditView == null) return;

        mAudioRecorderContainer.setVisibility(GONE); //隐藏语音
        if (KKSoftKeyboardHelper.isKeyboardShowing()) {
            KKSoftKeyboardHelper.hideKeyboard(mEditView);
        }

        enterDefaultState();
    }

    public EditStyleInfo getCurrStyleInfo() {
        return mCurrStyleInfo;
    }

    private int mSoftInputMode;

    /**
     * The early return makes each transition notify the emitter and listeners only once; the
     * emitter gets (false, 0) because no keyboard height applies.
     */
    private void enterMediaState() {
        if (mState == STATE_MEDIA) return;

        mState = STATE_MEDIA;
        updateMediaContainerVisibility();
        if (mCommentEmitter != null) mCommentEmitter.onStateChanged(false, 0);

        for (StateChangedListener mListener : mListeners) {
            mListener.onInputHidden();
        }
    }

    /**
     * The emitter receives the measured soft keyboard height so it can lay out above the keyboard.
     */
    private void enterInputState() {
        if (mState == STATE_INPUT) return;

        this.mState = STATE_INPUT;
        updateMediaContainerVisibility();
        if (mCommentEmitter != null) {
            mCommentEmitter.onStateChanged(true, SupportSoftKeyboardUtil.getSupportSoftInputHeight(mActivity));
        }

        for (StateChangedListener mListener : mListeners) {
            mListener.onInputShown();
        }
    }

    /**
     * Content is cleared before listeners hear onPanelShown, so they see an empty field.
     */
    private void enterDefaultState() {
        if (mState == STATE_DEFAULT) return;

        this.mState = STATE_DEFAULT;
        clearInputContent();
        if (mCommentEmitter != null) mCommentEmitter.onStateChanged(false, 0);

        for (StateChangedListener mListener : mListeners) {
            mListener.onPanelShown();
        }
    }


    public void setTriggerPage(String triggerPage) {
        this.mTriggerPage = triggerPage;
    }

    /** The page's emitter param: its trigger page goes to the login prompt. */
    public void applyParam(CommentEmitterParam param) {
        setTriggerPage(param.getTriggerPage());
    }

    public void setiCommentEmitter(ICommentEmitter commentEmitter) {
        mCommentEmitter = commentEmitter;
    }

    public void setEmitterViewEventListener(CommentEmitterView.IEmitterViewEventListener listener) {
        mEmitterViewEventListener = listener;
    }

    /** True while typing or while the media panel stays open; false in the default state. */
    public boolean isExpanded() {
        return mState != STATE_DEFAULT;
    }

    /** Clears the text and the presenter's data and tells the emitter the input was reset. */
    public void resetInput() {
        // Obeys mCloseClearData, so when it is false only focus is cleared, yet onReset still
        // fires.
        clearInputContent();
        if (mCommentEmitter != null) mCommentEmitter.onReset();
    }

    /** What was typed belongs to the comic left: the bar closes and is cleared. */
    public void onComicSwitched() {
        // When the bar is already in the default state, closeEdit clears nothing
        // (enterDefaultState returns early), so resetInput guarantees the clear and the onReset
        // call.
        closeEdit();
        resetInput();
    }

    /** Opens the media panel with the keyboard down (media state). */
    public void showBottomPanel() {
        // Making the panel visible before dismissInput means the media state is entered with the
        // panel already shown.
        mMediaSelectContainer.setVisibility(VISIBLE);
        dismissInput(false);
    }

    /** The right icon goes back to the current style's own icon. */
    public void resetRightIcon() {
        // Needs a current style; a resource of 0 hides the icon, and setImageResource(0) also
        // clears its image.
        int res = mCurrStyleInfo.getRightIconRes();
        mRightIcon.setVisibility(res == 0 ? GONE : VISIBLE);
        mRightIcon.setImageResource(res);
    }

    /** Applies the style of this type, added first when the view does not hold it. */
    public void setStyle(int style) {
        setStyle(styleInfo(style));
    }

    /** Moves away from the given style when it is the current one (e.g. danmu turned off). */
    public void switchStyle(int style) {
        if (mCurrStyleInfo != null && mCurrStyleInfo.getStyle() == style) switchStyle();
    }

    public void setHintComment(String hint) {
        // styleInfo creates the entry when it is missing, which makes it current if it is the only
        // one; a changed hint on the current style shows only after refreshStyle.
        styleInfo(2).setHint(hint);
    }

    public void setHintDanMu(String hint) {
        styleInfo(1).setHint(hint);
    }

    /** Shows the current style again, e.g. after its hint changed. */
    public void refreshStyle() {
        if (mCurrStyleInfo != null) applyStyle(mCurrStyleInfo);
    }

    public void showCommentGuide() {
        playGuideAnimation("anim/comment_guide.json");
    }

    /** The held style of this type; a new one is added (the first added becomes current). */
    private EditStyleInfo styleInfo(int style) {
        // Linear search by type; the first match wins.
        for (EditStyleInfo info : mStyleInfos) {
            if (info.getStyle() == style) return info;
        }
        EditStyleInfo info = new EditStyleInfo(style);
        addStyleInfo(info);
        return info;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Without styles mCurrStyleInfo is null and a state change would fail in
        // updateMediaContainerVisibility, so nothing is synced; a keyboard already up is treated
        // as focus gained.
        if (mStyleInfos.isEmpty()) return;

        if (KKSoftKeyboardHelper.isKeyboardShowing()) {
            handleFocusChange(true);
        }
    }

    /**
     * Trimmed, so whitespace-only input counts as empty; e.g. "  hi \n" becomes "hi".
     */
    private String getContent() {
        CharSequence charSequence = mEditView.getText();

        return charSequence != null ? charSequence.toString().trim() : "";
    }

    /**
     * Showing moves default or media to input, and hiding moves input to media; hiding never
     * returns to default, and other combinations are ignored.
     */
    public void handleFocusChange(boolean isShow) {
        switch (mState) {
            case STATE_DEFAULT:
                if (isShow) enterInputState();
                break;
            case STATE_INPUT:
                if (!isShow) {
                    enterMediaState();
                }
                break;
            case STATE_MEDIA:
                if (isShow) enterInputState();
                break;
        }
    }

    /**
     * The style processor's onContentSend runs before the login check, so it fires even when login
     * then blocks the send; the processor passed to send may be null.
     */
    private void sendComment() {
        processStyleContent();

        if (!checkLoginState()) return;

        if (TextUtils.isEmpty(getContent()) && !mCurrStyleInfo.isAllowEmpty()) {
            UIUtil.showToast(mCurrStyleInfo.getEmptyToast(), 0);
            return;
        }

        mPresenter.send(mCurrStyleInfo, getContent(), false, mStyleProcessors.get(mCurrStyleInfo.getStyle()));
    }

    /**
     * When this is the first style, addStyleInfo already applied it; the second applyStyle sees no
     * change, so listeners hear onStyleChanged once.
     */
    public void setStyle(EditStyleInfo editStyleInfo) {
        if (!mStyleInfos.contains(editStyleInfo)) {
            addStyleInfo(editStyleInfo);
        }

        applyStyle(editStyleInfo);
    }

    /**
     * The size check runs even when nothing was added, so re-adding the only style applies it
     * again.
     */
    public void addStyleInfo(EditStyleInfo editStyleInfo) {
        if (!mStyleInfos.contains(editStyleInfo)) {
            mStyleInfos.add(editStyleInfo);
        }
        //默认使用第一个编辑风格
        if (mStyleInfos.size() == 1) {
            applyStyle(editStyleInfo);
        }
    }

    /**
     * The last style is never removed; removing the current one first switches away, and if a
     * processor intercepts that switch the style stays current and is kept.
     */
    public void removeStyleInfo(EditStyleInfo editStyleInfo) {
        if (mStyleInfos.size() == 1) {
            LogUtil.log("the only style info can not be removed");
            return;
        }

        if (editStyleInfo == mCurrStyleInfo) {
            switchStyle();
        }
        if (editStyleInfo == mCurrStyleInfo) {
            LogUtil.log("failed to switch style");
            return;
        }
        mStyleInfos.remove(editStyleInfo);
    }

    public List<EditStyleInfo> getmStyleInfos() {
        return mStyleInfos;
    }

    /**
     * Without force the style is only added unless nothing is current or the current style has the
     * same type; e.g. current type 1 and selecting type 2 just appends it.
     */
    public void selectStyle(EditStyleInfo editStyleInfo, boolean isForce) {
        addStyleInfo(editStyleInfo);

        if (!isForce && mCurrStyleInfo != null &&
                mCurrStyleInfo.getStyle() != editStyleInfo.getStyle()) {
            return;
        }
        applyStyle(editStyleInfo);
    }

    public void registerStyleProcessor(int styleType, StyleProcessor styleProcessor) {
        mStyleProcessors.put(styleType, styleProcessor);
    }

    /**
     * With mCloseClearData false the text and presenter data survive and only focus is dropped.
     */
    private void clearInputContent() {
        if (mCloseClearData) {
            mPresenter.reset();
            mEditView.setText(null);
        }
        mEditView.clearFocus();
    }

    public void setCloseClearData(boolean closeClearData) {
        mCloseClearData = closeClearData;
    }

    public void resetAndSetStyle(EditStyleInfo editStyleInfo) {
        clearInputContent();
        setStyle(editStyleInfo);
    }

    public void addStateChangedListener(StateChangedListener stateChangedListener) {
        if (stateChangedListener == null) return;

        mListeners.add(stateChangedListener);
    }

    /**
     * Hidden only in the default state when the style reports media; e.g. default with 0 media
     * stays visible, and input or media state is always visible.
     */
    public void updateMediaContainerVisibility() {
        int mediaCount = mCurrStyleInfo.getMediaCount();
        int visibility = mState == STATE_DEFAULT && mediaCount != 0 ? GONE : VISIBLE;

        mSelectedMediaContainer.setVisibility(visibility);
    }

    public InputData getInputData() {
        return mPresenter.getInputData();
    }

    /**
     * Both tracking calls run once per click; the unlogged right-icon path calls them itself
     * because it returns early.
     */
    @Override
    public void onClick(View v) {
        TrackAspect.updateLastVisibleTrackContext(v);
        int id = v.getId();
        if (id == R.id.iv_editIcon) {
            switchStyle();

            //处理右icon
        } else if (id == R.id.iv_editRightIcon) {
            if (checkLoginState()) {
                if (mCurrStyleInfo.getRightIconClickListener() != null) {
                    mCurrStyleInfo.getRightIconClickListener().onRightIconClick(mCurrStyleInfo);
                }
            } else {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                TrackAspect.trackViewClick(v);
                return;
            }

        } else if (id == R.id.btn_send) {
            sendComment();
        } else if (id == R.id.et_inputView) {
            // A tap on the field is the route into typing, because configureEditView made it
            // unfocusable and hid its keyboard.
            mEditView.requestFocus();
            updateEditFocus(false);
            hideEditGuide();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        TrackAspect.trackViewClick(v);
    }


    /**
     * Returns false when the account service is missing, when login was launched, or when the
     * comment service handles the real-name error code; each of these may open UI as a side
     * effect.
     */
    private boolean checkLoginState() {
        IKKAccountOperation accountOperation = ARouter.getInstance()
                .navigation(IKKAccountOperation.class);

        if (accountOperation == null) return false;

        if (accountOperation.launchLoginIfNeeded(getContext(), LaunchLogin.create(true)
                .setTitle(mCurrStyleInfo.getLoginTitle())
                .setTriggerPage(mTriggerPage))) {
            return false;
        }

        IKKCommentService kkCommentService = ARouter.getInstance()
                .navigation(IKKCommentService.class);
        //控制是否走实名认证的流程
        if (kkCommentService != null && kkCommentService.handleErrorCode(getContext(),
                CodeErrorType.ERROR_NEED_REAL_NAME.getCode())) {
            return false;
        }
        return true;
    }

    /**
     * With one style nothing happens; the next style's processor can intercept and keep the
     * current style.
     */
    private void switchStyle() {
        if (mStyleInfos.size() == 1) {
            return;
        }
        EditStyleInfo nextStyleInfo = nextStyleInfo();
        StyleProcessor styleProcessor = mStyleProcessors.get(nextStyleInfo.getStyle());

        //表示风格切换被处理
        if (styleProcessor != null && styleProcessor.intercept(this, nextStyleInfo.getStyle())) {
            return;
        }

        applyStyle(nextStyleInfo);
    }

    private void applyStyle(EditStyleInfo nextStyleInfo) {
        // Compared by identity, so applying an equal but different instance still counts as a
        // change.
        boolean isStyleChanged = mCurrStyleInfo != nextStyleInfo;
        mCurrStyleInfo = nextStyleInfo;
        mEditView.setHint(nextStyleInfo.getHint());
        mSendBtn.setText(nextStyleInfo.getSendText());
        if (mSendDisabled) {
            mSendBtn.setTextColor(UIUtil.getColor(R.color.color_999999));
        } else {
            mSendBtn.setTextColor(nextStyleInfo.getSendTextColor());
        }

        if (nextStyleInfo.getEditIconRes() == 0) {
            mEditIcon.setImageDrawable(null);
            // Width 0 collapses the icon while keeping its visibility, so the next non-zero icon
            // only needs the width restored.
            mEditIcon.getLayoutParams().width = 0;
        } else {
            // Animates only when the resource differs and the icon is visible; otherwise it sets
            // the image directly and makes the icon visible.
            if (mEditIconRes != nextStyleInfo.getEditIconRes() && mEditIcon.getVisibility() == VISIBLE) {
                AnimatorUtils.animateImageChange(mEditIcon, nextStyleInfo.getEditIconRes());
            } else {
                mEditIcon.setImageResource(nextStyleInfo.getEditIconRes());
                mEditIcon.setVisibility(VISIBLE);
            }
            mEditIconRes = nextStyleInfo.getEditIconRes();
            mEditIcon.getLayoutParams().width = (int) getContext().getResources().getDimension(R.dimen.dimens_24dp);
        }


        //右icon 为 0 时不显示
        if (nextStyleInfo.getRightIconRes() == 0) {
            mRightIcon.setVisibility(View.GONE);
        } else {
            mRightIcon.setVisibility(View.VISIBLE);
            mRightIcon.setImageResource(nextStyleInfo.getRightIconRes());
        }
        // Keeps the @ area and media container in line with the new style.
        updateAteLayout(nextStyleInfo.isShowAte());
        updateMediaContainerVisibility();

        if (isStyleChanged) {
            for (StateChangedListener mListener : mListeners) {
                mListener.onStyleChanged(mCurrStyleInfo);
            }
        }
    }

    /**
     * Wraps around; e.g. with three styles the index goes from 2 to 0, and a current style missing
     * from the list (indexOf -1) also yields 0.
     */
    private EditStyleInfo nextStyleInfo() {
        if (mStyleInfos.size() == 1) {
            return mCurrStyleInfo;
        }
        int currIndex = mStyleInfos.indexOf(mCurrStyleInfo);
        int pos = currIndex == mStyleInfos.size() - 1 ? 0 : ++currIndex;
        return mStyleInfos.get(pos);
    }

    /**
     * Skipped for empty content, so processors hear onContentSend only when there is text.
     */
    private void processStyleContent() {
        if (TextUtils.isEmpty(getContent())) {
            return;
        }

        StyleProcessor styleProcessor = mStyleProcessors.get(mCurrStyleInfo.getStyle());
        if (styleProcessor != null) {
            styleProcessor.onContentSend(false, mCurrStyleInfo.getStyleData());
        }
    }

    private final TextWatcher mTextWatcher = new TextWatcher() {
        int previousLength = 0;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (s == null) {
                previousLength = 0;
            } else {
                previousLength = s.length();
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Line count is checked against the current style's limit; when over, a toast is
            // shown, otherwise blank lines are trimmed.
            int lineCount = mEditView.getLineCount();
            mCurrStyleInfo.getInputLimit();
            if (lineCount > mCurrStyleInfo.getMaxLines()) {
                UIUtil.showToast(mActivity, mCurrStyleInfo.getOverLinesToast());
            } else {
                UIHelperUtil.trimBlankLines(mEditView);
            }
        }
    };

    /**
     * A repeat count of 0 plays the guide once; it stays visible afterward until hideEditGuide
     * runs.
     */
    public void playGuideAnimation(String assetName) {
        editGuide.setVisibility(VISIBLE);
        editGuide.setRepeatCount(0);
        editGuide.setAnimation(assetName);
        editGuide.playAnimation();
    }

    /**
     * Hides the guide only while it is still playing; a finished guide stays on screen.
     */
    private void hideEditGuide() {
        if (editGuide.isAnimating()) {
            editGuide.setVisibility(GONE);
        }
    }

    /**
     * shouldInterceptFocus lets a listener veto entering input; the other methods report each
     * state or style transition once.
     */
    public interface StateChangedListener {

        void onStyleChanged(EditStyleInfo editStyleInfo);

        boolean shouldInterceptFocus();

        void onInputShown();

        void onInputHidden();

        void onPanelShown();
    }

    public void addSelectedMedia(View view) {
        mSelectedMediaContainer.addView(view);
    }

    public void addAudioRecorderView(View view) {
        mAudioRecorderContainer.addView(view);
    }

    public void hideMediaSelect() {
        mMediaSelectContainer.setVisibility(GONE);
    }

    public void showSelectedMedia() {
        mSelectedMediaContainer.setVisibility(VISIBLE);
    }

    public void hideSelectedMedia() {
        mSelectedMediaContainer.setVisibility(GONE);
    }

    /**
     * The emitter listener is told so it can react to the recorder showing; hideAudioRecorder
     * mirrors this with false.
     */
    public void showAudioRecorder() {
        mAudioRecorderContainer.setVisibility(VISIBLE);
        if (mEmitterViewEventListener != null) mEmitterViewEventListener.onAudioToggled(true);
    }

    public void hideAudioRecorder() {
        mAudioRecorderContainer.setVisibility(GONE);
        if (mEmitterViewEventListener != null) mEmitterViewEventListener.onAudioToggled(false);
    }

    public EditCommentPresenterImpl getEditCommentPresenter() {
        return mPresenter;
    }

    public SocialEditText getEditView() {
        return mEditView;
    }

    public ImageView getRightIcon() {
        return mRightIcon;
    }

    public ImageView getEditIcon() {
        return mEditIcon;
    }

    /**
     * Collapses the @ image and divider with zero widths and margins rather than GONE, restoring
     * 30dp, 1dp and the saved margins when shown.
     */
    private void updateAteLayout(Boolean visibility) {
        if (visibility) {
            mImageAte.getLayoutParams().width = ResourcesUtils.dp2px(30);
            mViewAte.getLayoutParams().width = ResourcesUtils.dp2px(1);
            ((RelativeLayout.LayoutParams) mImageAte.getLayoutParams()).setMargins(mImageAteMargins[0],
                    mImageAteMargins[1], mImageAteMargins[2], mImageAteMargins[3]);
            ((RelativeLayout.LayoutParams) mViewAte.getLayoutParams()).setMargins(mViewAteMargins[0],
                    mViewAteMargins[1], mViewAteMargins[2], mViewAteMargins[3]);
        } else {
            mImageAte.getLayoutParams().width = 0;
            mViewAte.getLayoutParams().width = 0;
            ((RelativeLayout.LayoutParams) mImageAte.getLayoutParams())
                    .setMargins(0, 0, 0, 0);
            ((RelativeLayout.LayoutParams) mViewAte.getLayoutParams())
                    .setMargins(0, 0, 0, 0);
        }
        mImageAte.requestLayout();
    }

    // Margins of the @ image and divider as inflated, before the first hide zeroes them.
    private int[] mImageAteMargins;
    private int[] mViewAteMargins;

    /**
     * Casts to RelativeLayout.LayoutParams, so it throws if the view's parent is not a
     * RelativeLayout.
     */
    private static int[] marginsOf(View view) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        return new int[]{lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin};
    }

    public void setImageATeClickListener(OnClickListener onClickListener) {
        mImageAte.setOnClickListener(onClickListener);
    }

    public void setVBackgroundColor(int color) {
        mVoperationLayout.setBackgroundColor(color);
    }

    /**
     * The next applyStyle overwrites this colour with the style's colour or gray.
     */
    public void setBtnTextColor(int color) {
        mSendBtn.setTextColor(color);
    }

    public void setEditBg(int resId) {
        editBG.setBackgroundResource(resId);
    }
}
