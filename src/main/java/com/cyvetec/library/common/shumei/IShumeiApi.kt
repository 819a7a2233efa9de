package com.cyvetec.library.common.shumei

import com.cyvetec.library.base.proguard.IKeep

/**
 * 数美API接口
 */
interface IShumeiApi : IKeep
