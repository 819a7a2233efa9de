package com.cyvetec.library.common.liveconfig

import com.cyvetec.android.arouter.facade.template.IProvider

/**
 * 直播配置服务接口
 */
interface ILiveConfigService : IProvider
