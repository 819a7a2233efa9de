package com.cyvetec.library.common.base

import com.cyvetec.android.arouter.facade.template.IProvider

/**
 * Base Activity提供者接口
 */
interface IBaseActivityProvider : IProvider
