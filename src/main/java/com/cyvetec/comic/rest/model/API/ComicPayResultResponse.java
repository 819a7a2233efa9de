/*
 * Gson-mapped result of a comic purchase, carrying the order, payment info, auto-purchase timing
 * and a toast text, alongside integer result codes, source values and target-type strings kept as
 * named constants. isPaySuccess delegates to the nested order and answers false when no order is
 * present. isFirstAutoPay reads autoPayTime, and getRpAssignTip always returns null.
 */
package com.cyvetec.comic.rest.model.API;

import com.google.gson.annotations.SerializedName;
import com.cyvetec.comic.rest.model.ComicOrder;
import com.cyvetec.comic.rest.model.PayInfo;
import com.cyvetec.library.net.model.BaseModel;

public class ComicPayResultResponse extends BaseModel{
    /**
     * Each constant's name repeats its value, so the name alone says nothing about the case it
     * covers.
     */
    public static final int PAY_RESULT_CODE_10001 = 10001;
    public static final int PAY_RESULT_CODE_10002 = 10002;
    public static final int PAY_RESULT_CODE_10004 = 10004;
    public static final int PAY_RESULT_CODE_10005 = 10005;
    public static final int PAY_RESULT_CODE_10007 = 10007;
    public static final int PAY_RESULT_CODE_10008 = 10008;
    public static final int PAY_RESULT_CODE_10009 = 10009;
    public static final int PAY_RESULT_CODE_10010 = 10010;
    public static final int PAY_RESULT_CODE_10011 = 10011;
    public static final int PAY_RESULT_CODE_11003 = 11003;
    public static final int PAY_RESULT_CODE_11004 = 11004;
    public static final int PAY_RESULT_CODE_11005 = 11005;
    public static final int PAY_RESULT_CODE_11028 = 11028;
    public static final int PAY_RESULT_CODE_11029 = 11029;
    public static final int PAY_RESULT_CODE_11030 = 11030;
    public static final int PAY_RESULT_CODE_10023 = 10023;
    public static final int PAY_RESULT_CODE_10024 = 10024;
    public static final int PAY_RESULT_CODE_10025 = 10025;
    public static final int PAY_RESULT_CODE_10036 = 10036;

    public static final int API_SOURCE_FROM_PREVIOUS_OR_NEXT = 2;
    public static final int API_SOURCE_FROM_COMIC_LIST = 3;


    public static final String API_TARGET_TYPE_SUBORDER = "suborder";
    public static final String API_TARGET_TYPE_COMIC = "comic";

    /**
     * Gson leaves this null when the JSON has no comic_order key, which is why isPaySuccess checks
     * it first.
     */
    @SerializedName("comic_order")
    private ComicOrder comicOrder;

    @SerializedName("pay_info")
    private PayInfo payInfo;

    @SerializedName("auto_pay_time")
    private int autoPayTime;//0 表示首次开启自动购买

    @SerializedName("buy_toast")
    private String buyToast;

    public ComicOrder getComicOrder() {
        return comicOrder;
    }

    public void setComicOrder(ComicOrder comicOrder) {
        this.comicOrder = comicOrder;
    }

    public PayInfo getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
    }

    public int getAutoPayTime() {
        return autoPayTime;
    }

    public void setAutoPayTime(int autoPayTime) {
        this.autoPayTime = autoPayTime;
    }

    public String getBuyToast() {
        return buyToast;
    }

    public void setBuyToast(String buyToast) {
        this.buyToast = buyToast;
    }

    /**
     * A null order yields false instead of a NullPointerException; otherwise the order's own
     * isPaySuccess decides.
     */
    public boolean isPaySuccess(){
        return comicOrder != null && comicOrder.isPaySuccess();
    }


    public boolean isFirstAutoPay() {
        return autoPayTime == 0;
    }


    /**
     * Always returns null; no field backs this value.
     */
    public String getRpAssignTip() {
        return null;
    }
}
