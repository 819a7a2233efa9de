package com.cyvetec.library.common.deviceinfo

import com.cyvetec.android.arouter.facade.template.IProvider

/**
 * 设备信息服务接口
 */
interface IDeviceInfoService : IProvider
