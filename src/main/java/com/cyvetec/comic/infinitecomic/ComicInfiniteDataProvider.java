/*
 * Holds the per-page state of a scrolling comic reader and turns cached chapter details into the
 * ordered list of ViewItemData rows the reader shows. Chapter data enters through putComicData,
 * which caches it, copies the topic id, favourite flag and recommended authors from the chapter's
 * topic, and announces the new chapter. buildItemsForComic and buildViewItems then read the cache
 * and the current scroll mode to lay out image rows followed by mode-dependent extra rows, and
 * buildCommentSection appends comment rows. Setters for scroll mode, current chapter, position and
 * similar state post DataChangedEvent so other controllers of the same activity can react, while
 * onUpdateDataEvent receives UpdateDataEvent from EventBus and routes it back into this state. The
 * constructor registers with EventBus, so unregisterEvents must be called when the page ends.
 */
package com.cyvetec.comic.infinitecomic;

import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import androidx.collection.LruCache;
import androidx.lifecycle.LifecycleObserver;

import com.dordero.asia.fareast.common.ext.BuildExtKt;
import com.cyvetec.client.library.comic.infinite.R;
import com.cyvetec.comic.comicdetails.model.PageScrollMode;
import com.cyvetec.comic.comment.model.ComicCommentFloorsResponse;
import com.cyvetec.comic.comment.model.MediaCommentModel;
import com.cyvetec.comic.infinitecomic.controller.access.MainControllerAccess;
import com.cyvetec.comic.infinitecomic.event.ActionEvent;
import com.cyvetec.comic.infinitecomic.event.DataChangedEvent;
import com.cyvetec.comic.infinitecomic.event.UpdateDataEvent;
import com.cyvetec.comic.infinitecomic.model.ComicComeInInfo;
import com.cyvetec.comic.infinitecomic.model.ComicInfiniteData;
import com.cyvetec.comic.infinitecomic.model.ViewItemData;
import com.cyvetec.comic.infinitecomic.scroll.ScrollInfo;
import com.cyvetec.comic.launch.LaunchComicDetail;
import com.cyvetec.comic.rest.model.API.ComicDetailResponse;
import com.cyvetec.comic.rest.model.ComicDetailImageInfo;
import com.cyvetec.comic.rest.model.InfiniteActionArea;
import com.cyvetec.comic.rest.model.Topic;
import com.cyvetec.comic.rest.model.Widget;
import com.cyvetec.community.bean.remote.LabelLinkResponse;
import com.cyvetec.library.account.api.model.User;
import com.cyvetec.library.base.utils.LogUtils;
import com.cyvetec.library.businessbase.mvp.BaseMvpActivity;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.businessbase.util.Utility;
import com.cyvetec.library.collector.trackcontext.PageTrackContext;
import com.cyvetec.pay.comic.layer.base.model.LaunchComicFromData;
import com.cyvetec.utils.BizPreferenceUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 无限漫画控制器数据接口
 */
public class ComicInfiniteDataProvider implements LifecycleObserver {
    public static final String TAG = "ComicInfiniteDataProvider";
    /**
     * Gives access to the host activity and its tracking context; every change event posted here
     * is tagged with that activity.
     */
    private MainControllerAccess controllerAccess;

    private long comicId;                           //详情页入口漫画ID
    private long topicId;                           //漫画所在专题ID
    private LaunchComicDetail launchDetail;         //启动漫画的参数
    private PageScrollMode scrollMode = PageScrollMode.Vertical; //当前阅读模式
    private PageScrollMode defaultScrollMode = PageScrollMode.None; //默认阅读模式设置
    /**
     * Set only through setVerticalMode; the constructor and applyScrollMode make it true only for
     * Vertical mode whose type is 1.
     */
    private boolean verticalMode;
    /**
     * Short.MAX_VALUE allows 32767 chapters, since LruCache counts each entry as size 1 unless
     * sizeOf is overridden; past that the least recently used chapter is dropped.
     */
    private final LruCache<Long, ComicInfiniteData> comicDataCache = new LruCache<>(Short.MAX_VALUE);//漫画数据缓存
    /**
     * Keeps comment floors for at most five chapters; an older one then reads back as null and has
     * to be fetched again.
     */
    private final LruCache<Long, ComicCommentFloorsResponse> commentCache = new LruCache<>(5);//评论缓存

    private int currentPosition;            //当前页码
    private long currentComicId;            //当前章节ID
    private int scrollOffset;
    private ScrollInfo scrollInfo;          //当前滚动位置信息
    /**
     * Request flags keyed by an int id; ids never marked read as false, and reloadFromIntent
     * clears the whole set under the condition described there.
     */
    private SparseBooleanArray flags = new SparseBooleanArray();
    private boolean continuousMode;         //连续阅读模式

    private boolean commentOnly = false;
    private boolean firstImageDisplayed;
    private boolean enabled = true;

    /**
     * Starts at -1 and is overwritten by reloadFromIntent and by every accepted setCurrentComic
     * call.
     */
    private long trackedComicId = -1;       //记录日志跟踪的ComicId

    /**
     * Loading flags for the previous, next and current chapter; setCurrentComic clears the
     * previous and next ones but leaves comicLoading as it is.
     */
    private boolean preComicLoading = false;
    private boolean nextComicLoading = false;
    private boolean comicLoading = false;
    /**
     * Defaults to id -1 with an UNKNOWN source; nothing in this class changes it afterwards.
     */
    private LaunchComicFromData launchFrom = new LaunchComicFromData(-1, LaunchComicFromData.LaunchComicFrom.UNKNOWN);

