/*
 * Base fragment for step flows. dispatchStep hands a step tag and extras to the host activity's
 * showStep.
 */
package com.cyvetec.library.libabroadcomponentaccount.libapi.base

import android.os.Bundle
import com.dordero.asia.fareast.common.base.AbroadBaseFragment
import com.cyvetec.library.arch.base.IStepActivity

/**
 * 流程管理中的fragment提出父容器，方便内部调用
 *
 */
open class StepFragment : AbroadBaseFragment() {

	/**
	 * If the fragment is detached or its host is not an IStepActivity, the call is silently
	 * skipped.
	 */
	fun dispatchStep(tag: String, extra: Bundle?) {
		(activity as? IStepActivity)?.showStep(tag, extra)
	}

	override fun getLayoutId(): Int = 0
}
