package com.cyvetec.annotation.h5;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class as a handler of a web page's bridge calls (a LifeCycleEventHandler the page's
 * event processor creates for the event name it is registered under).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HybridEvent {
}
