/*
 * Abstract base for picture-sorting fragments. Subclasses implement notifyFragmentDataChanged to
 * take a new media list. The base forwards the resume, pause, visibility-hint, hidden-state and
 * view-creation callbacks to FragmentTrackHelper, each time after calling the superclass method.
 */
package com.cyvetec.community.ugc.longpicpost.sortpost

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.minotia.resultbean.MediaResultBean
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper

/**
 * 图片排序界面基类
 */
abstract class BaseSortPostPicFragment : Fragment() {


    /**
     * The list is nullable, so every implementation has to handle a null argument as well as a
     * list.
     */
    abstract fun notifyFragmentDataChanged(results: ArrayList<MediaResultBean>?)

    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)}

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)}

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }
}
