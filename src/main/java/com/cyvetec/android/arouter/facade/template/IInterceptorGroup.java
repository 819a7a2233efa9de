package com.cyvetec.android.arouter.facade.template;

import java.util.Map;

/**
 * A generated ARouter$$Interceptors$$* table: maps each interceptor's priority to its class.
 */
public interface IInterceptorGroup {

    void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptor);
}
