/*
 * Track model for a banner click in the top-up center. The event name goes to BaseTrackModel, and
 * each @CollectKey field is reported under its key.
 */
package com.cyvetec.pay.kkb.recharge.track

import com.cyvetec.library.tracker.annotation.CollectKey
import com.cyvetec.library.tracker.api.BaseTrackModel

class TopUpCenterBannerClick:BaseTrackModel(EventName) {
	companion object{
		const val EventName = "TopUpCenterBannerClick"
	}
	@CollectKey(key = "ClkItemType")
	var ClkItemType:String = "无"
	/**
	 * -99999 and "无" are the values sent for fields that are never assigned.
	 */
	@CollectKey(key = "BannerId")
	var BannerId:Int = -99999
	@CollectKey(key = "BannerType")
	var BannerType:String = "无"
	@CollectKey(key = "BannerName")
	var BannerName:String = "无"
}
