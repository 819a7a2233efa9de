package com.cyvetec.annotation.net;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an app-wide net code handler; the start registers each one with
 * com.cyvetec.library.net.codeprocessor.GlobalCodeHandlers.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface GlobalCodeHandler {

    /**
     * Handlers are offered codes from the highest priority down.
     */
    int priority() default 0;
}
