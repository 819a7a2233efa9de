/*
 * Builds and sends a Consume tracking event after a comic purchase. trackComicPay first asks
 * KKBRechargeManager for the user's recharge track data, and the event is built only inside that
 * callback. reportConsumeTrack fills the shared Consume model in a fixed order: chapter data from
 * pay, prices from the order in response, then values from param, which overwrite some earlier
 * ones. Ad payment, totals and VIP data from the track, and the trigger topic come next. The event
 * is finally sent through KKTrackAgent and, when available, the IKKPayService.
 */
package com.cyvetec.pay.tracker;

import android.content.Context;
import android.text.TextUtils;

import com.cyvetec.android.arouter.launcher.ARouter;
import com.cyvetec.comic.launch.LaunchComicDetail;
import com.cyvetec.comic.rest.model.API.ComicPayResultResponse;
import com.cyvetec.comic.rest.model.ComicOrder;
import com.cyvetec.comic.rest.model.PayInfo;
import com.cyvetec.library.base.Global;
import com.cyvetec.library.base.utils.ActivityUtils;
import com.cyvetec.library.client.pay.api.provider.other.IKKPayService;
import com.cyvetec.library.tracker.EventType;
import com.cyvetec.library.tracker.manager.KKTrackAgent;
import com.cyvetec.pay.comic.api.ComicDataForPay;
import com.cyvetec.pay.comic.consume.param.ComicPayParam;
import com.cyvetec.pay.comic.listener.IComicPayReportData;
import com.cyvetec.pay.kkb.track.KKBRechargeTrack;
import com.cyvetec.pay.kkb.track.KKBRechargeTrackKt;
import com.cyvetec.pay.kkb.track.present.KKBRechargeManager;
import com.cyvetec.pay.kkb.track.present.RechargeRequestForTrack;
import com.cyvetec.pay.util.PayTrackUtil;
import com.cyvetec.track.entity.ConsumeModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ComicPayTracker {
    public static void trackComicPay(final Context context, final ComicDataForPay pay, final ComicPayResultResponse response, final ComicPayParam param, final int couponType, final boolean borrowPaid, final boolean adPaid, final String adPaidType) {
        // The consume report waits for this asynchronous recharge lookup, because several fields
        // come from the returned KKBRechargeTrack.
        KKBRechargeManager.INSTANCE.trackRecharge(Global.getContext(), new RechargeRequestForTrack(), new Function1<KKBRechargeTrack, Unit>() {
            @Override
            public Unit invoke(KKBRechargeTrack track) {
                reportConsumeTrack(context, pay, response, param, couponType, borrowPaid, adPaid, adPaidType, track);
                return null;
            }
        });
    }

    private static void reportConsumeTrack(Context context, ComicDataForPay pay, ComicPayResultResponse response, ComicPayParam param, int couponType, boolean borrowPaid, boolean adPaid, String adPaidType, KKBRechargeTrack track) {
        // Uses the Consume model held by the tracking agent, so the fields set here are the ones
        // sent by track(EventType.Consume) below.
        ConsumeModel consumeModel = (ConsumeModel) KKTrackAgent.getInstance().getModel(EventType.Consume);
        // Each input block is skipped when its object is null, so those fields keep whatever the
        // model already holds.
        if (pay != null) {
            consumeModel.NickName = PayTrackUtil.getTrackValue(pay.getAuthor());
            consumeModel.ComicName = PayTrackUtil.getTrackValue(pay.getTitle());
            consumeModel.TopicName = PayTrackUtil.getTrackValue(pay.getSubtitle());
            consumeModel.MemberReadfree = pay.getPreview();
            consumeModel.AllReadfree = pay.getAutoBuy();
            consumeModel.IsVipOnly = pay.getPurchased();
            consumeModel.TopicID = pay.getComicId();
            consumeModel.ComicID = pay.getChapterId();
        }
        if (response != null) {
            ComicOrder comicOrder = response.getComicOrder();
            if (comicOrder != null) {
                consumeModel.OriginalPrice = comicOrder.getOrderPrice();
                consumeModel.CurrentPrice = comicOrder.getPayPrice();
                // DiscountRatio is a percentage of the original price, for example order price 100
                // and pay price 80 give 80 * 100 / 100 = 80; a zero price skips the division.
                if (consumeModel.OriginalPrice > 0) {
                    consumeModel.DiscountRatio = consumeModel.CurrentPrice * 100 / consumeModel.OriginalPrice;
                }
                consumeModel.orderId = PayTrackUtil.getTrackValue(String.valueOf(comicOrder.getOrderId()));
            }
            PayInfo payInfo = response.getPayInfo();
            if (payInfo != null) {
                // This balance is overwritten below by param.getPosition() whenever param is
                // present.
                consumeModel.AccountBalances = payInfo.getBalanceAfter();
            }
        }
        consumeModel.CouponType = couponType;
        // Only coupon types 1 and 2 count as coupon paid, while any nonzero type sets actCode.
        consumeModel.couponPaid = couponType == 1 || couponType == 2;
        boolean actCode = couponType != 0;
        if (param != null) {
            consumeModel.SourceModule = param.getCardType();
            consumeModel.AutoPaid = param.getUseBalance();
            // With a coupon type set, BatchPaid is forced false and the other batch fields are
            // left untouched.
            if (actCode) {
                consumeModel.BatchPaid = false;
            } else {
                consumeModel.BatchPaid = param.getAutoRenew();
                consumeModel.BatchallPaid = param.getShowDialog();
                consumeModel.BatchCount = param.getDiscount();
            }
            // Without an order, the three price fields are taken from param instead.
            if (response == null || response.getComicOrder() == null) {
                consumeModel.OriginalPrice = param.getBalance();
                consumeModel.DiscountRatio = param.getPrice();
                consumeModel.CurrentPrice = param.getScene();
            }
            if (param.getPageType() != null) {
                consumeModel.LastPayTime = param.getPageType();
            }
            consumeModel.IsOnSale = param.getNeedRecharge();
            // Voucher balance is source minus status, for example 10 - 3 = 7.
            consumeModel.VoucherBalances = param.getSource() - param.getStatus();
            consumeModel.VoucherPaid = param.getPending();
            consumeModel.VoucherCount = param.getStatus();
            consumeModel.AccountBalances = param.getPosition();
            consumeModel.VoucherActivity = PayTrackUtil.getTrackValue(param.getSourceName());
            consumeModel.VoucherSourceName = PayTrackUtil.getTrackValue(param.getChapterTitle());
            consumeModel.DiscountActivityName = PayTrackUtil.getTrackValue(param.getReportPage());
            consumeModel.NoticeType = param.getTrackSource();
            // The existing TriggerPage is kept unless param supplies non-empty sensor data.
            consumeModel.TriggerPage = TextUtils.isEmpty(param.getSensorData()) ? consumeModel.TriggerPage : param.getSensorData();
            consumeModel.IsKKBuyCoupon = !TextUtils.isEmpty(param.getBankName());
            consumeModel.KKBuyCoupon = param.getAgreementNo();
        }
        consumeModel.borrowPaid = borrowPaid;
        consumeModel.AdPaid = adPaid;
        // An ad payment zeroes the current price and the ratio; this must happen before the totals
        // below, which subtract CurrentPrice.
        if (adPaid) {
            consumeModel.CurrentPrice = 0;
            consumeModel.DiscountRatio = 0;
        }
        consumeModel.LastRechargeTime = KKBRechargeTrackKt.getChargeLastTime(track);
        consumeModel.LastMonthConsumeKK = KKBRechargeTrackKt.getUserLastMonthConsume(track);
        // The total is the tracked total minus this purchase's price, for example 500 - 80 = 420,
        // or 500 when paid by ad.
        consumeModel.TotalConsumeKK = KKBRechargeTrackKt.getUserTotalConsume(track) - consumeModel.CurrentPrice;
        consumeModel.IsContinueRead = true;
        // The service is looked up once and used both for the gender type and for the second
        // report at the end.
        IKKPayService service = ARouter.getInstance().navigation(IKKPayService.class);
        if (service != null) {
            consumeModel.GenderType = service.getGenderType();
        }
        // Discount amount is original minus current price, for example 100 - 80 = 20, or the full
        // 100 after an ad payment.
        consumeModel.DiscountActivityDiscount = consumeModel.OriginalPrice - consumeModel.CurrentPrice;
        consumeModel.IsVipAutoPay = KKBRechargeTrackKt.hasVip(track);
        consumeModel.VipFateSumAmount = KKBRechargeTrackKt.getVipCode(track);
        consumeModel.VipPaymentSumAmount = KKBRechargeTrackKt.getVipStatus(track);
        consumeModel.VipBalanceSumAmount = KKBRechargeTrackKt.getVipGrade(track);
        consumeModel.VIPRight = KKBRechargeTrackKt.getVipTitle(track);
        consumeModel.CurPage = "ComicPage";
        consumeModel.AdPaidType = adPaidType;

        // The trigger topic is read only when the context supplies launch details and is still a
        // valid activity.
        if (context instanceof IComicPayReportData && !ActivityUtils.isActivityInvalid(context)) {
            LaunchComicDetail launchComicDetail = ((IComicPayReportData) context).getLaunchComicDetail();
            if (launchComicDetail != null) {
                consumeModel.TriggerTopic = PayTrackUtil.getTrackValue(launchComicDetail.getTopicName());
            }
        }
        // The agent sends the event first; the pay service then gets the same filled model under
        // the name "Consume".
        KKTrackAgent.getInstance().track(EventType.Consume);
        if (service != null) {
            service.trackConsume("Consume", consumeModel);
        }

    }
}
