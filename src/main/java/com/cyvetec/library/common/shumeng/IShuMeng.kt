package com.cyvetec.library.common.shumeng

import com.cyvetec.library.base.proguard.IKeep

/**
 * 数萌SDK接口
 */
interface IShuMeng : IKeep
