package com.cyvetec.library.net.interceptor;

import com.cyvetec.android.arouter.facade.template.IProvider;

/**
 * The app's common request headers, a provider under "/net/common/interceptor/header"; every
 * client built with applyDefaultConfig runs it.
 */
public interface ICommonHeaderInterceptor extends INetInterceptor, IProvider {
}
