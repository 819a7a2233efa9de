/*
 * Binds and releases the activity's four view fields in the ButterKnife pattern. The constructor
 * looks up each view by id in the source view and casts it to its field type, failing if any view
 * is missing. unbind clears the same fields and drops the target reference, so a second call
 * throws.
 */
package com.cyvetec.pay.kkb.purchasedUS;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvetec.client.library.pay.R;
import com.cyvetec.library.ui.view.SlidingTabLayout;

public class PurchasedComicsUSActivity_ViewBinding implements Unbinder {
    private PurchasedComicsUSActivity target;

    public PurchasedComicsUSActivity_ViewBinding(PurchasedComicsUSActivity target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.content_main, "field 'mContent'", FrameLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mRecordTypeRecycleView = Utils.findRequiredViewAsType(source, R.id.record_type_list, "field 'mRecordTypeRecycleView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PurchasedComicsUSActivity target = this.target;
        // The target field doubles as the bound flag; it is null once the bindings have been
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mContent = null;
        target.mViewPager = null;
        target.mRecordTypeRecycleView = null;
    }
}