    //阅读进度
    private ComicComeInInfo readProgressInfo;
    /**
     * Mirrors the value of the last DANMU_SWITCHER update event.
     */
    private boolean danmuOn;
    private boolean commentGuideShown;

    private int initialPosition = -1;
    private boolean ready;          //是否初始化完成
    private List<User> recommendAuthors;
    private LabelLinkResponse labelLink;
    private boolean favourite;
    /**
     * Wall-clock milliseconds of the last markActive call, or of construction when it was never
     * called.
     */
    private long lastActiveTime = System.currentTimeMillis();
    private boolean fullScreenMode = false;
    private boolean pendingRefresh = false;
    private boolean switchAnimShown = false;
    /**
     * Widget ids already shown on this page; the set only grows, so an id counts as shown for the
     * rest of the provider's life.
     */
    private final Set<Integer> shownWidgetIds = new HashSet<>();

    public void markActive() {
        lastActiveTime = System.currentTimeMillis();
    }

    /**
     * refreshScrollMode runs first so defaultScrollMode holds the saved preference before the
     * vertical flag is derived from it below. Without a launch detail, comicId and topicId stay 0
     * and continuous mode stays off. trackPageContext then records comicId for tracking, and
     * registering with EventBus starts delivery to onUpdateDataEvent.
     */
    public ComicInfiniteDataProvider(MainControllerAccess controllerAccess, LaunchComicDetail launchDetail) {
        this.controllerAccess = controllerAccess;
        refreshScrollMode();
        this.launchDetail = launchDetail;
        if (this.launchDetail != null) {
            this.comicId = launchDetail.getComicId();
            this.topicId = launchDetail.getTopicId();
            this.continuousMode = launchDetail.isContinuousMode();
        }

        trackPageContext();
        EventBus.getDefault().register(this);
        // Example: a saved Vertical preference whose type is 1 gives verticalMode true; Vertical
        // with type 0, or any other mode, gives false.
        boolean actualVerticalMode = defaultScrollMode == PageScrollMode.Vertical
                && defaultScrollMode.type == 1;
        setVerticalMode(actualVerticalMode);
        this.pendingRefresh = false;
    }

    /**
     * 获取指定漫画ID的数据缓存
     *
     * @param comicId 漫画ID
     * @return 漫画数据
     */
    public ComicInfiniteData getCachedData(long comicId) {
        // A hit also marks the entry as most recently used, which changes which chapter LruCache
        // drops first.
        return this.comicDataCache.get(comicId);
    }

    public LaunchComicFromData getLaunchFrom() {
        return launchFrom;
    }

    /**
     * 添加到缓存
     *
     * @param comicId   漫画ID
     * @param comicData 漫画信息
     */
    public void putComicData(long comicId, ComicInfiniteData comicData) {
        // Caches before handleComicLoaded and the event, so receivers of COMIC_DETAIL_ADDED can
        // already read the chapter through getCachedData. A put for an existing id replaces it;
        // comicData must be non-null, since getComicDetail is called on it.
        comicDataCache.put(comicId, comicData);

        handleComicLoaded(comicData);

        if (comicData.getComicDetail() != null) {
            postDataChanged(DataChangedEvent.Type.COMIC_DETAIL_ADDED, comicData.getComicDetail());
        }
    }

    /**
     * 保存评论数据
     *
     * @param comicId
     * @param response
     */
    public void putCommentFloors(long comicId, ComicCommentFloorsResponse response) {
        // A null response is ignored, so an earlier cached response for that chapter stays in
        // place.
        if (response != null)
            commentCache.put(comicId, response);
    }

    public ComicCommentFloorsResponse getCommentFloors(long comicId) {
        return commentCache.get(comicId);
    }

    /**
     * 清除指定漫画的缓存
     *
     * @param comicId 漫画ID
     */
    public void removeComicData(long comicId) {
        comicDataCache.remove(comicId);
    }

    /**
     * 设置启动参数
     *
     * @param launchDetail 启动参数
     */
    public void setLaunchDetail(LaunchComicDetail launchDetail) {
        this.launchDetail = launchDetail;
    }

    /**
     * Resets the provider for a new launch intent: both caches are emptied and the scroll mode is
     * re-read from preferences before the new launch detail is parsed.
     */
    public void reloadFromIntent(Intent intent) {
        this.comicDataCache.evictAll();
        this.commentCache.evictAll();
        this.topicId = -1;
        refreshScrollMode();
        LaunchComicDetail newDetail = LaunchComicDetail.fromIntent(intent);
        // topicId was just set to -1, so this compares the new launch topic with -1: flags,
        // favourite, recommended authors and label link are cleared unless the new launch carries
        // topic id -1. Example: a launch for topic 42 clears them.
        if (newDetail == null || newDetail.getTopicId() != this.topicId) {
            flags.clear();
            favourite = false;
            recommendAuthors = null;
            labelLink = null;
        }
        this.launchDetail = newDetail;
        // comicId is replaced only when the intent carries key_from_out as true; otherwise the
        // previous comicId stays, and trackedComicId below follows whichever value remains.
        if (intent != null && intent.getBooleanExtra("key_from_out", false) && this.launchDetail != null) {
            this.comicId = launchDetail.getComicId();
        }
        trackedComicId = comicId;
    }

