package com.cyvetec.pay.tripartie.param

/**
 * 货币支付３大类型
 */
enum class MoneyPayType {
    /**
     * K币
     */
    KKB_COMMON,
    /**
     * 会员支付
     */
    MEMBER_PAY_COMMON,
    /**
     * 会员短信支付
     */
    MEMBER_PAY_SMS;
}
