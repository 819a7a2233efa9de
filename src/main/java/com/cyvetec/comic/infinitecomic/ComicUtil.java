/*
 * Static, stateless helpers for the infinite comic reader. They test scroll modes, warm the image
 * disk cache, find where a comic's items sit in the flat list of view items, and decide which of
 * two laid-out items counts as centered. They also flip likes, open the topic page, show error
 * dialogs, finish reader activities and cache viewable comics. Most methods stand alone. A few
 * chain: isPositiveId delegates to hasPositiveValue, likeComic to toggleLike and then
 * updateLikeCountText, and findComicIndexRange to findComicStart and findComicEnd. Nothing is
 * shared between calls except the log TAG.
 */
package com.cyvetec.comic.infinitecomic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dordero.asia.fareast.common.dialog.DialogButtonConfig;
import com.dordero.asia.fareast.common.dialog.DialogTextConfig;
import com.dordero.asia.fareast.common.dialog.DialogUtil;
import com.dordero.asia.fareast.common.ext.BuildExtKt;
import com.cyvetec.android.arouter.launcher.ARouter;
import com.cyvetec.client.library.comic.infinite.R;
import com.cyvetec.client.library.comic.infinite.api.provider.other.IKKComicInfiniteService;
import com.cyvetec.client.library.comic.infinite.tracker.DordeRoInfiniteTracker;
import com.cyvetec.comic.comicdetails.model.PageScrollMode;
import com.cyvetec.comic.comicdetails.model.SourceData;
import com.cyvetec.comic.infinitecomic.model.ComicInfiniteData;
import com.cyvetec.comic.infinitecomic.model.ViewItemData;
import com.cyvetec.comic.infinitecomic.view.ComicInfiniteActivity;
import com.cyvetec.comic.launch.LaunchComicDetail;
import com.cyvetec.comic.librarytopicdetailapi.ITopicDetailDataProvider;
import com.cyvetec.comic.rest.model.API.ComicDetailResponse;
import com.cyvetec.comic.ui.listener.LikeCallback;
import com.dordero.asia.fareast.common.track.model.ClickModel;
import com.cyvetec.comment.ComicModelManager;
import com.cyvetec.community.consume.feed.model.KUniversalModel;
import com.cyvetec.community.utils.CMConstant;
import com.cyvetec.fresco.FrescoImageHelper;
import com.cyvetec.h6ah4i.android.widget.verticalseekbar.VerticalSeekBarWrapper;
import com.cyvetec.library.base.utils.ThreadPoolUtils;
import com.cyvetec.library.base.Global;
import com.cyvetec.library.base.manager.ActivityRecordMgr;
import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.base.utils.ScreenUtils;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.businessbase.util.Utility;
import com.cyvetec.library.ui.KKDialog;
import com.cyvetec.storage.db.sqlite.DataConverManager;
import com.cyvetec.utils.BaseClient;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ComicUtil {
    public static final String TAG = ComicUtil.class.getSimpleName();

    /**
     * Private so the class is used only through its static methods.
     */
    private ComicUtil() {
    }

    /**
     * 正序 && 垂直
     */
    public static boolean isVerticalPageMode(ComicInfiniteDataProvider dataProvider) {
        PageScrollMode scrollMode = dataProvider.getScrollMode();
        // Both order and type must match; an order of 1 with any other type returns false.
        return scrollMode.order == 1 && scrollMode.type == 3;
    }

    /**
     * A loaded comic whose topic is known can be followed.
     */
    public static boolean canFollow(ComicDetailResponse detail) {
        // A null detail or a topic id of zero or below means no follow.
        return detail != null && isPositiveId(detail.getTopicId());
    }

    /**
     * 1: 正序
     */
    public static boolean isPageOrderOne(ComicInfiniteDataProvider dataProvider) {
        // Unlike isOrderOne, this reads the provider's scroll mode without a null check, so the
        // provider must return a non-null mode.
        return dataProvider.getScrollMode().order == 1;
    }

    /**
     * 1: 正序
     */
    public static boolean isOrderOne(PageScrollMode scrollMode) {
        if (scrollMode == null) {
            return false;
        }
        return scrollMode.order == 1;
    }

    /**
     * 是否相同的滚动模式(order 以及 type 相同)
     */
    public static boolean isSameScrollMode(PageScrollMode pageScrollMode, PageScrollMode other) {
        return pageScrollMode != null && other != null && pageScrollMode.order == other.order &&
                pageScrollMode.type == other.type;
    }

    /**
     * 是否相同的排序
     */
    public static boolean isSameScrollOrder(PageScrollMode pageScrollMode, PageScrollMode other) {
        return (pageScrollMode != null) && (other != null) && (pageScrollMode.order == other.order);
    }

    /**
     * 是否大于0
     */
    public static boolean isPositiveId(long id) {
        // Passing 0 as the second value reduces the check to id > 0.
        return hasPositiveValue(id, 0);
    }

    public static boolean isDataReady(ComicInfiniteData comicInfiniteData) {
        // A null data object counts as not ready.
        return comicInfiniteData != null && comicInfiniteData.isReady();
    }

    public static boolean isComicInfiniteActivity(Context context) {
        return context instanceof ComicInfiniteActivity;
    }

    public static boolean isTrackReopen(Intent intent) {
        // Absent intent or absent extra both give false.
        return intent != null && intent.getBooleanExtra("key_track_reopen_comic", false);
    }

    public static boolean isDataEmpty(ComicInfiniteData comicInfiniteData) {
        // Null data returns false, and so does ready data; only data that exists, isn't ready and
        // has no detail or zero images is empty.
        return comicInfiniteData != null && !comicInfiniteData.isReady() &&
                (comicInfiniteData.getComicDetail() == null || comicInfiniteData.getComicDetail().getImageSize() == 0);
    }

    /**
     * 预加载图片
     *
     * @param isForward 是不是正序, 需要加载前面的图片
     */
    public static void preloadImages(ComicDetailResponse comicDetail, boolean isForward) {
        if (comicDetail == null) {
            return;
        }
        /**
         *preloadCount 表示预加载条目数量
         */
        int preloadCount = isForward ? getPreloadCount() * 2 : getPreloadCount();
        int imageSize = comicDetail.getImageSize();
        // Capped by the image count, so a comic with 3 images and a forward count of 4 loads only
        // 3.
        int loopCount = Math.min(preloadCount, imageSize);
        if (loopCount == 0) {
            return;
        }
        int position;
        String url;
        if (isForward) {
            for (position = 0; position < loopCount; ++position) {
                url = comicDetail.getImage(position);
                if (!TextUtils.isEmpty(url)) {
                    // Only fetches into the disk cache; no view is bound, and blank URLs are
                    // skipped.
                    FrescoImageHelper.create().load(url).fetchDisk(Global.getContext(), null);
                }
            }
        } else {
            // Walks the tail backwards: with 10 images and loopCount 2 it loads positions 9 and 8.
            for (position = imageSize - 1; position > imageSize - 1 - loopCount; --position) {
                url = comicDetail.getImage(position);
                if (!TextUtils.isEmpty(url)) {
                    FrescoImageHelper.create().load(url).fetchDisk(Global.getContext(), null);
                }
            }
        }
    }


    /**
     * index of a item
     *
     * @param item       {@link ViewItemData}
     * @param comicItems list
     */
    public static int[] indexRangeOfItem(ViewItemData item, List<ViewItemData> comicItems) {
        // Both slots stay -1 when the item is null, the list is null or empty, or the item isn't
        // found.
        int indexRange[] = new int[]{-1, -1};
        if (item != null && comicItems != null && comicItems.size() > 0) {
            long start = System.currentTimeMillis();
            // Matching uses equals, so the first and last equal entries bound the range even if
            // other items lie between them.
            indexRange[0] = comicItems.indexOf(item);
            indexRange[1] = comicItems.lastIndexOf(item);
            long duration = System.currentTimeMillis() - start;
            LogUtil.log(TAG, "    " + duration);
        }
        return indexRange;
    }

    public static int indexOfItem(ViewItemData item, List<ViewItemData> comicItems) {
        int index = -1;
        if (item != null && comicItems != null && comicItems.size() > 0) {
            long start = System.currentTimeMillis();
            // Returns -1 for a null item, an empty or null list, or no match; the lookup time is
            // only logged.
            index = comicItems.indexOf(item);
            long duration = System.currentTimeMillis() - start;
            LogUtil.log(TAG, "    " + duration);
        }
        return index;
    }

    public static int lastIndexOfItem(ViewItemData item, List<ViewItemData> comicItems) {
        int index = -1;
        if (item != null && comicItems != null && comicItems.size() > 0) {
            long start = System.currentTimeMillis();
            // Same guards as indexOfItem, but searches from the end.
            index = comicItems.lastIndexOf(item);
            long duration = System.currentTimeMillis() - start;
            LogUtil.log(TAG, "    " + duration);
        }
        return index;
    }

    /**
     * Returns the contiguous run of items sharing comicId around currIndex. Example: ids
     * [5,7,7,7,9], comicId 7, currIndex 2 gives {1,3}. An out-of-range currIndex leaves {-1,-1}.
     */
    public static int[] findComicIndexRange(long comicId, int currIndex, List<ViewItemData> comicItems) {
        int indexRange[] = new int[]{-1, -1};
        if (comicItems != null && comicItems.size() > currIndex && currIndex >= 0) {
            long start = System.currentTimeMillis();
            indexRange[0] = findComicStart(comicId, currIndex, comicItems);
            indexRange[1] = findComicEnd(comicId, currIndex, comicItems);
            long duration = System.currentTimeMillis() - start;
            LogUtil.log(TAG, "    " + duration);
        }
        return indexRange;
    }

    /**
     * Walks back from startIndex and returns the index just after the first item with another id.
     * If every item down to 0 matches, it returns 0. The caller guarantees startIndex is in range.
     */
    private static int findComicStart(long comicId, int startIndex, List<ViewItemData> comicItems) {
        int index = startIndex;
        do {
            ViewItemData data = comicItems.get(index);
            if (data.getItemId() != comicId) {
                return index + 1;
            }
        } while (--index >= 0);

        return 0;
    }

    /**
     * Walks forward until an id differs or the list ends. The loop exits one past the last match
     * in both cases, so the pre-decrement gives the last matching index. Running off the end
     * yields maxSize - 1.
     */
    private static int findComicEnd(long comicId, int startIndex, List<ViewItemData> comicItems) {
        int maxSize = comicItems.size();
        int index = startIndex;
        do {
            ViewItemData data = comicItems.get(index);
            if (data.getItemId() != comicId) {
                break;
            }
        } while (++index < maxSize);

        return --index;
    }

    /**
     * Every entry must lie in [0, maxSize); a null array is invalid, while an empty array passes.
     */
    public static boolean isValidIndexes(int[] wheres, int maxSize) {
        if (wheres == null) {
            return false;
        }
        for (Integer where : wheres) {
            if (where < 0 || where >= maxSize) {
                return false;
            }
        }
        return true;
    }

    public static int getTwoThirdsWidth() {
        // Truncates toward zero: a width of 1000 gives 666.
        return (int) (BaseClient.getScreenWidth() * (2f / 3));
    }

    public static int getHalfScreenWidth() {
        return BaseClient.getScreenWidth() / 2;
    }

    public static int getHalfScreenHeight() {
        return BaseClient.getScreenHeight() / 2;
    }

    public static boolean hasPositiveValue(long first, long second) {
        // True if either value is above zero; two zeros or two negatives give false.
        return first > 0 || second > 0;
    }

    public static int getPreloadCount() {
        // Base count used by preloadImages, which doubles it for forward loads.
        return 2;
    }

    /**
     * 根据滚动模式及漫画类型判断是否允许滑动
     */
    public static boolean shouldAllowScroll(PageScrollMode lastPageScrollMode, PageScrollMode currPageScrollMode, ComicDetailResponse detailResponse) {
        // Stays true unless one of the comic-type rules below clears it.
        boolean allowScroll = true;
        if (detailResponse == null) {
            return false;
        }
        // Reference comparison against the Vertical constant. Only then does comic type 1 combined
        // with an order-1 current mode block scrolling; any other previous mode blocks scrolling
        // for comic type 0.
        if (lastPageScrollMode == PageScrollMode.Vertical) {
            if (detailResponse.getComicType() == 1 && isOrderOne(currPageScrollMode)) {
                allowScroll = false;
            }
        } else {
            if (detailResponse.getComicType() == 0) {
                allowScroll = false;
            }
        }
        return allowScroll;
    }

    public static void openTopicDetail(Context context, ComicInfiniteDataProvider dataProvider) {
        if (Utility.isActivityInvalid(context)) {
            return;
        }
        // With no current detail nothing happens, not even tracking.
        ComicDetailResponse detailResponse = dataProvider.getCurrentComicDetail();
        if (detailResponse != null) {
            // The read is tracked before the router lookup, so it is recorded even when no topic
            // provider is found.
            DordeRoInfiniteTracker.trackReadComic(detailResponse, 0,
                    UIUtil.getString(R.string.comic_detail_header_topic));
            LaunchComicDetail launchDetail = dataProvider.getLaunchDetail();
            ITopicDetailDataProvider provider = ARouter.getInstance().navigation(ITopicDetailDataProvider.class);
            if (provider == null) {
                return;
            }
            // A missing launch detail passes null source data; 3 is the source code handed to the
            // topic page.
            provider.openTopicWithSource(context, detailResponse.getTopic(), 3, launchDetail == null ? null : (SourceData) launchDetail.getSourceData());
        }
    }

    /**
     * 解包后的item样式，用于cell的trace position
     */
    public static int resolveItemStyle(List<ViewItemData> totalList, int position) {
        if (Utility.isEmpty(totalList)) {
            // -100 is the shared result for an empty list, an out-of-range position or a null
            // item.
            return -100;
        }

        if (position >= totalList.size() || position < 0) {
            return -100;
        }
        ViewItemData data = totalList.get(position);
        if (data == null) {
            return -100;
        }
        // Wrapped feed models, except entries whose position is -2, take their style from the
        // service's grid card type. Without the service they fall back to the item's own position
        // value.
        if (totalList.get(position).getData() instanceof KUniversalModel && totalList.get(position).getPosition() != -2) {
            IKKComicInfiniteService service = ARouter.getInstance().navigation(IKKComicInfiniteService.class);
            if (service != null) {
                return service.getCardType((KUniversalModel) totalList.get(position).getData(), CMConstant.ListStyle.GRID);
            }
        }
        return data.getPosition();
    }

    /**
     * Chooses which of two adjacent indices counts as centered. Returns -1 for a missing layout
     * manager, a negative index, or when neither view is laid out.
     */
    public static int findCenterPosition(LinearLayoutManager layoutManager, int leftIndex, int rightIndex) {
        int centerPosition = -1;

        if (layoutManager == null) {
            return centerPosition;
        }

        if (leftIndex < 0 || rightIndex < 0) {
            return centerPosition;
        }

        // With a reversed layout the two indices swap roles in every branch below.
        boolean isRtlMode = layoutManager.getReverseLayout();
        LogUtil.log(" CenterPosition 0", " leftPosition = ", leftIndex, " rightPosition = ", rightIndex, " reverseLayout = ", isRtlMode);
        View rightItemView = null;
        boolean found = false;
        // The window x position is compared against this threshold, which comes from
        // getHalfScreenWidth().
        final int halfScreen = getHalfScreenWidth();

        {
            rightItemView = layoutManager.findViewByPosition(rightIndex);

            if (rightItemView != null) {
                int rightLocation[] = new int[2];
                rightItemView.getLocationInWindow(rightLocation);

                // The right item's left edge at or past the midline means the left item covers the
                // center. Example: halfScreen 540 and x 600 give leftIndex when not reversed.
                if (rightLocation[0] >= halfScreen) { // 左中心
                    centerPosition = isRtlMode ? rightIndex : leftIndex;
                } else { // 右中心
                    centerPosition = isRtlMode ? leftIndex : rightIndex;
                }
                found = true;
                LogUtil.log(" CenterPosition 1", " centerPosition = ", centerPosition);
            }
        }
        // The right view may be missing when it isn't laid out; the left view is then judged by
        // its right edge instead.
        if (!found) { // 没有找到Right或者Right不在屏幕内

            View leftItemView = layoutManager.findViewByPosition(leftIndex);
            if (leftItemView != null) {
                int leftItemLocation[] = new int[2];
                leftItemView.getLocationInWindow(leftItemLocation);

                // left item 的右边
                if (leftItemLocation[0] + leftItemView.getMeasuredWidth() >= halfScreen) { // 左中心
                    centerPosition = isRtlMode ? rightIndex : leftIndex;
                } else {// 右中心
                    centerPosition = isRtlMode ? leftIndex : rightIndex;
                }

            }
            LogUtil.log(" CenterPosition 2", " centerPosition = ", centerPosition);
        }
        return centerPosition;

    }

    public static void toggleLike(TextView tvLike, LikeCallback callback, boolean isCartoon) {
        if (callback == null) {
            return;
        }
        // The model is read and written through the callback before any view work, so it changes
        // even when tvLike is null.
        boolean curLikeState = callback.isLiked();
        long likeCount = callback.getLikesCount();

        if (curLikeState) {
            // Unliking never takes the count below zero; liking always adds one.
            if (likeCount > 0) {
                likeCount--;
            }
        } else {
            likeCount++;
        }
        callback.setLiked(!curLikeState);
        callback.setLikesCount(likeCount);

        if (tvLike == null) {
            return;
        }
        tvLike.setSelected(!curLikeState);
        // Release builds use the English Like/Likes text; other builds show a bare number for
        // cartoons, otherwise the formatted resource string.
        if (BuildExtKt.isReleaseBuild()) {
            ComicUtil.updateLikeCountText(tvLike, likeCount);
        } else {
            tvLike.setText(isCartoon ? String.valueOf(likeCount) :
                    UIUtil.getString(R.string.like_count, likeCount));
        }
    }

    /** Flips the comic's like state and count as a like tap does, and shows them on tvLike. */
    public static void likeComic(TextView tvLike, final ComicDetailResponse response, boolean isCartoon) {
        // The callback reads response at once, so response must not be null.
        toggleLike(tvLike, new LikeCallback() {
            @Override
            public boolean isLiked() {
                return response.is_liked();
            }

            @Override
            public void setLiked(boolean liked) {
                response.setLiked(liked);
            }

            @Override
            public long getLikesCount() {
                return response.getLikes_count();
            }

            @Override
            public void setLikesCount(long likesCount) {
                response.setLikesCount(likesCount);
            }
        }, isCartoon);
    }

    /** A tap on the reader's way to its topic page, tracked with the topic. */
    public static void recordTopicClick(long topicId) {
        ClickModel model = new ClickModel("TopicClick");
        model.setTopicID(topicId);
        model.with(null).track();
    }

    /**
     * A copy of items with each item of updateData's id and position (view type) replaced by it;
     * an update without data keeps the replaced item's.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List<ViewItemData> replaceItem(ViewItemData updateData, List<ViewItemData<Object>> items) {
        // The input list is not changed; a new list holds the same items with the matches swapped.
        List<ViewItemData> result = new ArrayList<>();
        for (ViewItemData item : items) {
            // A match needs both the item id and the position value to be equal.
            if (item.getItemId() == updateData.getItemId() && item.getPosition() == updateData.getPosition()) {
                // This writes into updateData itself. Every match adds that same instance, so with
                // several matches the data of the first one is kept.
                if (updateData.getData() == null) updateData.setData(item.getData());
                result.add(updateData);
            } else {
                result.add(item);
            }
        }
        return result;
    }

    public static void updateLikeCountText(TextView tvLike, long likeCount) {
        if (BuildExtKt.isReleaseBuild()) {
            // Zero, one and negative counts read "Like"; 2 and above read "Likes", e.g. "2 Likes".
            if (likeCount <= 1) {
                tvLike.setText(likeCount + " Like");
            } else {
                tvLike.setText(likeCount + " Likes");
            }
        } else {
            tvLike.setText(ResourcesUtils.getString(R.string.like_count, likeCount));
        }
    }

    public static boolean hasNoNextComic(ComicDetailResponse comicDetail) {
        // A null detail, or a next id of zero or below, means there is no next comic.
        return comicDetail == null || !isPositiveId(comicDetail.getNext_comic_id());
    }

    public static boolean hasNoPreviousComic(ComicDetailResponse comicDetail) {
        // Mirrors hasNoNextComic for the previous comic id.
        return comicDetail == null || !isPositiveId(comicDetail.getPrevious_comic_id());
    }

    public static int getReadProgress(ComicDetailResponse currentComicDetail, int currentIndex) {
        // Zero images returns 0, which also keeps the division below from dividing by zero.
        if (currentComicDetail == null || currentComicDetail.getImageSize() == 0) {
            return 0;
        } else {
            // Integer percent of the 1-based index: index 4 of 10 gives 5*100/10 = 50. The min
            // clamps indices past the last image to 100.
            return Math.min(100, (currentIndex + 1) * 100 / currentComicDetail.getImageSize());
        }
    }

    public static boolean isViewable(ComicDetailResponse response) {
        if (response == null) {
            return false;
        }
        return response.isCanView();
    }

    public static void applySeekBarTopMargin(VerticalSeekBarWrapper seekBarWrapper) {
        ViewGroup.LayoutParams seekbarWrapperLayoutParams = seekBarWrapper.getLayoutParams();
        // Only these three layout param types get the status bar height as top margin; others are
        // left as they are.
        if (seekbarWrapperLayoutParams instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) seekbarWrapperLayoutParams).topMargin = ScreenUtils.getStatusBarHeight(Global.getContext());
        } else if (seekbarWrapperLayoutParams instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) seekbarWrapperLayoutParams).topMargin = ScreenUtils.getStatusBarHeight(Global.getContext());
        } else if (seekbarWrapperLayoutParams instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) seekbarWrapperLayoutParams).topMargin = ScreenUtils.getStatusBarHeight(Global.getContext());
        }
        // Reassigning the params makes the wrapper apply the new margin.
        seekBarWrapper.setLayoutParams(seekbarWrapperLayoutParams);
    }

    public static void refreshComicInfinite(long comicId) {
        IKKComicInfiniteService infiniteService = ARouter.getInstance().navigation(IKKComicInfiniteService.class);
        if (infiniteService != null) {
            // Does nothing when the router has no service for the interface.
            infiniteService.setComicId(comicId);
        }
    }

    public static void finishAllComicActivities() {
        List<ComicInfiniteActivity> activities = ActivityRecordMgr.getInstance().getActivities(ComicInfiniteActivity.class);
        if (!activities.isEmpty()) {
            for (ComicInfiniteActivity activity : activities) {
                // Activities the utility reports as invalid are skipped rather than finished.
                if (Utility.isActivityInvalid(activity)) {
                    continue;
                }
                activity.finish();
            }
        }
    }

    public static void finishComicActivity(final Context context) {
        // Other contexts are ignored; a valid reader activity is finished after a 1000 ms delay.
        if (context instanceof ComicInfiniteActivity) {
            if (Utility.isActivityInvalid(context)) {
                return;
            }
            ThreadPoolUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((ComicInfiniteActivity) context).finish();
                }
            }, 1000);
        }
    }

    public static void cacheComicResponse(ComicDetailResponse comicDetailResponse) {
        if (comicDetailResponse == null) {
            return;
        }
        // Only a viewable comic with at least one image and a topic is converted and saved;
        // anything else is dropped quietly.
        if (comicDetailResponse.isCanView() && comicDetailResponse.getImages() != null &&
                comicDetailResponse.getImages().length > 0 && comicDetailResponse.getTopic() != null) {
            ComicModelManager.saveComic(DataConverManager.convertToComicModel(comicDetailResponse));
        }
    }

    public static void showInvalidComicDialog(final Context context) {
        new KKDialog.Builder(context)
                .setTitle(R.string.comic_invalid_desc_title)
                .setMessage(R.string.comic_invalid_desc_message)
                .setPositiveButton(ResourcesUtils.getString(R.string.comic_invalid_dialog_btn),
                        new KKDialog.OnClickListener() {
                            @Override
                            public void onClick(KKDialog dialog, View view) {
                                // The button finishes the host only when the context is an
                                // Activity; otherwise it just runs the dialog's own handling.
                                if (context instanceof Activity) {
                                    ((Activity) context).finish();
                                }
                            }
                        })
                .show();
    }

    public static void showComicErrorDialog(final Activity activity) {
        // No dialog is shown for a null or finishing activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        DialogUtil.showDialog(activity, new DialogTextConfig(ResourcesUtils.getString(R.string.dialog_comic_error_title),
                null, ResourcesUtils.getString(R.string.dialog_comic_error_message)),
                null,
                new DialogButtonConfig(ResourcesUtils.getString(R.string.i_got_it), true, new Function1<View, Unit>() {
                    @Override
                    public Unit invoke(View view) {
                        // Acknowledging the error closes the activity; null stands in for Unit as
                        // the Kotlin callback result.
                        activity.finish();
                        return null;
                    }
                }));
    }
}
