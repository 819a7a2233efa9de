package dordero.asia.fareast.common

import android.content.Context

import com.cyvetec.android.arouter.facade.template.IProvider

/**
 * The router's provider at "/kkcommon/common_service" (registered for CommonService). Nothing
 * calls a member of it yet; init has nothing to prepare.
 */
class CommonServiceImpl : IProvider {

    override fun init(context: Context?) {
    }
}
