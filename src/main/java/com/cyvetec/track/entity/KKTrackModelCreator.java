/*
 * Builds analytics event models from an EventType, choosing the concrete model class with a switch
 * and passing the event type to its constructor. Each call creates a new instance, and nothing is
 * cached. Types with no case give null. newInstance is a static shortcut that makes a throwaway
 * creator and casts the result to whatever model type the caller expects.
 */
package com.cyvetec.track.entity;

import com.cyvetec.comic.librarybusinesscomicbase.tracker.ClickButtonModel;
import com.cyvetec.comic.librarybusinesscomicbase.tracker.ReadTopicModel;
import com.cyvetec.library.account.track.entity.LoginSceneModel;
import com.cyvetec.library.tracker.EventType;
import com.cyvetec.library.tracker.entity.AliveDurationModel;
import com.cyvetec.library.tracker.entity.BaseModel;
import com.cyvetec.library.tracker.entity.IModelCreator;
import com.cyvetec.library.tracker.entity.OpenDurationModel;
import com.cyvetec.library.tracker.entity.StableStatusModel;

/**
 * 神策模型创建器，通过EventType创建具体模型
 */
@Deprecated
public class KKTrackModelCreator implements IModelCreator {

    /**
     * The cast is unchecked, so a mismatch fails only where the result is used. For example,
     * requesting a ClickButtonModel for ReadTopic throws ClassCastException in the caller. It also
     * returns null for unlisted event types.
     */
    @Deprecated
    public static <T extends BaseModel> T newInstance(EventType eventName) {
        return (T) new KKTrackModelCreator().createModel(eventName);
    }

    @Override
    @Deprecated
    public BaseModel createModel(EventType eventName) {
        // This stays null for any EventType without a case below, and that null is returned.
        BaseModel baseModel = null;
        // Switching on a null enum throws NullPointerException, so eventName must not be null.
        switch (eventName) {
            case AliveDuration:
                baseModel = new AliveDurationModel(eventName);
                break;
            case OpenDuration:
                baseModel = new OpenDurationModel(eventName);
                break;
            case StableStatus:
                baseModel = new StableStatusModel(eventName);
                break;
            case StartApp:
                baseModel = new StartAppModel(eventName);
                break;
            case FavGuidePopup:
                baseModel = new FavGuidePopupModel(eventName);
                break;
            case CarouselExposure:
                baseModel = new CarouselExposureModel(eventName);
                break;
            case RechargeVoucher:
                baseModel = new RechargeVoucherModel(eventName);
                break;
            case Consume:
                baseModel = new ConsumeModel(eventName);
                break;
            // The models for ClickButton, ReadTopic and LoginScene come from other packages; the
            // rest, apart from the three library models above, come from this package.
            case ClickButton:
                baseModel = new ClickButtonModel(eventName);
                break;
            case UserDefinedTabFindPageClk:
                baseModel = new UserDefinedTabFindPageClkModel(eventName);
                break;
            case VisitSubFindCat:
                baseModel = new VisitSubFindCatModel(eventName);
                break;
            case ItemEntryClick:
                baseModel = new ItemEntryClickModel(eventName);
                break;
            case ReadTopic:
                baseModel = new ReadTopicModel(eventName);
                break;
            case LoginScene:
                baseModel = new LoginSceneModel(eventName);
                break;
            case VisitSubThirdFindCat:
                baseModel = new VisitSubThirdFindCatModel(eventName);
                break;
        }
        return baseModel;
    }
}