    /**
     * 获取已缓存的Comic ID 列表
     *
     * @return Comic ID迭代器
     */
    public Iterator<Long> getCachedComicIds() {
        // Iterates a copy taken by snapshot, so later puts or evictions do not disturb the
        // iteration, but a listed chapter may be gone by the time it is read back.
        return comicDataCache.snapshot().keySet().iterator();
    }

    /**
     * A None preference leaves scrollMode unchanged; any other saved mode replaces it, while
     * defaultScrollMode always takes the saved value.
     */
    public void refreshScrollMode() {
        defaultScrollMode = BizPreferenceUtils.getPageScrollMode();
        if (defaultScrollMode != PageScrollMode.None) {
            scrollMode = defaultScrollMode;
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * A page that is finishing shows no more float windows.
     */
    public boolean isFloatWindowDisabled() {
        return !enabled;
    }

    /**
     * 清空漫画数据缓存，只保留指定漫画的数据
     *
     * @param comicId 漫画ID
     */
    public void retainOnlyComicData(long comicId) {
        // The entry is read before evictAll so it can be put back; if the chapter was not cached,
        // the cache ends up empty.
        ComicInfiniteData data = comicDataCache.get(comicId);
        comicDataCache.evictAll();
        if (data != null) {
            comicDataCache.put(comicId, data);
        }
    }

    /**
     * 创建View Items数据，用于显示
     *
     * @return View items list
     */
    public List<ViewItemData> buildItemsForComic(long comicId) {
        // Returns null, not an empty list, when the chapter or its detail is not cached, so
        // callers must check for null.
        ComicInfiniteData temp = comicDataCache.get(comicId);
        ComicDetailResponse detail = null;
        if (temp != null) {
            detail = temp.getComicDetail();
            if (detail != null) {
                return buildViewItems(detail);
            }
        }
        return null;
    }

    /**
     * 从漫画信息结构构建View Item
     *
     * @param comicDetail 漫画信息
     * @return View Item列表
     */
    public List<ViewItemData> buildViewItems(ComicDetailResponse comicDetail) {
        // Produces one row per image followed by optional extra rows; the list order is the order
        // the reader shows them in.
        List<ViewItemData> items = new ArrayList<>();

        long comicId = comicDetail.getComicId();
        int comicType = comicDetail.getComicType();
        // Every image row shares one view type: 102 when ComicUtil.isOrderOne accepts the current
        // scroll mode, otherwise 101.
        int viewType = ComicUtil.isOrderOne(scrollMode) ? 102 : 101;
        // Shelf chapters get plain image rows with no last-image mark or image info; other
        // chapters mark the final image and attach the image info found at the same index.
        if (comicDetail.isShelf()) {
            if (comicDetail.getImageSize() > 0) {
                String[] images = comicDetail.getImages();
                for (String image : images) {
                    ViewItemData item = new ViewItemData(comicId);
                    item.setComicType(comicType);
                    item.setPosition(viewType);
                    item.setData(image);
                    item.setFromCache(comicDetail.isFromCache());

                    items.add(item);
                }
            }
        } else {
            if (comicDetail.getImageSize() > 0) {
                String[] images = comicDetail.getImages();
                ComicDetailImageInfo[] imageInfos = comicDetail.getImageInfos();
                int imageLen = images.length;

                for (int i = 0; i < imageLen; i++) {
                    ViewItemData item = new ViewItemData(comicId);
                    item.setComicType(comicType);
                    item.setPosition(viewType);
                    item.setData(images[i]);
                    item.setLastImage(i == imageLen - 1);
                    item.setImageInfo(Utility.getOrNull(imageInfos, i));
                    item.setFromCache(comicDetail.isFromCache());

                    items.add(item);
                }
            }//end if
        }//end else

        // Top rows are inserted at index 0, so they go in after the images; bottom rows follow
        // only for viewable chapters. Example: a viewable 3-image chapter in continuous vertical
        // mode that is its topic's first comic gives the first-comic row, 3 image rows, then
        // widget and navigation rows.
        addVerticalTopItems(items, comicDetail);

        if (comicDetail.isCanView()) {
            addVerticalBottomItems(items, comicDetail);
        }

        return items;
    }

    /**
     * 构建竖屏阅读时，在图片之前的内容
     *
     * @param viewItems
     * @param detail
     */
    private void addVerticalTopItems(List<ViewItemData> viewItems, ComicDetailResponse detail) {
        // All three checks must pass: continuous reading, at least one image row, and vertical
        // scrolling; otherwise nothing is added.
        if (!continuousMode) return;
        if (Utility.isEmpty(viewItems)) return;
        if (scrollMode != PageScrollMode.Vertical) return;
        addFirstComicItem(viewItems, detail);
    }

    /**
     * 构建竖屏阅读时，图片列表之后的Item列表
     *
     * @param viewItems
     * @param detail
     */
    private void addVerticalBottomItems(List<ViewItemData> viewItems, ComicDetailResponse detail) {
        // No bottom rows for an empty image list or a non-vertical mode. Order matters: widgets
        // are inserted by index among the image rows first, then the update reminder is appended,
        // then the navigation rows.
        if (Utility.isEmpty(viewItems)) return;
        if (scrollMode != PageScrollMode.Vertical) return;
        addWidgetItems(viewItems, detail);
        addUpdateRemindItem(viewItems, detail);
        addNavigationItems(viewItems, detail);
    }

    /**
     * 构建不可观看的详情Item列表
     *
     * @param scrollVertical 滚动方向，为 -1 时才添加
     * @param comicId        漫画ID
     * @param viewItems      数据列表容器
     * @return 返回Item列表
     */
    public List<ViewItemData> appendUnviewableItem(int scrollVertical, long comicId, List<ViewItemData> viewItems) {

        // Only a scroll direction of -1 outside page-order-one mode can add anything; every other
        // case returns the list untouched.
        if (scrollVertical != -1 || ComicUtil.isPageOrderOne(this)) {
            return viewItems;
        }

        ComicDetailResponse detail = getComicDetail(comicId);
        // The row of type 128 carries the chapter name and is added only for a cached chapter that
        // cannot be viewed.
        if (detail != null && !detail.isCanView()) {
            ViewItemData item = new ViewItemData(comicId);
            item.setPosition(128);
            item.setData(detail.getComicName());
            viewItems.add(item);
        }

        return viewItems;
    }

    /**
     * 连载更新提醒
     * UpdateRemind 为空时不显示
     *
     * @param viewItems
     * @param detail
     */
    private void addUpdateRemindItem(List<ViewItemData> viewItems, ComicDetailResponse detail) {
        // Needs a detail, a topic and non-empty update reminder text; the row of type 120 carries
        // the whole topic.
        if (detail == null) return;
        Topic topic = detail.getTopic();
        if (topic == null) return;
        if (TextUtils.isEmpty(topic.getUpdateRemind())) return;
        ViewItemData item = new ViewItemData(detail.comicId());
        item.setPosition(120);
        item.setData(topic);
        viewItems.add(item);
    }

    /**
     * 把Widget添加到即将显示的列表中
     *
     * @param viewItems 数据容器
     * @param detail    漫画详情
     */
    public void addWidgetItems(List<ViewItemData> viewItems, ComicDetailResponse detail) {
        if (detail == null || detail.getSparseWidgets() == null) {
            return;
        }

        SparseArray<Widget> widgets = detail.getSparseWidgets();
        long comicId = detail.getComicId();
        // SparseArray keys run in ascending order, and each key is the index to insert at in the
        // list as it stands at that moment, earlier inserted widgets included. Keys below 0 or
        // above the current size are skipped, and a key equal to the size appends. Example: with 3
        // image rows and widgets at keys 1 and 5, the first lands at index 1 (size becomes 4) and
        // the second is skipped because 5 > 4.
        for (int i = 0, len = widgets.size(); i < len; i++) {
            int position = widgets.keyAt(i);
            if (position < 0 || position > viewItems.size()) continue;
            Widget widget = widgets.get(position);

            ViewItemData item = new ViewItemData(comicId);
            item.setData(widget);
            item.setPosition(118);
            viewItems.add(position, item);
        }
    }

    /**
     * 漫画页面底部的内容
     *
     * @param viewItems
     * @param detail
     */
    public void addNavigationItems(List<ViewItemData> viewItems, ComicDetailResponse detail) {
        // Adds in this order: the previous-comic row of type 100, which goes to index 0, then the
        // action area, remind label and related authors rows at the end.
        if (detail == null) {
            return;
        }

        addPreviousComicItem(viewItems, detail, 100);
        addActionAreaItem(viewItems, detail);
        addRemindLabelItem(viewItems, detail);
        addRelatedAuthorsItem(viewItems, detail);
    }

    public void addFirstComicItem(List<ViewItemData> viewItems, ComicDetailResponse detail) {
        if (detail == null) {
            return;
        }
        long comicId = detail.getComicId();

        Topic topic = detail.getTopic();
        // Only the topic's first comic gets the row of type 127, placed at index 0 ahead of
        // everything already in the list.
        if (topic != null && topic.getFirstComic() != null && topic.getFirstComic().getId() == comicId) {
            ViewItemData itemData = new ViewItemData(comicId);
            itemData.setPosition(127);
            itemData.setData(detail.getTopic());
            viewItems.add(0, itemData);
        }
    }

    /**
     * 创建末尾Item
     *
     * @param detail
     * @return
     */
    public List<ViewItemData> buildBottomItems(ComicDetailResponse detail) {

        // A null detail gives an empty list; otherwise the list holds the previous-comic row of
        // type 119 when it applies and always the action area row.
        List<ViewItemData> items = new ArrayList<>();
        if (detail == null) return items;

        addPreviousComicItem(items, detail, 119);
        addActionAreaItem(items, detail);

        return items;
    }

    public void addPreviousComicItem(List<ViewItemData> items, ComicDetailResponse detail, int type) {
        //第一话没有上一话
        if (ComicUtil.isOrderOne(scrollMode) || (detail != null && detail.getPrevious_comic_id() <= 0)) {
            long comicId = detail.getComicId();
            ViewItemData item = new ViewItemData(comicId);
            item.setPosition(type);
            items.add(0, item);
        }
    }

    public void addActionAreaItem(List<ViewItemData> items, ComicDetailResponse detail) {

        if (detail == null) return;

        long comicId = detail.getComicId();

        // Add action area
        ViewItemData item = new ViewItemData(comicId);
        // Type 103 row wrapping the whole detail in an InfiniteActionArea; every non-null detail
        // gets one.
        item.setPosition(103);
        item.setData(new InfiniteActionArea(detail));

        items.add(item);
    }

    public void addRemindLabelItem(List<ViewItemData> items, ComicDetailResponse detail) {
        // Release builds get no remind label row at all.
        if (BuildExtKt.isReleaseBuild()) {
            return;
        }
        if (detail == null) return;

        long comicId = detail.getComicId();

        ViewItemData item = new ViewItemData(comicId);
        // Data is a two-element array of the previous then the next chapter label, or two nulls
        // when the detail has no remind label.
        item.setData(detail.getComicRemindLabel() != null ? new String[]{detail.getComicRemindLabel().getPreviousComicRemindLabel(), detail.getComicRemindLabel().getNextComicRemindLabel()} : new String[2]);
        item.setPosition(104);
        items.add(item);
    }

    public void addRelatedAuthorsItem(List<ViewItemData> items, ComicDetailResponse detail) {

        // detail must be non-null here. When the related author list is null or empty, the topic's
        // own author is used instead; no row is added if both are missing.
        long comicId = detail.getComicId();

        Topic topic = detail.getTopic();
        if (topic == null) {
            return;
        }
        List<User> relatedAuthorList = topic.getRelatedAuthors();

        if (relatedAuthorList == null) {
            relatedAuthorList = new ArrayList<>();
        }

        if (Utility.isEmpty(relatedAuthorList)) {
            User user = topic.getUser();
            if (user != null) {
                relatedAuthorList.add(user);
            }
        }

        // 漫画师信息 & 合作漫画师信息
        if (!Utility.isEmpty(relatedAuthorList)) {
            ViewItemData item = new ViewItemData(comicId);
            item.setData(relatedAuthorList);
            item.setPosition(111);
            items.add(item);
        }
    }

    public void addPlaceholderItem(List<ViewItemData> items, long comicId) {
        ViewItemData item = new ViewItemData(comicId);
        // Row of type 114 with no data.
        item.setPosition(114);
        items.add(item);
    }

    /**
     * 漫画评论内容
     *
     * @return 漫画评论和板块标题
     */
    public List<ViewItemData> buildCommentSection(long comicId, List<ViewItemData> viewItems, ComicCommentFloorsResponse commentResponse) {

        // 没有漫画详情则不显示后续内容
        ComicDetailResponse comicDetail = getComicDetail(comicId);
        // Nothing is appended when the chapter detail is not cached.
        if (comicDetail == null) {
            return viewItems;
        }

        // 评论内容
        appendCommentItems(comicId, viewItems, commentResponse);

        // The placeholder row follows the comments only when the chapter has a next chapter and is
        // viewable by ComicUtil's checks.
        if (!ComicUtil.hasNoNextComic(comicDetail) && ComicUtil.isViewable(comicDetail)) {
            addPlaceholderItem(viewItems, comicId);
        }

        return viewItems;
    }

    /**
     * 添加评论的Item列表，包括标题，空提示和全部评论
     *
     * @param comicId
     * @param viewItems
     * @param commentResponse
     * @return
     */
    public List<ViewItemData> appendCommentItems(long comicId, List<ViewItemData> viewItems,
                                                 ComicCommentFloorsResponse commentResponse) {
        // Release builds get no comment rows; the list comes back unchanged.
        if (BuildExtKt.isReleaseBuild()) {
            return viewItems;
        }

        //全部评论
        ComicDetailResponse comicInfo = getComicDetail(comicId);
        // For a viewable chapter the section starts with a title row of type 105, then either one
        // row of type 106 per comment floor plus a closing row of type 108, or a single
        // empty-state row of type 107 when the response is null or has no floors. Example: 2
        // floors give title, floor, floor, all-comments.
        if (comicInfo != null && comicInfo.isCanView()) {
            ViewItemData itemData = new ViewItemData(comicId);
            itemData.setData(UIUtil.getString(R.string.comment));
            itemData.setPosition(105);
            viewItems.add(itemData);

            if (commentResponse != null && !Utility.isEmpty(commentResponse.getCommentFloors())) {

                for (MediaCommentModel floorModel : commentResponse.getCommentFloors()) {
                    ViewItemData floorItem = new ViewItemData(comicId);
                    floorItem.setPosition(106);
                    floorItem.setData(floorModel);

                    viewItems.add(floorItem);
                }

                //添加全部评论
                ViewItemData allCommentItem = new ViewItemData(comicId);
                allCommentItem.setPosition(108);
                viewItems.add(allCommentItem);
                //  end 全部评论
            } else {
                ViewItemData emptyItem = new ViewItemData(comicId);
                emptyItem.setPosition(107);
                viewItems.add(emptyItem);
            }
            //    end 评论内容
        }
        return viewItems;
    }


    public PageScrollMode getScrollMode() {
        // Returning Vertical first sets its type to 0; PageScrollMode.Vertical is a shared
        // constant, so any later read of its type, including the check in applyScrollMode, sees 0
        // until something sets it again.
        if (scrollMode == PageScrollMode.Vertical) {
            scrollMode.type = 0;
        }
        return scrollMode;
    }

    public void setScrollMode(PageScrollMode scrollMode) {
        // Changes only the current mode; unlike applyScrollMode it leaves defaultScrollMode and
        // the vertical flag alone. PAGE_MODE is posted on every call, even when the mode is
        // unchanged.
        this.scrollMode = scrollMode;
        postDataChanged(DataChangedEvent.Type.PAGE_MODE, scrollMode);
    }

    public PageScrollMode getDefaultScrollMode() {
        return defaultScrollMode;
    }

    public void applyScrollMode(PageScrollMode scrollMode) {
        // Makes the mode both current and default, recomputes the vertical flag, then posts
        // PAGE_MODE. Example: Vertical with type 1 gives true; Vertical after getScrollMode reset
        // its type to 0 gives false.
        this.scrollMode = scrollMode;
        this.defaultScrollMode = scrollMode;
        boolean actualVerticalMode = scrollMode == PageScrollMode.Vertical
                && defaultScrollMode.type == 1;
        setVerticalMode(actualVerticalMode);
        postDataChanged(DataChangedEvent.Type.PAGE_MODE, scrollMode);
    }

    /**
     * The image the reader was asked to open at, or -1 when the launch names none.
     */
    public int getTargetPosition() {
        // A read position of 0 also maps to -1, since only values above 0 count.
        return launchDetail != null && launchDetail.getReadPosition() > 0 ? launchDetail.getReadPosition() : -1;
    }

    public LaunchComicDetail getLaunchDetail() {
        return launchDetail;
    }

    public long getAdjacentComicId(int comparePosition, ComicDetailResponse detailResponse) {

        long triggerComicId = -1;

        // A comparePosition of -1 picks the next chapter id and 1 the previous one; any other
        // value returns -1. detailResponse must be non-null for those two cases.
        switch (comparePosition) {
            case -1:
                triggerComicId = detailResponse.getNext_comic_id();
                break;
            case 1:
                triggerComicId = detailResponse.getPrevious_comic_id();
                break;
        }

        return triggerComicId;
    }

    public ScrollInfo getScrollInfo() {
        return scrollInfo;
    }


    public void setScrollInfo(ScrollInfo scrollInfo) {
        // The value is stored before the SCROLL_INFO event is posted.
        this.scrollInfo = scrollInfo;
        postDataChanged(DataChangedEvent.Type.SCROLL_INFO, scrollInfo);
    }

    private void postDataChanged(DataChangedEvent.Type type, Object data) {
        // Each change event carries the host activity, fetched at post time, so receivers can tell
        // which reader page it came from.
        BaseMvpActivity activity = controllerAccess.getMvpActivity();
        DataChangedEvent event = new DataChangedEvent(type, activity, data);
        event.post();
    }

    public void postPreComic(Object data) {
        postDataChanged(DataChangedEvent.Type.PRE_COMIC, data);
    }

    public void postNextComic(Object data) {
        postDataChanged(DataChangedEvent.Type.NEXT_COMIC, data);
    }

    public ComicDetailResponse getCurrentComicDetail() {
        // Null when no positive current chapter is set or that chapter is not in the cache.
        if (ComicUtil.isPositiveId(currentComicId)) {
            ComicInfiniteData cache = getCachedData(currentComicId);
            return (cache == null) ? null : cache.getComicDetail();
        }
        return null;
    }

    public ComicDetailResponse getComicDetail(long comicId) {
        if (!ComicUtil.isPositiveId(comicId)) {
            return null;
        }
        ComicInfiniteData cache = getCachedData(comicId);
        return cache == null ? null : cache.getComicDetail();
    }

    public long getCurrentComicId() {
        return currentComicId;
    }

    public void setCurrentComic(long currentComicId, boolean reset) {
        // Ids that ComicUtil.isPositiveId rejects are ignored with no side effect at all.
        if (!ComicUtil.isPositiveId(currentComicId)) {
            return;
        }
        trackedComicId = currentComicId;
        // CURRENT_COMIC and the tracking fields go out only when the chapter changes or reset is
        // true; the event is posted even when the detail is not cached, with null data, while
        // name, paid and viewable flags are tracked only when it is.
        if (this.currentComicId != currentComicId || reset) {
            this.currentComicId = currentComicId;
            ComicDetailResponse comicDetail = getComicDetail(currentComicId);
            postDataChanged(DataChangedEvent.Type.CURRENT_COMIC, comicDetail);
            if (comicDetail != null) {
                controllerAccess.addData2TrackContext("ComicName", comicDetail.getComicName());
                controllerAccess.addData2TrackContext("TopicName", comicDetail.getTopicName());
                controllerAccess.addData2TrackContext("IsPaidComic", comicDetail.isPaid());
                controllerAccess.addData2TrackContext("IsCanView", comicDetail.isCanView());
            }
        }
        // These run on every accepted call, changed or not, so the tracking ids are rewritten and
        // the previous and next loading flags are cleared each time.
        trackPageContext();
        resetLoadingFlags();
    }

    public void switchToComic(long comicId) {
        setCurrentComic(comicId, false);
    }

    public void setCurrentPosition(int position) {
        // The event goes out only on a change, and it is posted before the field takes the new
        // value.
        if (this.currentPosition != position) {
            postDataChanged(DataChangedEvent.Type.CURRENT_POSITION, position);
            this.currentPosition = position;
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setScrollOffset(int scrollOffset) {
        if (this.scrollOffset != scrollOffset) {
            this.scrollOffset = scrollOffset;
        }
    }

    public int getScrollOffset() {
        return scrollOffset;
    }

    public boolean isCommentOnly() {
        return commentOnly;
    }

    /** In comment-only mode the tool bar keeps its place when the keyboard shows. */
    public boolean shouldFixToolBar() {
        return commentOnly;
    }

    public void setCommentOnly(boolean commentOnly) {
        // Repeated calls with the same value are ignored. The SHOW_COMMENT_ONLY action carries the
        // inverse flag: entering comment-only mode posts false.
        if (this.commentOnly == commentOnly)
            return;

        this.commentOnly = commentOnly;
        (new ActionEvent(ActionEvent.Action.SHOW_COMMENT_ONLY,
                controllerAccess.getMvpActivity(),
                !commentOnly)).post();
    }

    public void setRecommendAuthors(List<User> recommendAuthors) {
        // Only the first non-null list is kept; later calls are ignored until reloadFromIntent
        // clears it for a new topic.
        if (this.recommendAuthors != null)
            return;
        this.recommendAuthors = recommendAuthors;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void updateFavourite(long topicId, boolean isFavourite) {
        // Ignored for any topic other than the one held in topicId.
        if (this.topicId == topicId) {
            this.favourite = isFavourite;
        }
    }

    public void updateTopicFav(long topicId, boolean isFavourite) {
        updateFavourite(topicId, isFavourite);
    }

    /**
     * Sets the follow flag of the topic in each cached chapter of that topic, so the next follow
     * tap asks for the other state.
     */
    public void updateTopicFollow(long topicId, boolean follow) {
        // Unlike updateTopicFavourite, this does not require the topic to be the current one and
        // walks the cached values directly.
        for (ComicInfiniteData data : comicDataCache.snapshot().values()) {
            ComicDetailResponse detail = data.getComicDetail();
            if (detail != null && detail.getTopic() != null && detail.getTopic().getId() == topicId) {
                detail.getTopic().setIsFavourite(follow);
            }
        }
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    private void handleComicLoaded(ComicInfiniteData data) {

        // Needs a detail with a topic, otherwise nothing changes. topicId is set before
        // updateFavourite, so the topic check there always matches and the favourite flag follows
        // the loaded chapter's topic.
        if (data == null || data.getComicDetail() == null || data.getComicDetail().getTopic() == null) return;
        Topic topic = data.getComicDetail().getTopic();
        setTopicId(topic.getId());
        trackPageContext();
        updateFavourite(topic.getId(), topic.is_favourite());
        setRecommendAuthors(topic.getRecommendAuthors());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDataEvent(UpdateDataEvent event) {
        // Events from other activities are dropped. Each case casts the payload to the type its
        // event carries; event types not listed are ignored.
        if (!event.isSameActivity(controllerAccess.getMvpActivity())) return;
        switch (event.getType()) {
            case FULL_SCREEN_MODE:
                onFullScreenChanged((Boolean) event.getData());
                break;
            case COMIC_IMAGE_FIRST_DISPLAY:
                notifyFirstImageDisplayed();
                break;
            case READ_PROGRESS_INFO:
                handleReadProgress((ComicComeInInfo) event.getData());
                break;
            case DANMU_SWITCHER:
                danmuOn = (Boolean) event.getData();
                postDataChanged(DataChangedEvent.Type.DANMU_SWITCHER, danmuOn);
                break;
        }
    }

    private void notifyFirstImageDisplayed() {
        // Fires once per provider; nothing here resets firstImageDisplayed.
        if (this.firstImageDisplayed) return;
        this.firstImageDisplayed = true;
        postDataChanged(DataChangedEvent.Type.COMIC_IMAGE_FIRST_DISPLAY, true);
    }

    // 已读进度
    private void handleReadProgress(ComicComeInInfo info) {

        if (info == null) return;
        // The first non-null info is always posted; the comparison below then sees the same id and
        // stops.
        if (readProgressInfo == null) {
            postReadProgress(info);
        }

        // Later infos are posted only when their comic id differs from the last one posted, so
        // repeats for the same chapter are dropped.
        if (info.getComicId() == readProgressInfo.getComicId()) return;
        postReadProgress(info);
    }

    private void postReadProgress(ComicComeInInfo info) {
        readProgressInfo = info;
        DataChangedEvent event = new DataChangedEvent(DataChangedEvent.Type.READ_PROGRESS_INFO,
                controllerAccess.getMvpActivity(), readProgressInfo);
        // Posts straight to the default EventBus rather than through postDataChanged.
        EventBus.getDefault().post(event);
    }

    // end 已读进度

    private void onFullScreenChanged(Boolean fullScreenMode) {
        // Only an actual change is logged and posted.
        if (this.fullScreenMode == fullScreenMode) return;
        this.fullScreenMode = fullScreenMode;
        LogUtils.log(TAG, "漫画页面模式发生改变， " + this.fullScreenMode);
        postDataChanged(DataChangedEvent.Type.FULL_SCREEN_MODE, this.fullScreenMode);
    }

    public boolean isDanmuOn() {
        return danmuOn;
    }

    /**
     * The comment bar's guide shows once per reader page.
     */
    public boolean isCommentGuideShown() {
        return commentGuideShown;
    }

    public void setCommentGuideShown(boolean commentGuideShown) {
        this.commentGuideShown = commentGuideShown;
    }

    public boolean isFullScreenMode() {
        return fullScreenMode;
    }

    public void unregisterEvents() {
        EventBus.getDefault().unregister(this);
    }

    public void updateTopicFavourite(long topicId, boolean isFavourite) {
        // Acts only for the current topic. Ids come from a snapshot and each entry is read again,
        // so one evicted in between is skipped by the null check.
        if (this.topicId != topicId) return;
        Iterator<Long> iterator = getCachedComicIds();
        if (iterator == null) return;
        while (iterator.hasNext()) {
            Long comicId = iterator.next();
            ComicInfiniteData data = comicDataCache.get(comicId);
            if (data == null || data.getComicDetail() == null
                    || data.getComicDetail().getTopic() == null) continue;
            data.getComicDetail().getTopic().setIsFavourite(isFavourite);
        }
    }

    public boolean isFlagSet(int requestInfoFlag) {
        return flags.get(requestInfoFlag, false);
    }

    public long getComicId() {
        // A comicId of 0 is replaced by the current chapter id once that is positive, and the
        // replacement is kept. Example: launched with no comic id and then switched to chapter 88,
        // this returns 88 from then on.
        if (comicId == 0) {
            if (getCurrentComicId() > 0) {
                comicId = getCurrentComicId();
            }
        }
        return comicId;
    }

    public long getTrackedComicId() {
        return trackedComicId;
    }

    public void markFlag(int requestInfoFlag) {
        flags.put(requestInfoFlag, true);
    }

    private void trackPageContext() {
        BaseMvpActivity activity = controllerAccess.getMvpActivity();
        // Silent when the activity or its page context is missing.
        if (activity == null)
            return;

        PageTrackContext context = activity.getPageContext();
        if (context == null)
            return;

        // The current chapter wins when its id is above 0; otherwise the launch comicId is written
        // when it is 0 or more. The topic id is written in every case, even 0 or -1.
        if (currentComicId <= 0) {
            if (comicId >= 0) {
                controllerAccess.addData2TrackContext("ContentId", comicId);
                controllerAccess.addData2TrackContext("ComicID", comicId);
                context.addData("ComicId", comicId);
                context.addData("BelongedComicID", comicId);
            }
        } else {
            controllerAccess.addData2TrackContext("ContentId", currentComicId);
            controllerAccess.addData2TrackContext("ComicID", currentComicId);
            context.addData("ComicId", currentComicId);
            context.addData("BelongedComicID", currentComicId);
        }
        controllerAccess.addData2TrackContext("TopicID", topicId);
        context.addData("BelongedTopicID", topicId);
        context.addData("TopicId", topicId);
    }

    public boolean isPreComicLoading() {
        return preComicLoading;
    }

    public void setPreComicLoading(boolean preComicLoading) {
        this.preComicLoading = preComicLoading;
    }

    public boolean isComicLoading() {
        return comicLoading;
    }

    public void setComicLoading(boolean comicLoading) {
        this.comicLoading = comicLoading;
    }

    public boolean isNextComicLoading() {
        return nextComicLoading;
    }

    public void setNextComicLoading(boolean nextComicLoading) {
        this.nextComicLoading = nextComicLoading;
    }

    public void setPendingRefresh(boolean pendingRefresh) {
        this.pendingRefresh = pendingRefresh;
    }

    public boolean isPendingRefresh() {
        return pendingRefresh;
    }

    private void resetLoadingFlags() {
        setPreComicLoading(false);
        setNextComicLoading(false);
    }

    public int getInitialPosition() {
        return initialPosition;
    }

    public boolean isReady() {
        return ready;
    }

    public void setVerticalMode(boolean vertical) {
        this.verticalMode = vertical;
    }

    public boolean isComicLoaded(long comicId) {
        // False when the chapter is not cached; otherwise the cached data's own loaded state.
        return getCachedData(comicId) != null &&
                getCachedData(comicId).isLoaded();
    }

    /**
     * 内部判断使用的scrollMode判断，业务逻辑需要对纵向滚动模式区分子模式
     * 使用 {@link #getScrollMode()} 获取验证模式
     *
     * @return true表示当前是纵向滚动模式
     */
    public boolean isVerticalScrollMode() {
        return scrollMode == PageScrollMode.Vertical;
    }

    /**
     * Whether the comic widget of that id has already been shown on this page.
     */
    public boolean isWidgetShown(int widgetId) {
        return shownWidgetIds.contains(widgetId);
    }

    public void markWidgetShown(int widgetId) {
        // Adding an id twice has no further effect; ids are never removed.
        shownWidgetIds.add(widgetId);
    }

    /**
     * Whether the next-comic button has played its highlight animation on this page.
     */
    public boolean isSwitchAnimShown() {
        return switchAnimShown;
    }

    public void setSwitchAnimShown(boolean switchAnimShown) {
        this.switchAnimShown = switchAnimShown;
    }

    /**
     * A like on the current comic changed its like state; receivers refresh like counts.
     */
    public void notifyLikeChanged() {
        // Reuses the COMIC_DETAIL_ADDED type with the current detail, which is null when the
        // current chapter is not cached.
        postDataChanged(DataChangedEvent.Type.COMIC_DETAIL_ADDED, getCurrentComicDetail());
    }

    public boolean isMultiPageEnabled() {
        return false;
    }
}
