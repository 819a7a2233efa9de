package com.cyvetec.android.arouter.facade.template;

/**
 * A route interceptor, listed by priority in the generated ARouter$$Interceptors$$* tables.
 */
public interface IInterceptor extends IProvider {
}
