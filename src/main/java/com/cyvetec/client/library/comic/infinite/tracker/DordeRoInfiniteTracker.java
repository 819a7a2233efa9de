/*
 * Records reading analytics for comics shown in an infinite reader. trackComicEvents runs
 * page-progress tracking and then end-read tracking for the same image position. Progress writes
 * the comic id, a near-bottom flag and a read percent into the page's TrackContext, then hands
 * that context to the IKKComicInfiniteService found through ARouter. End-read passes a JSON object
 * to the same service and ends the comic's tracking in EndReadComicManager. A static activeId
 * holds the current active id, replaced by setActiveId and reset only by a matching clearActiveId.
 */
package com.cyvetec.client.library.comic.infinite.tracker;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import com.cyvetec.android.arouter.launcher.ARouter;
import com.cyvetec.client.library.comic.infinite.api.provider.other.IKKComicInfiniteService;
import com.cyvetec.comic.comicdetails.model.SourceData;
import com.cyvetec.comic.librarybusinesscomicbase.tracker.ReadTopicModel;
import com.cyvetec.comic.manager.DataCategoryManager;
import com.cyvetec.comic.rest.model.API.ComicDetailResponse;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.collector.trackcontext.IPageTrackContext;
import com.cyvetec.library.collector.trackcontext.PageTrackContext;
import com.cyvetec.library.tracker.TrackContext;
import com.cyvetec.track.EndReadComicManager;

import org.json.JSONObject;

public class DordeRoInfiniteTracker {
    /**
     * Shared static state in which 0 means no active id, so clearActiveId treats 0 as nothing to
     * clear.
     */
    private static int activeId;

    public static void onComicLoaded(ComicDetailResponse comicDetailResponse) {
    }

    public static void onIdsChanged(Long topicId, Long comicId) {
    }

    public static void onComicSourceSelected(ComicDetailResponse comicDetailResponse, int position, Parcelable sourceData, String extraInfo) {
    }

    // for read comic
    public static void trackReadComic(ComicDetailResponse comicDetail, int postion, String eventFrom) {
        // The trigger page is fixed as "ComicPage", and only the non-null parts of the detail and
        // its topic are copied in, so a null comicDetail still yields a model carrying the gender
        // type.
        ReadTopicModel readTopicModel = ReadTopicModel.create().triggerPage("ComicPage");
        if (comicDetail != null) {
            readTopicModel.triggerOrderNumber(comicDetail.getSerial_no()).comicId(comicDetail.getId())
                    .comicName(comicDetail.getTitle());
            if (comicDetail.getTopic() != null) {
                readTopicModel.topicId(comicDetail.getTopic().getId())
                        .topicName(comicDetail.getTopic().getTitle());
                if (comicDetail.getTopic().getCategory() != null && comicDetail.getTopic().getCategory().length > 0) {
                    // Category names are joined with commas, so {"Romance","Drama"} becomes
                    // "Romance,Drama"; an empty array skips this step instead of setting an empty
                    // value.
                    readTopicModel.category(TextUtils.join(",", comicDetail.getTopic().getCategory()));
                }
                if (comicDetail.getTopic().getUser() != null) {
                    readTopicModel.authorId(comicDetail.getTopic().getUser().getId())
                            .nickName(comicDetail.getTopic().getUser().getNickname());
                }
            }
        }

        readTopicModel.genderType(DataCategoryManager.getInstance().getGenderType());
    }

    /** The reader's topic button: tracked as a read of the comic from that entry. */
    public static void trackTopicClick(ComicDetailResponse comicDetail, int position, String eventFrom) {
        trackReadComic(comicDetail, position, eventFrom);
    }

    public static void onComicSourceSelected(ComicDetailResponse comic, int position, SourceData sourceData, String eventFrom) {
    }

    public static void trackFavorite(ComicDetailResponse comicDetail, int favSourceCode, SourceData sourceData, String sourcePageId) {
        // Calls getTopicId directly, so comicDetail must be non-null here or a
        // NullPointerException is thrown.
        LogUtil.log("DordeRoInfiniteTracker", "favorite topic ", comicDetail.getTopicId(), " from ", favSourceCode, " ", sourcePageId);
    }

    public static void trackCancelFavorite(ComicDetailResponse comicDetail) {
        LogUtil.log("DordeRoInfiniteTracker", "cancel favorite topic ", comicDetail.getTopicId());
    }

