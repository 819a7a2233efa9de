package com.dordero.asia.fareast.common.appsflyer

/**
 * One parameter of an AppsFlyer in-app event.
 */
class EventValues(val key: String, val value: Any?)
