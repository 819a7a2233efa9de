/*
 * Shows one comic page in the vertical infinite reader and reports each load result as a
 * DataChangedEvent carrying the holder's adapter position. Release builds load without a retry
 * parameter and show a failure icon; tapping the icon spins it, clears the cache and reloads with
 * the same parameters. Other builds pass a retry parameter whose failure callback clears the
 * cache. The first failure of each URL in this holder also pauses the infinite reader.
 */
package com.cyvetec.comic.infinitecomic.view.holder;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.dordero.asia.fareast.common.ext.BuildExtKt;
import com.cyvetec.android.arouter.launcher.ARouter;
import com.cyvetec.client.library.comic.infinite.R;
import com.cyvetec.client.library.comic.infinite.R2;
import com.cyvetec.client.library.comic.infinite.api.provider.other.IKKComicInfiniteService;
import com.cyvetec.comic.comicdetails.ComicUtils;
import com.cyvetec.comic.comicdetails.model.ComicImageLoadParams;
import com.cyvetec.comic.infinitecomic.callback.IInfiniteAdapterController;
import com.cyvetec.comic.infinitecomic.event.DataChangedEvent;
import com.cyvetec.comic.infinitecomic.model.ViewItemData;
import com.cyvetec.comic.rest.model.ComicDetailImageInfo;
import com.cyvetec.image.impl.KKSimpleDraweeView;
import com.cyvetec.library.base.utils.CallbackUtil;
import com.cyvetec.library.base.utils.ThreadPoolUtils;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.image.callback.KKImageLoadCallback;
import com.cyvetec.library.image.callback.KKImageLoadCallbackAdapter;
import com.cyvetec.library.image.request.param.KKAnimationInformation;
import com.cyvetec.library.image.request.param.KKImageInfo;
import com.cyvetec.library.image.request.param.RetryLoadParam;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.HashSet;
import java.util.Set;

