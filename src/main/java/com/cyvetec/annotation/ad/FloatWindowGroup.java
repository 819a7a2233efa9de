package com.cyvetec.annotation.ad;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the float window a class drives: its id, the page it shows on and where on the page.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface FloatWindowGroup {
    String windowId();

    String pageId();

    String position();
}
