/*
 * Answers the social module's two queries from stored app values. The service type is the
 * launch-count version read through DefaultSharePrefUtil, the unread count is the app active time
 * read through PreferencesStorageUtil, and init does nothing.
 */
package dordero.asia.fareast.modularization.provider.impl

import android.content.Context

import com.cyvetec.comic.social.biz.provider.internal.IKKBizSocialService
import com.cyvetec.library.businessbase.storage.kv.DefaultSharePrefUtil

import dordero.asia.fareast.storage.kv.PreferencesStorageUtil

class IKKBizSocialServicempl : IKKBizSocialService {
    override fun getServiceType(): Int {
        return DefaultSharePrefUtil.getLaunchCountVersion()
    }

    override fun getUnreadCount(context: Context): Long {
        return PreferencesStorageUtil.getAppActiveTime(context)
    }

    override fun init(context: Context?) {

    }
}