    public static void onLongStringEvent(long position, String event) {
    }

    public static void trackComicEvents(Context context, long id, ComicDetailResponse mComicDetailResponse, int
            position) {
        // Progress runs first, so the service already holds a context with ComicID, ToBottom and
        // ReadPer when end-read calls handleJsonAction.
        trackPageProgress(context, id, mComicDetailResponse, position);

        trackEndRead(context, id, mComicDetailResponse, position);
    }

    public static void trackEndRead(Context context, long id, ComicDetailResponse mComicDetailResponse, int position) {
        // Nothing happens unless the id is positive and both the detail and its topic are present.
        if (id > 0 && mComicDetailResponse != null && mComicDetailResponse.getTopic() != null) {
            JSONObject params = new JSONObject();

            // The service is looked up on every call; if ARouter returns null, only
            // EndReadComicManager is told about the end of reading.
            IKKComicInfiniteService dordeRoInfiniteProvider = ARouter.getInstance().navigation(IKKComicInfiniteService.class);
            if (dordeRoInfiniteProvider != null) {
                dordeRoInfiniteProvider.handleJsonAction(params, context);
            }

            EndReadComicManager.INSTANCE.endTrack(context, id);
        }
    }

    public static void trackPageProgress(Context context, long id, ComicDetailResponse mComicDetailResponse, int
            position) {
        // The context must implement IPageTrackContext to supply the page context that the data is
        // written into.
        if (id > 0 && mComicDetailResponse != null && mComicDetailResponse.getTopic() != null
                && context instanceof IPageTrackContext) {
            PageTrackContext trackContext = ((IPageTrackContext) context).getPageContext();
            if (trackContext == null || mComicDetailResponse == null) {
                return;
            }

            long comicId = mComicDetailResponse.comicId();
            // Integer percent of images reached, e.g. imageSize 20 and position 4 give (5*100)/20
            // = 25, and imageSize 3 at position 0 gives 33. Any position at or past the size gives
            // 100, so with imageSize 0 and position 0 the division is not reached.
            int progress = position >= mComicDetailResponse.getImageSize() ? 100 : ((position + 1) * 100 /
                    mComicDetailResponse.getImageSize());
            // counts as reaching the bottom when at most three images remain
            boolean toBottom = (mComicDetailResponse.getImageSize() - (position + 1)) <= 3;

            addComicTrackData(trackContext.getTrackContext(), comicId, toBottom, progress);
        }
    }

    private static void addComicTrackData(TrackContext trackContext, long comicId, boolean toBottom, int
            progress) {
        // Without a track context, neither the data nor the service is updated.
        if (trackContext == null) {
            return;
        }

        trackContext.addData("ComicID", comicId)
                .addData("ToBottom", toBottom)
                .addData("ReadPer", progress);

        // ComicID, ToBottom and ReadPer (the ReadComic event's read percent) are added before the service receives the context.
        IKKComicInfiniteService dordeRoInfiniteProvider = ARouter.getInstance().navigation(IKKComicInfiniteService.class);

        if (dordeRoInfiniteProvider != null) {
            // The service receives the same context object that the three values were just added
            // to.
            dordeRoInfiniteProvider.setTrackContext(trackContext);
        }
    }

    public static void checkLastImage(long id, ComicDetailResponse mComicDetailResponse) {
        // Details with three or fewer images return at once.
        if (mComicDetailResponse == null || mComicDetailResponse.getImageSize() <= 3) {
            return;
        }

        if (id > 0 && id < (mComicDetailResponse.getImageSize())) {
            if (id == (mComicDetailResponse.getImageSize())) {

            }
        }
    }


    public static void setActiveId(int activeId, String backAction) {
        // Overwrites any earlier active id unconditionally.
        DordeRoInfiniteTracker.activeId = activeId;
    }

    public static void clearActiveId(int activeId) {
        if (DordeRoInfiniteTracker.activeId == 0) {
            return;
        }

        // Only a matching id resets the state, e.g. with 7 active, clearActiveId(5) keeps 7 while
        // clearActiveId(7) sets it to 0.
        if (DordeRoInfiniteTracker.activeId == activeId) {
            DordeRoInfiniteTracker.activeId = 0;
        }
    }

}
