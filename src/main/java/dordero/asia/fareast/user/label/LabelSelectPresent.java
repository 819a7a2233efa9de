/*
 * A presenter that loads the selectable labels and uploads the chosen keys. loadLabel starts a
 * three-second timer alongside the request, and the timer, success and failure all pass through
 * isLoadLabelTimeout. Only the first of them continues, so the view gets at most one of
 * onLabelsLoaded or onLoadFailed. Selected keys are kept in a list capped at five and joined with
 * commas for upload. isWorking stays true while an upload is in flight.
 */
package dordero.asia.fareast.user.label;

import android.content.Context;
import android.text.TextUtils;

import com.cyvetec.comic.rest.model.API.EmptyDataResponse;
import com.cyvetec.library.base.utils.NoLeakRunnable;
import com.cyvetec.library.base.utils.ThreadPoolUtils;
import com.cyvetec.library.businessbase.mvp.BasePresent;
import com.cyvetec.library.businessbase.mvp.BindV;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.businessbase.util.NetUtil;
import com.cyvetec.library.businessbase.util.Utility;
import com.cyvetec.library.net.callback.UiCallBack;
import com.cyvetec.library.net.exception.NetException;

import java.util.ArrayList;
import java.util.List;

import dordero.asia.fareast.comic.net.ComicInterface;

public class LabelSelectPresent extends BasePresent {
    private static final String TAG = "LabelSelectPresent";
    /**
     * setSelectedLabel refuses a new key once the list holds this many.
     */
    private static final int MAX_LABEL_SELECT_COUNT = 5;

    /**
     * 3 * 1000 = 3000 ms before the timer reports a load failure.
     */
    private static final int TIMEOUT_LABEL_LOAD_MILLS = 3 * 1000;

    @BindV
    ILabelSelectView mLabelSelectView;

    /**
     * Created lazily by checkSelectLabel. It stays null until a key is added or checkSelectLabel
     * is called.
     */
    List<String> mSelectedLabels;
    private List<Long> selectedRecComicList;

    private List<Label> mLabelResponse;
    private boolean isWorking;
    private NoLeakRunnable<Context> mLabelTimeoutCounter;
    private boolean mLabelLoadFinished;
    private boolean isBlindBoxBtnClicked;

    /** 加载labelUI需要的userLabel数据 */
    public interface ILabelSelectView {

        /** 加载 */
        void onLabelsLoaded();

        /** 提交成功 */
        void onUploadSuccess(Object response);

        /** 加载失败 */
        void onLoadFailed();

        /** 提交失败 */
        void onUploadFailed();
    }

    @Override
    public void onDestroy() {
        // Removes a pending timer so it cannot fire after the presenter is destroyed.
        removeLabelTimeoutCounter();
        super.onDestroy();
    }

    /**
     * Returns false only to the first caller and marks the load finished. Every later call returns
     * true. Because the flag is never reset, only the first outcome of loading is acted on.
     */
    private boolean isLoadLabelTimeout() {
        if (mLabelLoadFinished) {
            return true;
        }
        mLabelLoadFinished = true;
        return false;
    }

    private void startLabelTimeoutCounter() {
        // Built on the view's context, which the run method reads back through getHost.
        mLabelTimeoutCounter = new NoLeakRunnable<Context>(mvpView.getCtx()) {
            @Override
            public void run() {
                if (isLoadLabelTimeout()) {
                    return;
                }
                // If the activity is no longer valid, the timeout reports nothing, even though it
                // has already claimed the finished flag.
                if (Utility.isActivityInvalid(getHost())) {
                    return;
                }
                // 加载超时
                checkNewUserLabelResponse();
                // 回调加载失败
                if (mLabelSelectView != null) {
                    mLabelSelectView.onLoadFailed();
                }
            }
        };
        // The timer is not cancelled when a response arrives. The finished guard turns its late
        // run into a no-op.
        ThreadPoolUtils.postDelayed(mLabelTimeoutCounter, TIMEOUT_LABEL_LOAD_MILLS);
    }

    private void removeLabelTimeoutCounter() {
        if (mLabelTimeoutCounter != null) {
            ThreadPoolUtils.removeCallbacks(mLabelTimeoutCounter);
            mLabelTimeoutCounter = null;
        }
    }

    private void checkNewUserLabelResponse() {
    }

