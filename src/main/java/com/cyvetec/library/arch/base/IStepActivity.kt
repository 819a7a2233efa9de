package com.cyvetec.library.arch.base

import android.os.Bundle

/**
 * An activity that shows its flow as steps (one fragment per step, see
 * StepFragmentActivityDelegate); its fragments move the flow on with showStep.
 */
interface IStepActivity {

    fun showStep(fragmentTag: String, extra: Bundle?)

    /**
     * Told each time a step comes to the front, by showing it or by going back to it.
     */
    fun onFragmentSelected(fragmentTag: String, extra: Bundle?) {
    }
}
