/*
 * Groups the listeners waiting for one permission name to be granted.
 */
package com.cyvetec.library.permission.guide

import java.util.concurrent.CopyOnWriteArraySet

/**
 *权限等待代理类
 */
internal class PermissionWaiter(private val permission: String) {

    val listeners = CopyOnWriteArraySet<PermissionGrantedListener?>()

}