    /** 获取interest list */
    void loadLabel() {
        startLabelTimeoutCounter();
        ComicInterface.Companion.getInstance().getNewUserLabel()
                .enqueue(new UiCallBack<LabelList>() {
                    @Override
                    public void onSuccessful(LabelList response) {
                        onLabelsReceived(response);
                    }

                    private void onLabelsReceived(LabelList response) {
                        if (isLoadLabelTimeout()) {
                            return;
                        }
                        // Stored for getLabels, which returns null until this has run.
                        mLabelResponse = response.getLabelList();
                        checkNewUserLabelResponse();
                        if (mLabelSelectView != null) {
                            mLabelSelectView.onLabelsLoaded();
                        }
                    }

                    @Override
                    public void onFailure(NetException exception) {
                        if (LogUtil.debugEnabled) {
                            LogUtil.log(TAG, "loadLabel, onFailure, code: ", exception.getCode(), ", msg: ", exception.getMessage());
                        }
                        if (isLoadLabelTimeout()) {
                            return;
                        }
                        checkNewUserLabelResponse();
                        if (mLabelSelectView != null) {
                            mLabelSelectView.onLoadFailed();
                        }
                    }
                }, NetUtil.uiContextOf(mvpView));
    }

    boolean isWorking() {
        return isWorking;
    }

    /** 上传 labelList */
    String uploadSelectLabel() {
        isWorking = true;
        // For example, the keys "a" and "b" become "a,b".
        String joinedLabels = Utility.join(mSelectedLabels, null, null, ",");
        // An empty join is sent as null, and the request takes a null parameter.
        String labelParam = TextUtils.isEmpty(joinedLabels) ? null : joinedLabels;
        UiCallBack<EmptyDataResponse> callBack = new UiCallBack<EmptyDataResponse>() {
            @Override
            public void onSuccessful(EmptyDataResponse response) {
                handleUploadResponse(response);
            }

            private void handleUploadResponse(EmptyDataResponse response) {
                if (mLabelSelectView != null) {
                    mLabelSelectView.onUploadSuccess(response);
                }
                // Cleared after the view is notified, on both success and failure.
                isWorking = false;
            }

            @Override
            public void onFailure(NetException exception) {
                if (LogUtil.debugEnabled) {
                    LogUtil.log(TAG, "uploadSelectLabel, onFailure, code: ", exception.getCode(), ", msg: ", exception.getMessage());
                }
                if (mLabelSelectView != null) {
                    mLabelSelectView.onUploadFailed();
                }
                isWorking = false;
            }
        };
        // uploadNewUserLabel 的 param 可空
        ComicInterface.Companion.getInstance().uploadNewUserLabel(labelParam)
                .enqueue(callBack, NetUtil.uiContextOf(mvpView));
        // Returns the joined keys right away, before the upload result is known.
        return joinedLabels;
    }

    /**
     * 先检查 {@link #mSelectedLabels} 的有效性，然后向其中添加 Label.
     *
     * @param labelKey label key
     *
     * @return true: 添加成功；false: 超出最大限制，无法继续添加更多 label
     */
    boolean setSelectedLabel(String labelKey) {
        checkSelectLabel();

        // With five keys already held, the call returns false and the list is left unchanged.
        if (mSelectedLabels.size() >= MAX_LABEL_SELECT_COUNT) {
            return false;
        }
        mSelectedLabels.add(labelKey);
        return true;
    }

    void setReverseLabel(String oldLabel) {
        // Removes the first matching key. It does nothing when no list exists yet.
        if (mSelectedLabels != null) {
            mSelectedLabels.remove(oldLabel);
        }
    }

    public void clearSelectedLabels(){
        if (mSelectedLabels == null){
            return;
        }
        mSelectedLabels.clear();
    }

    boolean hasSelectedLabel() {
        // True only when the list exists and holds at least one key.
        return !Utility.isEmpty(mSelectedLabels);
    }

    public void checkSelectLabel() {
        if (mSelectedLabels == null) {
            mSelectedLabels = new ArrayList<>();
        }
    }

    public List<Label> getLabels() {
        if (mLabelResponse == null) {
            return null;
        }
        return mLabelResponse;
    }


    public List<Integer> getStep() {
        return new ArrayList<>();
    }

    public void checkSelectRecComic() {
        if (selectedRecComicList == null) {
            selectedRecComicList = new ArrayList<>();
        }
    }

    /**
     * Stored only for callers to read back through isBlindBoxBtnClicked.
     */
    void setBlindBoxBtnClicked(boolean blindBoxBtnClicked) {
        isBlindBoxBtnClicked = blindBoxBtnClicked;
    }

    boolean isBlindBoxBtnClicked() {
        return isBlindBoxBtnClicked;
    }
}
