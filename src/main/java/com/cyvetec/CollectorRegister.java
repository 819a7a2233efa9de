/*
 * Holds static lookup tables for tracking event models. A static initializer fills classByName
 * with 22 pairs of event name and model class when the class is first initialized, so any reader
 * finds them already in place. The other two maps start empty and stay mutable. This class writes
 * only classByName.
 */
package com.cyvetec;

import com.cyvetec.library.tracker.entity.BaseModel;

import java.util.HashMap;
import java.util.Map;

import dordero.asia.fareast.main.rating.RatingStarClick;
import dordero.asia.fareast.main.rating.RatingWindowView;
import dordero.asia.fareast.main.settings.tracker.AllowPush;
import dordero.asia.fareast.main.settings.tracker.PushPopUpsClick;
import dordero.asia.fareast.main.settings.tracker.PushPopUpsView;
import dordero.asia.fareast.main.track.InitializationtimeModel;
import dordero.asia.fareast.tracker.common.CommonClickModel;
import dordero.asia.fareast.tracker.common.CommonPageCloseModel;
import dordero.asia.fareast.tracker.common.CommonPageOpenModel;
import dordero.asia.fareast.tracker.common.CommonVEModel;
import dordero.asia.fareast.tracker.common.EndReadComicModel;
import dordero.asia.fareast.tracker.common.track.model.ClickViewReplyModel;
import dordero.asia.fareast.tracker.common.track.model.CollectionDetailClickModel;
import dordero.asia.fareast.tracker.common.track.model.CreatingCollectionsModel;
import dordero.asia.fareast.tracker.common.track.model.EpisodeBarModel;
import dordero.asia.fareast.tracker.common.track.model.FocusOnAggregationModel;
import dordero.asia.fareast.tracker.common.track.model.HomeRecomdRecItemImpModel;
import dordero.asia.fareast.tracker.common.track.model.RankingPagePVModel;
import dordero.asia.fareast.tracker.common.track.model.VisitCollectionDetailsModel;
import dordero.asia.fareast.tracker.common.track.model.VisitPostRewardListModel;
import dordero.asia.fareast.tracker.common.track.model.VisitRedeemCodeModel;
import dordero.asia.fareast.tracker.common.track.model.VisitVideoCommentListModel;

/**
 * Final, with only static fields. Nothing here needs an instance.
 */
public final class CollectorRegister {
    /**
     * Has the same key and value types as modelCache. Nothing here puts into either map, so a get
     * on one returns null until a caller adds an entry.
     */
    public static final Map<Class, BaseModel> modelByClass = new HashMap<>();
    public static final Map<Class, BaseModel> modelCache = new HashMap<>();
    /**
     * The values are raw Class objects, so the compiler does not check that they are BaseModel
     * subclasses. Keys are event names, which are not always the class's simple name. For example,
     * get("CommonVEModel") returns null because that class is stored under "ContentView".
     */
    public static final Map<String, Class> classByName = new HashMap<>();

    static {
        // All 22 keys are distinct and so are all 22 classes. No put overwrites another, and the
        // map can be inverted without collisions.
        classByName.put("AllowPush", AllowPush.class);
        classByName.put("PushPopUpsView", PushPopUpsView.class);
        classByName.put("PushPopUpsClick", PushPopUpsClick.class);
        classByName.put("Initializationtime", InitializationtimeModel.class);
        classByName.put("RatingStarClick", RatingStarClick.class);
        classByName.put("RatingWindowView", RatingWindowView.class);
        // Here the key has nothing in common with the class name. Lookups must use the key exactly
        // as spelled in these puts, not a name derived from the class.
        classByName.put("ContentView", CommonVEModel.class);
        classByName.put("PageClose", CommonPageCloseModel.class);
        classByName.put("ClickButton", CommonClickModel.class);
        classByName.put("RankingPagePV", RankingPagePVModel.class);
        classByName.put("VisitVideoCommentList", VisitVideoCommentListModel.class);
        classByName.put("ClickViewReply", ClickViewReplyModel.class);
        classByName.put("VisitRedeemCode", VisitRedeemCodeModel.class);
        classByName.put("CollectionDetailClick", CollectionDetailClickModel.class);
        classByName.put("VisitCollectionDetails", VisitCollectionDetailsModel.class);
        classByName.put("HomeRecomdRecItemImp", HomeRecomdRecItemImpModel.class);
        classByName.put("VisitPostRewardList", VisitPostRewardListModel.class);
        classByName.put("FocusOnAggregation", FocusOnAggregationModel.class);
        classByName.put("CreatingCollections", CreatingCollectionsModel.class);
        // HashMap keys match character for character, so callers must pass "EpisodesLmp" exactly
        // as written to get EpisodeBarModel.
        classByName.put("EpisodesLmp", EpisodeBarModel.class);
        classByName.put("PageOpen", CommonPageOpenModel.class);
        classByName.put("EndReadComic", EndReadComicModel.class);
    }
}
