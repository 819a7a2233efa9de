/*
 * Declares the pay backend's HTTP endpoints as a Retrofit interface: wallet and KK coin records,
 * recharge goods and orders, comic purchase and unlock layers, auto-pay and ad-unlock flows. Each
 * method maps its parameters to query strings or form fields. Every method except
 * getComicLayerType returns a RealCall for the caller to run; getComicLayerType returns an RxJava
 * Observable. The companion object decides how the implementation is built: callers read instance,
 * which uses the LazyObject handed to setLazyInstance when there is one and otherwise a default
 * built by PayRestClient on the pay base URL.
 */
package com.cyvetec.pay.net

import com.cyvetec.comic.rest.model.API.AssignRecordResponse
import com.cyvetec.comic.rest.model.API.AutoPayTopicsResponse
import com.cyvetec.comic.rest.model.API.ComicPayResultResponse
import com.cyvetec.comic.rest.model.API.ConsumeDetailResponse
import com.cyvetec.comic.rest.model.API.EmptyDataResponse
import com.cyvetec.comic.rest.model.API.PayedComicsResponse
import com.cyvetec.comic.rest.model.API.PayedTopicsResponse
import com.cyvetec.comic.rest.model.API.QueryPayOrderResponse
import com.cyvetec.comic.rest.model.API.ReChargesResponse
import com.cyvetec.comic.rest.model.API.RechargeDetailResponse
import com.cyvetec.comic.rest.model.API.WalletResponse
import com.cyvetec.comic.rest.track.PayCommonResponse
import com.cyvetec.library.base.utils.LazyObject
import com.cyvetec.library.net.call.RealCall
import com.cyvetec.library.net.model.EmptyResponse
import com.cyvetec.library.pay.api.CreatePayOrderResponse
import com.cyvetec.pay.comic.layer.consume.model.AdUnlockRecord
import com.cyvetec.pay.comic.layer.consume.model.ComicLayerTypeResponse
import com.cyvetec.pay.comic.layer.consume.model.ComicPayLayerResponse
import com.cyvetec.pay.comic.layer.track.param.ComicBuyReportData
import com.cyvetec.pay.comic.model.ComicLayerGoodsResponse
import com.cyvetec.pay.kkb.wallet.record.consume.detail.comic.model.RechargeKKBRecordComicList
import com.cyvetec.pay.member.model.RechargeHelperCenterModel
import com.cyvetec.pay.member.model.RechargeLimitationResponse
import com.cyvetec.pay.tracker.PayTrackerInfo
import com.cyvetec.pay.tripartie.param.KKbRechargeGoodDetail
import io.reactivex.Observable
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PayInterface {
    /**
     * 获取当前的KK币信息
     */
    @GET("/v2/kb/wallet")
    fun getWalletInfo(@Query("sms_supported") supported: Boolean
                      , @Query("non_iap_supported") isNonIapSupported: Boolean): RealCall<WalletResponse>


    /**
     * 获取充值记录
     */
    @GET("v2/kb/charge_record")
    fun getRechargeDetails(@Query("since") since: Long,
                           @Query("charge_type") chargeType: Int,
                           @Query("limit") limit: Int,
                           @Query("total") total: Boolean
    ): RealCall<RechargeDetailResponse>

    /**
     * 获取消费记录
     */
    @GET("v2/kb/trade_record")
    fun getConsumeDetails(@Query("since") since: Long,
                          @Query("limit") limit: Int,
                          @Query("total") total: Boolean,
                          @Query("consume_type") consumeType: Int
    ): RealCall<ConsumeDetailResponse>


    /**
     * 获取充值商品列表
     */
    @POST("/v1/pay/recharge_good/list")
    fun kkBRecharge(): RealCall<ReChargesResponse>

    /**
     * 创建充值订单
     */
    @FormUrlEncoded
    @POST("/v1/pay/pay_order/add")
    fun createPayOrder(@Field("pay_type") payType: Int,
                       @Field("pay_source") paySource: Int,
                       @Field("good_type") goodType: Int,
                       @Field("good_id") goodId: Long,
                       @Field("pay_info") payInfo: String?)
            : RealCall<CreatePayOrderResponse>


    /**
     * 通知服务器第三方支付出错
     */
    @FormUrlEncoded
    @POST("/v1/pay/pay_order/notify/pay_error")
    fun payError(@Field("order_id") orderId: String?,
                 @Field("payment_method") paymentMethod: String?,
                 @Field("out_order_id") outOrderId: String?,
                 @Field("error_code") errorCode: String?,
                 @Field("error_type") errorType: String?,
                 @Field("error_message") errorMessage: String?)
            : RealCall<EmptyDataResponse>

    /**
     * 获取广告解锁记录
     */
    @FormUrlEncoded
    @POST("/v2/comicbuy/ad_unlock/ad_unlock_record")
    fun adUnlockRecord(
            @Field("topic_id") topicId: String?,
            @Field("comic_id") comicId: String?,
            @Field("ad_config_id") adConfigId: String?,
            @Field("ad_ext_info") adExtInfo: String?)
            : RealCall<AdUnlockRecord>

    /**
     * 广告观看完成后结算奖励
     */
    @FormUrlEncoded
    @POST("/v2/comicbuy/ad_unlock/ad_reward")
    fun adReward(@Field("unlock_record_id") unlockRecordId: Long?)
            : RealCall<EmptyDataResponse>

    /**
     * 获取定时购买的作品列表
     */
    @GET("/v2/comicbuy/get_timed_purchased_topics")
    fun getBrevityPayedTopics(@Query("since") since: Long,
                              @Query("limit") limit: Int)
            : RealCall<PayedTopicsResponse>

    /**
     * 获取永久购买的作品列表
     */
    @GET("/v2/comicbuy/get_purchased_topics")
    fun getPerpetualPayedTopics(@Query("since") since: Long,
                              @Query("limit") limit: Int)
            : RealCall<PayedTopicsResponse>

    /**
     * 获取永久购买的作品下的漫画列表
     */
    @GET("v2/comicbuy/get_purchased_comics")
    fun getPerpetualPayedTopicComics(@Query("topic_id") topicId: Long)
            : RealCall<PayedComicsResponse>


    /**
     * 获取自动购买的作品列表
     */
    @GET("/v2/comicbuy/auto_pay/list")
    fun getAutoPayTopics(@Query("since") since: Long, @Query("limit") limit: Int)
            : RealCall<AutoPayTopicsResponse>

    /**
     * 取消自动购买
     */
    @DELETE("/v2/comicbuy/auto_pay")
    fun cancelAutoPay(@Query("topic_id") topicId: Long)
            : RealCall<EmptyDataResponse>

    /**
     * 查询充值订单
     */
    @FormUrlEncoded
    @POST("/v1/pay/pay_order/query/detail_order_id_recharge")
    fun getPayOrder(@Field("order_id") outOrderTransactionId: String?): RealCall<QueryPayOrderResponse>

    /**
     * 上报退出开通会员/K币的行为
     */
    @FormUrlEncoded
    @POST("/v1/fox/behavior/add")
    fun reportActionToServer(
            @Field("exit_open_vip") exitOpenVip: Int,
            @Field("exit_open_kkb") exitOpenKkb: Int
    ): RealCall<EmptyResponse>

    /**
     * Fetches the items behind one trade record by its order_id; if orderId is null the query is
     * left out, so the request carries no order id at all.
     */
    @GET("/v2/kb/trade_record_items")
    fun getKKBRecordList(@Query("order_id") orderId: String?): RealCall<RechargeKKBRecordComicList>

    /**
     * Loads the recharge help-center model; it takes no parameters, so the request is a plain GET
     * on this path.
     */
    @GET("/v1/pay/pay_help_info/questions")
    fun getRechargeHelperCenter(): RealCall<RechargeHelperCenterModel>

    /**
     * Calls the same path with the same three queries as getPayTrackInfo; only the Gson target
     * differs, so here the response is read as PayCommonResponse. Nullable topicId and comicId let
     * a caller omit either query rather than send an empty value.
     */
    @GET("v1/fox/horadric/pay")
    fun getPayCommon(@Query("data_types") dataTypes: String?,
                     @Query("topic_id") topicId: Long?,
                     @Query("comic_id") comicId: Long?)
            : RealCall<PayCommonResponse>

    /**
     * Same request as getPayCommon, parsed into PayTrackerInfo instead; a change to the path or
     * its queries keeps both methods reading one response only if it is made in both.
     */
    @GET("v1/fox/horadric/pay")
    fun getPayTrackInfo(@Query("data_types") dataTypes: String?,
                     @Query("topic_id") topicId: Long?,
                     @Query("comic_id") comicId: Long?)
            : RealCall<PayTrackerInfo>

    /**
     * good_type is a non-null Int, so the query is always sent; returns the limitation tips model
     * for that goods type.
     */
    @GET("/v1/pay/config/limitation_tips")
    fun getLimitationForRecharge(@Query("good_type") goodType: Int): RealCall<RechargeLimitationResponse>

    /**
     * Both ids are non-null Long values, so topic_id and comic_id are always sent, and a 0 goes
     * out as 0 rather than being omitted.
     */
    @GET("/v2/comicbuy/report_data")
    fun getComicBuyReportData(@Query("topic_id") topicId: Long,
                              @Query("comic_id") comicId: Long)
            : RealCall<ComicBuyReportData>

    /**
     * 获取漫画浮层的充值商品
     */
    @FormUrlEncoded
    @POST("/v1/pay/recharge_good/window_good")
    fun getComicLayerGoods(@Field("topic_id") topicId: Long,
                           @Field("comic_price_list") comicPriceList: String?)
            : RealCall<ComicLayerGoodsResponse>

    /**
     * 漫画加密购买接口V2
     */
    @FormUrlEncoded
    @POST("/v2/comicbuy/encrypt_buy_v2")
    fun getComicPayResultResponse(@FieldMap params: Map<String, String>): RealCall<ComicPayResultResponse>

    /**
     * Form-encoded POST with a single contract_code field; if contractCode is null Retrofit drops
     * the field and the body has no fields.
     */
    @FormUrlEncoded
    @POST("/v1/pay/pay_contract/notify/common")
    fun notifyServerPayContract(@Field("contract_code") contractCode: String?): RealCall<EmptyDataResponse>

    /**
     * 获取漫画付费浮层信息，第二版
     */
    @FormUrlEncoded
    @POST("/v2/comicbuy/comic_price_info_v2")
    fun getComicPayLayerData(@Field("topic_id") topicId: Long,
                             @Field("comic_id") comicId: Long = 0): RealCall<ComicPayLayerResponse>

    /**
     * K币到期
     */
    @GET("v2/kb/assign_available")
    fun getAssignRecords(@Query("since") since: Long,
                         @Query("limit") limit: Int,
                         @Query("expired_at") expiredAt: Long,
                         @Query("total") totalCount: Boolean
    ): RealCall<AssignRecordResponse>

    /**
     * 获取专题解锁浮层类型
     */
    @FormUrlEncoded
    @POST("/v2/comicbuy/comic_pop_ups")
    fun getComicLayerType(@Field("comic_id") comicId: Long,
                          @Field("topic_id") topicId: Long,
                          @Field("source") source: Int): Observable<ComicLayerTypeResponse>

    /**
     * 活动加密购买
     */
    @FormUrlEncoded
    @POST("/v2/comicbuy/activity_encrypt_buy")
    fun getComicActivityPayResultResponse(@Field("activity_encrypt_str") activityEncryptStr: String?,
                                          @Field("source") source: Int,
                                          @Field("auto_pay") autoPay: Boolean)
            : RealCall<ComicPayResultResponse>

    /**
     * 获取充值商品详情
     */
    @GET("/v1/pay/recharge_good/detail")
    fun getKkbGoodDetailWithId(@Query("good_id") goodId: Long, @Query("goods_type") goodsType: Int)
            : RealCall<KKbRechargeGoodDetail>

    /**
     * 通知服务器记录延迟的订单
     */
    @FormUrlEncoded
    @POST("/v1/pay/pay_order/delay_record")
    fun delayRecord(@Field("order_id") orderId: String?): RealCall<EmptyDataResponse>

    /**
     * Holds the ways an implementation is reached: inst and service are each built once, and
     * instance is the accessor that honours setLazyInstance.
     */
    companion object {
        // Built on first access under Kotlin's default synchronized lazy, from a fresh
        // PayRestClient whose create binds the pay base URL; later reads return the same object.
        val inst: PayInterface by lazy {
            PayRestClient().create(PayInterface::class.java)
        }
        // Same interface bound to the server base URL through createServerService instead of the
        // pay one; it is also built once, on first access.
        private val service: PayInterface by lazy {
            PayRestClient().createServerService(PayInterface::class.java)
        }

        // Set by the app at start (LaunchManager): the service on the pay domain, built on first
        // use. Until it is set, the one built by create stands in.
        private var lazyInstance: LazyObject<PayInterface>? = null

        // @JvmStatic lets Java call PayInterface.setLazyInstance directly. The object can be
        // replaced later, because instance reads lazyInstance on every access, so calls made after
        // the swap use the new one.
        @JvmStatic
        fun setLazyInstance(lazyObject: LazyObject<PayInterface>) {
            lazyInstance = lazyObject
        }

        // Computed on each read, not cached: a set LazyObject wins, and the elvis falls back to
        // inst whenever the left side is null, which includes the time before setLazyInstance has
        // run.
        val instance: PayInterface
            get() = lazyInstance?.get() ?: inst
    }


}
