package com.cyvetec.library.libupdatecalendar.ext

import java.lang.reflect.ParameterizedType

/**
 * The view-model class a screen names as its base's type argument (CalendarActivity :
 * BaseVmActivity<CalendarVM> gives CalendarVM), found up the class chain.
 */
@Suppress("UNCHECKED_CAST")
fun <VM> getVmClazz(obj: Any): VM {
    var type: Class<*>? = obj.javaClass
    while (type != null) {
        val generic = type.genericSuperclass
        if (generic is ParameterizedType) {
            return generic.actualTypeArguments[0] as VM
        }
        type = type.superclass
    }
    throw IllegalStateException("${obj.javaClass.name} names no view model")
}
