/*
 * Reports recharge analytics events through the shared tracking agent. For the voucher event, it
 * fills the agent's RechargeVoucher model and then asks the agent to track that event. The
 * recharge event first requests track data from KKBRechargeManager with a request object, then
 * carries on in handleTrack when the callback supplies a KKBRechargeTrack.
 */
package com.cyvetec.pay.kkb.recharge.track;

import android.content.Context;

import com.cyvetec.library.tracker.EventType;
import com.cyvetec.library.tracker.manager.KKTrackAgent;
import com.cyvetec.pay.kkb.track.KKBRechargeTrack;
import com.cyvetec.pay.kkb.track.present.KKBRechargeManager;
import com.cyvetec.pay.kkb.track.present.RechargeRequestForTrack;
import com.cyvetec.pay.tripartie.param.KKbRechargeTrackParam;
import com.cyvetec.pay.util.PayTrackUtil;
import com.cyvetec.track.entity.RechargeVoucherModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class RechargeTracker {

    /**
     *  触发用户点击赠送券的相关行为
     * @param isRechargeVoucher 是否为充值使用赠送券
     * @param TopicName 在哪个专辑页充值
     */
    public static void trackRechargeVoucher(Context mContext,
                                                  boolean isRechargeVoucher,
                                                  String TopicName,
                                                  long paymentsAccount,
                                                  long CoinAmount) {

        // The agent supplies the model for this event type; its fields must be set before track is
        // called for the same type below.
        RechargeVoucherModel rechargeVoucher = (RechargeVoucherModel) KKTrackAgent.getInstance().getModel(EventType.RechargeVoucher);
        rechargeVoucher.IsRechargeVoucher = isRechargeVoucher;
        // The topic name goes through PayTrackUtil formatting instead of being stored as passed.
        rechargeVoucher.TopicName     = PayTrackUtil.INSTANCE.formatTopicName(TopicName);
        rechargeVoucher.PaymentsAccount    = paymentsAccount;
        rechargeVoucher.CoinAmount = CoinAmount;
        KKTrackAgent.getInstance().track(EventType.RechargeVoucher);
    }


    public static void trackRecharge(Context context , KKbRechargeTrackParam param) {

        // Tracking happens inside the callback, once the manager supplies a KKBRechargeTrack;
        // context and param are captured for handleTrack.
        KKBRechargeManager.INSTANCE.trackRecharge(context, new RechargeRequestForTrack()
            .withSourceType(2), new Function1<KKBRechargeTrack, Unit>() {
            @Override public Unit invoke(KKBRechargeTrack kkbRechargeTrack) {

                handleTrack(context , param, kkbRechargeTrack);

                return null;
            }
        });
    }

    private static void handleTrack(Context context , KKbRechargeTrackParam param, KKBRechargeTrack kkbRechargeTrack) {
    }

}
