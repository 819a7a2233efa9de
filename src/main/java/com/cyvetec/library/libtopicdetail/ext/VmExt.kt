package com.cyvetec.library.libtopicdetail.ext

import java.lang.reflect.ParameterizedType

/**
 * The view-model class a BaseVmFragment<VM> subclass names as its type argument.
 */
@Suppress("UNCHECKED_CAST")
fun <VM> getVmClazz(obj: Any): Class<VM> {
    var type = obj.javaClass.genericSuperclass
    while (type !is ParameterizedType) {
        type = (type as Class<*>).genericSuperclass
    }
    return type.actualTypeArguments[0] as Class<VM>
}
