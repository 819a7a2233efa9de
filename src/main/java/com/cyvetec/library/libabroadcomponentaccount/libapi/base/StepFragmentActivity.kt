/*
 * Hosts a multi-step flow inside R.id.mFrameLayout through a StepFragmentActivityDelegate that
 * each subclass supplies. onCreate sets the layout before attaching the delegate, so the container
 * already exists when the delegate attaches; showStep and back presses are then forwarded to it.
 */
package com.cyvetec.library.libabroadcomponentaccount.libapi.base

import android.os.Bundle
import androidx.annotation.LayoutRes
import com.dordero.asia.fareast.common.base.AbroadBaseActivity
import com.cyvetec.library.arch.StepFragmentActivityDelegate
import com.cyvetec.library.arch.base.IStepActivity
import com.cyvetec.library.libabroadcomponentaccount.libapi.R
import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect

abstract class StepFragmentActivity : AbroadBaseActivity(), IStepActivity {
	/**
	 * Lazy, so createDelegate first runs in onCreate rather than during construction, when
	 * subclass state is ready.
	 */
	private val delegate by lazy {
		createDelegate()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(getLayoutId())
		delegate.attach(this, R.id.mFrameLayout, savedInstanceState)
	}

	@LayoutRes
	protected open fun getLayoutId() = R.layout.account_activity_fragment

	protected abstract fun createDelegate() : StepFragmentActivityDelegate

	override fun showStep(fragmentTag: String, extra: Bundle?) {
		delegate.showFragment(fragmentTag, extra)
	}

	open fun handleBackPress(): Boolean {
		return delegate.handleBackPressed()
	}

	/**
	 * Back is handled in order: closing the tracker float window consumes the press first, then
	 * the delegate may step back; only if neither handles it does the default back behaviour run.
	 */
	override fun onBackPressed() {
		if (TrackAspect.closeTrackViewerFloatWindow())  return
		if (handleBackPress())  return
		super.onBackPressed()
	}

}
