/*
 * Shows one comic page image in the horizontal infinite reader and drives a round progress bar
 * from the image loader. bindImage resets the bar and builds load parameters whose placeholder is
 * an invisible drawable: the loader's level changes on it become progress updates. The load
 * callback moves loadState from INIT to LOADING and then to SUCCESS or ERROR, and showLoading and
 * showLoaded post their changes to the bar. Tapping the bar clears the infinite service's cache,
 * and it rebinds the last item only when the state is ERROR.
 */
package com.cyvetec.comic.infinitecomic.view.holder;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dordero.asia.fareast.common.ext.BuildExtKt;
import com.cyvetec.android.arouter.launcher.ARouter;
import com.cyvetec.client.library.comic.infinite.R;
import com.cyvetec.client.library.comic.infinite.R2;
import com.cyvetec.client.library.comic.infinite.api.provider.other.IKKComicInfiniteService;
import com.cyvetec.comic.comicdetails.ComicUtils;
import com.cyvetec.comic.comicdetails.model.ComicImageLoadParams;
import com.cyvetec.comic.comicdetails.view.widget.PhotoComicDraweeView;
import com.cyvetec.comic.infinitecomic.callback.IInfiniteAdapterController;
import com.cyvetec.comic.infinitecomic.model.ViewItemData;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.image.callback.KKImageLoadCallback;
import com.cyvetec.library.image.callback.KKImageLoadCallbackAdapter;
import com.cyvetec.library.image.request.param.KKAnimationInformation;
import com.cyvetec.library.image.request.param.KKImageInfo;
import com.cyvetec.library.image.request.param.KKScaleType;
import com.cyvetec.library.image.request.param.RetryLoadParam;
import com.cyvetec.library.ui.view.RoundProgressBar;
import com.cyvetec.me.relex.photodraweeview.OnPhotoTapListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class InfiniteHorizontalImageHolder extends InfiniteImageComicInfiniteHolder {
    static final int layoutId = R.layout.listitem_horizontal_image_detail;
    @BindView(R2.id.draweeView)
    PhotoComicDraweeView draweeView;
    @BindView(R2.id.image_load_progress)
    public RoundProgressBar progressBar;
    /**
     * Set by the first showLoading of a bind and cleared by bindImage, so only the first start of
     * each bind resets and shows the bar.
     */
    protected boolean progressStarted = false;


    private enum IMAGE_LOAD_STATE {
        INIT, LOADING, SUCCESS, ERROR
    }

    /**
     * Last bound item, kept so the retry tap in onClick can rebind it.
     */
    private ViewItemData itemData;

    /**
     * Written only by showLoading, showLoaded and showError; onClick reads it to decide whether a
     * retry is allowed.
     */
    private IMAGE_LOAD_STATE loadState = IMAGE_LOAD_STATE.INIT;


    public InfiniteHorizontalImageHolder(View itemView, IInfiniteAdapterController controller) {
        super(itemView, controller);
        // A long press shows the adapter position as a toast. It returns false, so the long click
        // is not consumed.
        draweeView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Toast.makeText(v.getContext(), String.valueOf(getAdapterPosition()), Toast.LENGTH_SHORT).show();
                return false;
            }
        });
    }

    @Override
    protected void onRecycle() {
        super.onRecycle();
    }

    public void setPhotoTapListener(OnPhotoTapListener listener) {
        if (draweeView != null) {
            draweeView.setOnPhotoTapListener(listener);
        }
    }

    @Override
    void bindImage(ViewItemData data) {
        // Stored before loading starts so onClick can rebind this exact item after an error.
        itemData = data;
        // Clearing the flag lets the next onStart of this bind reset and show the bar again.
        progressStarted = false;
        if (progressBar != null) {
            progressBar.setProgress(0L);
        }
        // FIT_CENTER scales the whole page to fit inside the view, keeping its aspect ratio.
        draweeView.getHierarchy().setActualImageScaleType(KKScaleType.FIT_CENTER);
        Function0<Unit> failedCallback;
        RetryLoadParam retryLoadParam;
        // The two branches build the same pause callback. Release builds pass an empty error
        // message, and other builds pass the load-failed string resource.
        if (BuildExtKt.isReleaseBuild()) {
            failedCallback = new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    IKKComicInfiniteService service = ARouter.getInstance().navigation(IKKComicInfiniteService.class);
                    if (service != null) {
                        service.pauseInfinite();
                    }
                    return null;
                }
            };
            retryLoadParam = RetryLoadParam.Companion.create()
                    .setErrorMessage("")
                    .setFailedCallback(failedCallback);
        } else {
            failedCallback = new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    IKKComicInfiniteService service = ARouter.getInstance().navigation(IKKComicInfiniteService.class);
                    if (service != null) {
                        service.pauseInfinite();
                    }
                    return null;
                }
            };
            retryLoadParam = RetryLoadParam.Companion.create()
                    .setErrorMessage(UIUtil.getString(R.string.error_code_picasso_load_failed))
                    .setFailedCallback(failedCallback);
        }
        // The item's payload must be a String, or the cast throws ClassCastException. That string
        // is passed both as the image address and to the callback for error reporting. Placeholder
        // resource 0 together with the FakeProgressBar drawable makes progress show on the bar,
        // not as a placeholder image.
        ComicImageLoadParams params = ComicImageLoadParams
                .create((String) data.getData())
                .setImageInfo(data.getImageInfo())
                .setBlurred(data.isLoaded())
                .setPlaceholderResId(0)
                .setProgressive(true)
                .setPlaceholder(new FakeProgressBar())
                .setLoadCallback(createLoadCallback((String) data.getData()))
                .setRetryLoadParam(retryLoadParam)
                .setPreview(true);
        ComicUtils.loadComicImage(itemView.getContext(), draweeView, params);
    }

    @OnClick(R2.id.image_load_progress)
    public void onClick(View view) {
        // The log line runs only when debug logging is on, so the string is not built otherwise.
        if (LogUtil.debugEnabled) {
            LogUtil.info("SlideImage", "onClick retry. state=" + loadState + ",img=" + (itemData == null ? "" : itemData));
        }
        IKKComicInfiniteService service = ARouter.getInstance().navigation(IKKComicInfiniteService.class);
        if (service != null) {
            service.clearCache();
        }
        // A tap while LOADING or SUCCESS only clears the cache. A tap with no bound item does
        // nothing more either.
        if (loadState == IMAGE_LOAD_STATE.ERROR && itemData != null) {
            bindImage(itemData);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * An invisible Drawable used only as the loader's placeholder. It draws nothing and reports
     * TRANSPARENT, and its level callbacks feed progressBar.
     */
    class FakeProgressBar extends Drawable {
        @Override
        public void draw(Canvas canvas) {
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSPARENT;
        }

        @Override
        protected boolean onLevelChange(int level) {
            if (progressBar != null) {
                // Drawable levels run from 0 to 10000, the same scale as the bar's max set in
                // showLoading. Level 5000 shows half the bar, and level 10000 is capped at 9999,
                // so only showLoaded fills the bar completely.
                int progress = level == 10000 ? 9999 : level;
                progressBar.setProgress(progress);
            }
            // Returning true tells the Drawable framework the level change was handled.
            return true;
        }
    }

    private KKImageLoadCallback createLoadCallback(String url) {
        // Maps loader events onto the state machine: onStart leads to LOADING, a set image with
        // size info leads to SUCCESS, and a failure or a null imageInfo leads to ERROR.
        return new KKImageLoadCallbackAdapter() {
            @Override
            public void onStart(boolean fromCache) {
                showLoading();
            }

            @Override
            public void onImageSet(boolean fromCache, KKImageInfo imageInfo, KKAnimationInformation animateInformation) {
                if (imageInfo != null) {
                    // The view is resized to the decoded width and height before the bar is
                    // hidden.
                    draweeView.updateImageSize(imageInfo.getWidth(), imageInfo.getHeight());
                    showLoaded();
                } else {
                    showError(new Throwable("FinalImageSet but imageInfo is null"), url);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                showError(throwable, url);
            }
        };
    }


    private boolean isProgressBarMissing() {
        return progressBar == null;
    }

    /**
     * 加载失败时，记录失败状态
     */
    private void showError(final Throwable throwable, final String url) {
        loadState = IMAGE_LOAD_STATE.ERROR;
        if (isProgressBarMissing()) {
        }
    }

    /**
     * 加载成功后，进度条走满并隐藏
     */
    private void showLoaded() {
        // The state is recorded even when the bar is missing, so onClick still sees SUCCESS.
        loadState = IMAGE_LOAD_STATE.SUCCESS;
        if (isProgressBarMissing()) {
            return;
        }
        runOnProgressBar(new Runnable() {
            @Override
            public void run() {
                // The bar jumps to its max so it reads as full before it is hidden.
                progressBar.setProgress(progressBar.getMax());
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 开始加载时，显示进度条并从零开始
     */
    private void showLoading() {
        // LOADING is recorded on every start, even when the early returns below skip the bar
        // update.
        loadState = IMAGE_LOAD_STATE.LOADING;
        if (isProgressBarMissing()) {
            return;
        }
        if (progressStarted) {
            return;
        }
        progressStarted = true;
        runOnProgressBar(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.VISIBLE);
                // The max of 10000 matches the Drawable level range that FakeProgressBar forwards.
                progressBar.setMax(10000L);
                progressBar.setProgress(0L);
            }
        });
    }

    /**
     * The work is posted to the bar's own message queue. The null check runs again when the task
     * executes, because unbind can set progressBar to null between posting and running.
     */
    private void runOnProgressBar(final Runnable task) {
        progressBar.post(new Runnable() {
            @Override
            public void run() {
                if (isProgressBarMissing()) {
                    return;
                }
                task.run();
            }
        });
    }
}
