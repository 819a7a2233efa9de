/*
 * Router provider contract that reports an unread count for a given context and an integer service
 * type.
 */
package com.cyvetec.comic.social.biz.provider.internal

import android.content.Context

import com.cyvetec.android.arouter.facade.template.IProvider

interface IKKBizSocialService : IProvider {

    fun getUnreadCount(context: Context): Long

    fun getServiceType(): Int
}
