/*
 * Binds the like and subscribe controls under a comic in the infinite reader. bindData takes the
 * like state and count from an InfiniteActionArea payload, and the subscribe state from the data
 * provider. onClick sends a like click to onLikeClicked, which posts a LikeComicEvent, toggles the
 * count and image locally and animates. A subscribe click goes to onFavClicked, which only posts a
 * FollowTopicEvent. The subscribe controls change later, when a FavTopicEvent for this topic
 * arrives on the main thread. Images are static drawables at rest, and Lottie animations play only
 * when a control becomes selected.
 */
package com.cyvetec.comic.infinitecomic.view.holder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.cyvetec.android.arouter.launcher.ARouter;
import com.cyvetec.client.library.comic.infinite.R;
import com.cyvetec.client.library.comic.infinite.R2;
import com.cyvetec.client.library.comic.infinite.api.IComicInfiniteService;
import com.cyvetec.comic.comicdetails.model.PageScrollMode;
import com.cyvetec.comic.event.FavTopicEvent;
import com.cyvetec.comic.infinitecomic.BuildConfigServiceUtil;
import com.cyvetec.comic.infinitecomic.ComicInfiniteDataProvider;
import com.cyvetec.comic.infinitecomic.ComicUtil;
import com.cyvetec.comic.infinitecomic.callback.IInfiniteAdapterController;
import com.cyvetec.comic.infinitecomic.event.DataChangedEvent;
import com.cyvetec.comic.infinitecomic.event.FollowTopicEvent;
import com.cyvetec.comic.infinitecomic.event.LikeComicEvent;
import com.cyvetec.comic.infinitecomic.model.ViewItemData;
import com.cyvetec.comic.rest.model.InfiniteActionArea;
import com.cyvetec.comic.ui.listener.LikeCallback;
import com.cyvetec.community.eventbus.LikeActionEvent;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InfiniteEnActionAreaHolder extends BaseComicInfiniteHolder implements
        View.OnClickListener {
    public static final String TAG = "InfiniteEnActionAreaHolder";
    static final int layoutId = R.layout.item_infinite_en_action_area;
    @BindView(R2.id.like_content)
    View likeContent;

    @BindView(R2.id.like_image)
    LottieAnimationView likeImg;

    @BindView(R2.id.comic_like)
    TextView likeTv;

    @BindView(R2.id.comic_fav)
    ViewGroup favLay;

    @BindView(R2.id.comic_fav_img)
    LottieAnimationView favImg;

    @BindView(R2.id.comic_fav_text)
    TextView favTv;

    /**
     * needVisibleTitle is passed through to the base class, and both click targets share this
     * holder as their listener.
     */
    public InfiniteEnActionAreaHolder(View itemView, IInfiniteAdapterController controller, boolean needVisibleTitle) {
        super(itemView, controller, needVisibleTitle);
        likeContent.setOnClickListener(this);
        favLay.setOnClickListener(this);
    }

    @Override
    protected void bindData(ViewItemData data) {
        // Any other payload type leaves both controls as they were.
        if (data.getData() instanceof InfiniteActionArea) {
            bindLikeText(likeTv, (InfiniteActionArea) data.getData(), false);
            updateFavState(isFavorited(), false);
        }
    }

    @Override
    public void onClick(View v) {
        TrackAspect.updateLastVisibleTrackContext(v);
        // Dispatch is by view id; the tracking calls below run after either action and also for
        // ids that match neither.
        int id = v.getId();
        if (id == R.id.like_content) {
            onLikeClicked();
        } else if (id == R.id.comic_fav) {
            onFavClicked();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        TrackAspect.trackViewClick(v);
    }

    private void onLikeClicked() {
        ViewItemData itemData = getItemData();
        if (itemData == null) {
            return;
        }
        if (itemData.getData() instanceof LikeCallback) {
            // liked is the state before the toggle: the event carries that earlier value, and the
            // image is set to its opposite.
            boolean liked = ((LikeCallback) itemData.getData()).isLiked();
            LikeComicEvent likeComicEvent = new LikeComicEvent(itemData.getItemId(), liked);
            likeComicEvent.post();
            controller.getDataProvider().notifyLikeChanged();
            ComicUtil.toggleLike(likeTv, ((LikeCallback) itemData.getData()), false);
            likeContent.setClickable(true);
            // Setting the selection before updateLikeImage(true) makes it play like.json when
            // liking, or show the normal drawable when unliking.
            likeImg.setSelected(!liked);
            updateLikeImage(true);
            // The new selected state is passed to the infinite comic service, which is resolved
            // through ARouter.
            ARouter.getInstance().navigation(IComicInfiniteService.class).setInfiniteEnabled(itemView.getContext(), likeImg.isSelected());
        }
    }

    private void onFavClicked() {
        favLay.setClickable(true);
        if (BuildConfigServiceUtil.isEnabled()) {
            // The action is read from the provider before any change, so it reports "Cancel" while
            // subscribed and "Add" otherwise.
            BuildConfigServiceUtil.getAbroadTrackService().trackViewEvent(
                    favLay,
                    "ComicPage",
                    isFavorited() ? "Cancel" : "Add",
                    controller.getDataProvider().getTopicId(),
                    "FollowClick");
        }
        // The follow request is only posted here; the subscribe controls are updated later by
        // onFavSuccess.
        new FollowTopicEvent(getComicId(), 1002).post();
    }

    private void updateFavImage(boolean isShowAnim) {
        // Selected with animation plays sub.json, and selected without animation shows the pressed
        // drawable. Unselected always shows the normal drawable, so unsubscribing never animates.
        if (favImg.isSelected()) {
            if (isShowAnim) {
                playAnimation(favImg, "sub.json");
            } else {
                favImg.setScaleType(ImageView.ScaleType.CENTER);
                favImg.setImageResource(R.drawable.ic_en_comic_subscribe_pressed);
            }
        } else {
            favImg.setScaleType(ImageView.ScaleType.CENTER);
            favImg.setImageResource(R.drawable.ic_en_comic_subscribe_normal);
        }
    }

    private void updateLikeImage(boolean isShowAnim) {
        if (likeImg.isSelected()) {
            if (isShowAnim) {
                playAnimation(likeImg, "like.json");
            } else {
                likeImg.setScaleType(ImageView.ScaleType.CENTER);
                likeImg.setImageResource(R.drawable.ic_en_comic_like_pressed);
            }
        } else {
            likeImg.setScaleType(ImageView.ScaleType.CENTER);
            likeImg.setImageResource(R.drawable.ic_en_comic_like_normal);
        }
    }

    /**
     * Earlier listeners are cleared so that repeated clicks do not stack them. The scale type
     * switches to FIT_CENTER only when playback starts, while the static drawables use CENTER.
     */
    private void playAnimation(final LottieAnimationView animView, String animName) {
        if (animView != null) {
            animView.setRepeatCount(0);
            // The name is resolved as a Lottie asset path, giving anim/like.json or anim/sub.json.
            animView.setAnimation("anim/" + animName);
            animView.removeAllAnimatorListeners();
            animView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    animView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    super.onAnimationStart(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }
            });
            animView.playAnimation();
        }
    }

    private void bindLikeText(TextView likeText, InfiniteActionArea actionArea, boolean isShowAnim) {
        // A null area is treated as not liked, with a count of 0.
        if (actionArea == null) {
            likeText.setSelected(false);
            likeImg.setSelected(false);
            ComicUtil.updateLikeCountText(likeText, 0L);
        } else {
            likeText.setSelected(actionArea.isLiked());
            likeImg.setSelected(actionArea.isLiked());
            ComicUtil.updateLikeCountText(likeText, actionArea.getLikesCount());
        }
        likeContent.setClickable(true);
        updateLikeImage(isShowAnim);
    }

    private void updateFavState(boolean isFav, boolean isShowAnim) {
        favImg.setSelected(isFav);
        favTv.setText(isFav ? R.string.subscribed : R.string.subscribe);
        favLay.setClickable(true);
        updateFavImage(isShowAnim);
    }

    private boolean isFavorited() {
        return controller.getDataProvider().isFavourite();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LikeActionEvent event) {
        if (event == null) {
            return;
        }
        // Only events with target type "comic" whose target id equals this holder's item id are
        // applied.
        if (TextUtils.equals("comic", event.targetType)) {
            ViewItemData itemData = getItemData();
            if (itemData == null) {
                return;
            }
            if (itemData.getItemId() != event.targetId) {
                return;
            }
            // Only the payload's flag changes here; the views pick it up the next time bindData
            // runs.
            if (itemData.getData() instanceof LikeCallback) {
                ((LikeCallback) itemData.getData()).setLiked(event.liked);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavSuccess(FavTopicEvent event) {
        if (event == null) {
            return;
        }
        // Events for other topics are ignored. A match passes true for animation, and this is the
        // only path in this holder that plays sub.json.
        if (event.containsTopic(controller.getDataProvider().getTopicId())) {
            updateFavState(event.isFav(), true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollChange(DataChangedEvent dataChangedEvent) {
        if (dataChangedEvent == null) {
            return;
        }
        switch (dataChangedEvent.type) {
            case SCROLL_INFO:
                ViewItemData itemData = getItemData();
                if (itemData == null) {
                    return;
                }
                if (((LikeCallback) itemData.getData()).isLiked()) {
                    return;
                }

                ComicInfiniteDataProvider dataProvider = controller.getDataProvider();

                if (dataProvider.isPreComicLoading() || dataProvider.getScrollMode() != PageScrollMode.Vertical
                        || ComicUtil.hasNoNextComic(dataProvider.getComicDetail(getComicId()))) {
                    break;
                }
                break;
            default:
                break;
        }
    }
}
