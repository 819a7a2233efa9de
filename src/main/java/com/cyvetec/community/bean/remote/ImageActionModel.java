package com.cyvetec.community.bean.remote;

import com.cyvetec.library.navaction.model.ParcelableNavActionModel;

/**
 * 图片位上的跳转动作（如充值页 banner 的 action_config）
 */
public class ImageActionModel extends ParcelableNavActionModel {
}