import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class InfiniteVerticalImageHolder extends InfiniteImageComicInfiniteHolder {
    public static final String TAG = InfiniteVerticalImageHolder.class.getSimpleName();
    static final int layoutId = R.layout.listitem_infinite_vertical_comic_image;
    @BindView(R2.id.draweeView)
    KKSimpleDraweeView draweeView;

    @BindView(R2.id.yeman_divider)
    View yemanDivider;

    @BindView(R2.id.mIVLoadFail)
    ImageView mIVLoadFail;

    /**
     * Public copy of the last bound item's image info, also used as the image info in the load
     * parameters.
     */
    public ComicDetailImageInfo imageInfo;

    /**
     * URLs are only ever added here, so each URL pauses the reader at most once for the life of
     * this holder.
     */
    private Set<String> failedUrls = new HashSet<>();

    public InfiniteVerticalImageHolder(View itemView, IInfiniteAdapterController controller) {
        super(itemView, controller);
    }

    @Override
    void bindImage(ViewItemData data) {
        imageInfo = data.getImageInfo();
        // The divider shows only when the item's offset is exactly 1 and the item is not selected.
        // An offset of 2, or a selected item, hides it.
        if (data.getOffset() == 1 && !data.isSelected()) {
            yemanDivider.setVisibility(View.VISIBLE);
        } else {
            yemanDivider.setVisibility(View.GONE);
        }
        draweeView.radicalAttach();
        draweeView.getHierarchy().setPlaceholderImage(R.drawable.ic_common_placeholder_l);
        // The item's payload must be a String URL, or the cast throws ClassCastException.
        loadImage((String) data.getData(), data.isLoaded());
    }

    private void loadImage(String url, boolean loaded) {
        draweeView.setVisibility(View.VISIBLE);
        // The retry parameter is built on every call but passed to the loader only in the
        // non-release branch.
        RetryLoadParam retryLoadParam = RetryLoadParam.Companion.create()
                .setErrorMessage("")
                .setFailedCallback(CallbackUtil.wrap(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        IKKComicInfiniteService service = ARouter.getInstance().navigation(IKKComicInfiniteService.class);
                        if (service != null) {
                            service.clearCache();
                        }
                        return null;
                    }
                }, controller));
        if (BuildExtKt.isReleaseBuild()) {
            ComicImageLoadParams params = ComicImageLoadParams
                    .create(url)
                    .setImageInfo(imageInfo)
                    .setBlurred(loaded)
                    .setPlaceholderResId(R.drawable.ic_infinite_vertical_image_place)
                    .setLoadCallback(createLoadCallback(loaded, url))
                    .setPreview(false);
            ComicUtils.loadComicImage(itemView.getContext(), draweeView, params);

            // The listener is set again on every release load. It captures this load's params, so
            // a tap reloads the most recently bound URL.
            mIVLoadFail.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    TrackAspect.updateLastVisibleTrackContext(v);
                    // The icon is set back to 0 degrees almost at once, and the end listener then
                    // spins it to 360 over 400 ms as tap feedback.
                    mIVLoadFail.animate().rotation(0).setDuration(1).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            mIVLoadFail.animate().rotation(360).setDuration(400).start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    }).start();

                    IKKComicInfiniteService service = ARouter.getInstance().navigation(IKKComicInfiniteService.class);
                    if (service != null) {
                        service.clearCache();
                    }
                    // The reload reuses the same params, including the same load callback, so its
                    // result also reaches onImageSet or onFailure.
                    ComicUtils.loadComicImage(itemView.getContext(), draweeView, params);

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    TrackAspect.trackViewClick(v);
                }
            });
        } else {
            ComicImageLoadParams params = ComicImageLoadParams
                    .create(url)
                    .setImageInfo(imageInfo)
                    .setBlurred(loaded)
                    .setPlaceholderResId(R.drawable.ic_common_placeholder_192_logo)
                    .setLoadCallback(createLoadCallback(loaded, url))
                    .setRetryLoadParam(retryLoadParam)
                    .setPreview(true);
            ComicUtils.loadComicImage(itemView.getContext(), draweeView, params);
        }
    }

    /**
     * Inside onImageSet, the parameter named fromCache hides this argument. In onFailure, the name
     * refers to this captured value, which the caller passes as the item's loaded flag.
     */
    private KKImageLoadCallback createLoadCallback(final boolean fromCache, final String url) {
        return new KKImageLoadCallbackAdapter() {
            @Override
            public void onImageSet(boolean fromCache, final KKImageInfo imageInfo, KKAnimationInformation animateInformation) {
                super.onImageSet(fromCache, imageInfo, animateInformation);
                mIVLoadFail.setVisibility(View.GONE);
                // The event is posted, so getAdapterPosition is read when the task runs, not when
                // the image is set.
                ThreadPoolUtils.post(() -> postLoadSuccess());
            }

            private void postLoadSuccess() {
                new DataChangedEvent(DataChangedEvent.Type.IMAGE_LOAD_SUCCESS, controller, getAdapterPosition()).send();
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (LogUtil.debugEnabled) {
                    LogUtil.log(TAG, "onFailure fromCache=" + fromCache + ",throwable=" + throwable.getMessage() + ",url=" + url);
                }
                // The failure icon is shown on every failure, but the reader is paused only on the
                // first failure of each URL. For example, if the same URL fails twice, the icon
                // shows twice, the reader pauses once, and two failure events are sent.
                mIVLoadFail.setVisibility(View.VISIBLE);
                if (!failedUrls.contains(url)) {
                    failedUrls.add(url);
                    IKKComicInfiniteService service = ARouter.getInstance().navigation(IKKComicInfiniteService.class);
                    if (service != null) {
                        service.pauseInfinite();
                    }
                }
                ThreadPoolUtils.post(() -> postLoadFailed());
            }

            private void postLoadFailed() {
                new DataChangedEvent(DataChangedEvent.Type.IMAGE_LOAD_FAILED, controller, getAdapterPosition()).send();
            }
        };
    }
}
