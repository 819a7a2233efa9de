package com.cyvetec.rtngaea.third.party

import android.app.Activity
import com.cyvetec.android.arouter.facade.template.IProvider

/**
 * Looked up through ARouter by RTNGaeaThirdParty, which settles its JS promise from onResult.
 */
interface IGaeaThirdPartyService: IProvider {

    /**
     * 绑定三方账号
     *
     * @param activity  用于绑定的Activity
     * @param type      类型
     * @param onResult  授权结果回调
     */
    fun bindThirdParty(activity: Activity, type: Int, onResult: (success: Boolean) -> Unit)


}
