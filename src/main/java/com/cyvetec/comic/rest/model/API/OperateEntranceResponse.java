/*
 * Gson-mapped set of operational entry points: small icons, a VIP recharge banner, a home top
 * banner, login guides for the discovery and read-history screens, drop-down items, open-screen
 * page settings and a home top-left icon. Each accessor returns or replaces its field as stored,
 * except getHomeLeftTopIcon, which rewrites the icon's area before returning it. Any object may be
 * null when its key is missing from the JSON.
 */
package com.cyvetec.comic.rest.model.API;

import com.google.gson.annotations.SerializedName;
import com.cyvetec.comic.rest.model.DropDownDerma;
import com.cyvetec.comic.rest.model.HomeTopBanner;
import com.cyvetec.comic.rest.model.LeftTopIcon;
import com.cyvetec.comic.rest.model.SmallIcon;
import com.cyvetec.comic.rest.model.VipRechargeBannerInfo;
import com.cyvetec.library.account.model.LoginGuide;
import com.cyvetec.library.net.model.BaseModel;

import java.util.List;

public class OperateEntranceResponse extends BaseModel {

	@SerializedName("small_icon")
	private List<SmallIcon> smallIcons;

	@SerializedName("vip_recharge_banner")
	private VipRechargeBannerInfo vipRechargeBannerInfo;

	@SerializedName("home_top_banner")
	private HomeTopBanner homeTopBanner;

	@SerializedName("discovery_login_guide")
	private LoginGuide discoverLoginGuide;

	@SerializedName("read_history_login_guide")
	private LoginGuide historyLoginGuide;

	public List<SmallIcon> getSmallIcons() {
		return smallIcons;
	}

	/**
	 * Declared between methods, but Gson still maps it like the other fields.
	 */
	@SerializedName("drop_down_derma")
	private List<DropDownDerma> dropDownDermas;

	public List<DropDownDerma> getDropDownDermas() {
		return dropDownDermas;
	}

	public HomeTopBanner getHomeTopBanner() {
		return homeTopBanner;
	}

	public LoginGuide getDiscoverLoginGuide() {
		return discoverLoginGuide;
	}

	public void setDiscoverLoginGuide(LoginGuide discoverLoginGuide) {
		this.discoverLoginGuide = discoverLoginGuide;
	}

	public VipRechargeBannerInfo getVipRechargeBannerInfo() {
		return vipRechargeBannerInfo;
	}

	public void setVipRechargeBannerInfo(VipRechargeBannerInfo vipRechargeBannerInfo) {
		this.vipRechargeBannerInfo = vipRechargeBannerInfo;
	}

	public LoginGuide getHistoryLoginGuide() {
		return historyLoginGuide;
	}

	public void setHistoryLoginGuide(LoginGuide historyLoginGuide) {
		this.historyLoginGuide = historyLoginGuide;
	}

	/**
	 * OpenScreenPageConfig is not imported, so it resolves from this class's own package.
	 */
	@SerializedName("open_screen_page_config")
	private OpenScreenPageConfig openScreenPageConfig;

	public OpenScreenPageConfig getOpenScreenPageConfig() {
		return openScreenPageConfig;
	}

	public void setOpenScreenPageConfig(OpenScreenPageConfig openScreenPageConfig) {
		this.openScreenPageConfig = openScreenPageConfig;
	}
	@SerializedName("home_left_top_icon")
	private LeftTopIcon homeLeftTopIcon;
	/**
	 * The rewrite changes the stored LeftTopIcon itself, so every later call and every holder of
	 * that object sees area 1 afterwards; a null icon is returned as null without change.
	 */
	public LeftTopIcon getHomeLeftTopIcon() {
		// area 为 0 时改为 1
		if(homeLeftTopIcon!=null && homeLeftTopIcon.getArea()==0){
			homeLeftTopIcon.setArea(1);
		}
		return homeLeftTopIcon;
	}

}
