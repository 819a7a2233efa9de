package com.cyvetec.comic.rest.model;

/**
 * 运营入口接口里的会员充值 banner（vip_recharge_banner）；客户端目前不读取它的内容
 */
public class VipRechargeBannerInfo {
}
