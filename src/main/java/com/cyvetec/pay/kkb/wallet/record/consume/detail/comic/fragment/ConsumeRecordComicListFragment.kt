/*
 * Dialog fragment that shows the comics bought in one consume record. The caller passes in a
 * ConsumeInfo through setConsumeInfo. Once the activity exists, the header is filled from it and
 * the presenter is asked for the item list by the record's thirdFlowId. That list comes back
 * through onComicListChanged and goes into the UI's adapter.
 */
package com.cyvetec.pay.kkb.wallet.record.consume.detail.comic.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cyvetec.comic.rest.model.ConsumeInfo
import com.cyvetec.library.businessbase.mvp.BaseMvpDialogFragment
import com.cyvetec.library.businessbase.mvp.BasePresent
import com.cyvetec.library.businessbase.mvp.BindP
import com.cyvetec.library.businessbase.mvp.DialogFragmentConfigParam
import com.cyvetec.pay.kkb.wallet.record.consume.detail.comic.model.RechargeKKBRecordComicModel
import com.cyvetec.pay.kkb.wallet.record.consume.detail.comic.present.RecordComicListPresent
import org.jetbrains.cyvetec.anko.AnkoContext

/*
 *
 * 书籍购买记录Fragment
 * */
class ConsumeRecordComicListFragment : BaseMvpDialogFragment<BasePresent>(), RecordComicListPresent.OnComicListChange{

    @BindP
    private var present: RecordComicListPresent? = null

    lateinit var ui: ConsumeRecordComicListFragmentUI
    private var consumeInfo :ConsumeInfo? = null

    /**
     * Call this before onActivityCreated; a null value leaves the dialog empty and skips the list
     * request.
     */
    fun setConsumeInfo(consumeInfo: ConsumeInfo?) {
        this.consumeInfo = consumeInfo
    }

    override fun setupDialogConfig() {
        val param: DialogFragmentConfigParam = getDialogConfigParam()
        param.cancelable = true
        param.outsideCanceledOnTouch = true
    }

    override fun getDialogTheme(): Int {
        return 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Assigned before delegating to super because createContentView reads this lateinit field
        // and would throw if it ran first.
        ui = ConsumeRecordComicListFragmentUI()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (consumeInfo == null) {
            return
        }
        ui.bindInfo(consumeInfo)
        // With no presenter bound, the safe call means no list is requested.
        present?.getComicRecordList(consumeInfo!!.thirdFlowId)
    }

    override fun createContentView(): View {
        return ui.createView(AnkoContext.create(getCtx(), this))
    }

    override fun onComicListChanged(list: MutableList<RechargeKKBRecordComicModel>?) {
        // setItems drops null lists, so the previous rows stay on screen.
        ui.adapter?.setItems(list)
    }

}
