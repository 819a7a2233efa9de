/*
 * Lists tracking events in a vertical RecyclerView and offers a clear button and a close button.
 * findViews creates the list, the adapter and the buttons' references, and setAttrs then attaches
 * click handling to those buttons. So findViews has to run before setAttrs and before
 * setEventList. setEventList refills the list instance that was given to the adapter and then
 * notifies the adapter. onClick sends clear to TrackViewerDataManager and close to
 * TrackViewerFloatWindowManager.
 */
package com.cyvetec.library.tracker.viewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvetec.library.tracker.R;
import com.cyvetec.library.tracker.model.Event;
import com.cyvetec.library.ui.view.BaseFrameLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect;

/**
 * PackageName：com.cyvetec.library.tracker.viewer
 * Desc：埋点信息列表展示、清空本地
 */

public class TrackListLayout extends BaseFrameLayout implements View.OnClickListener {

    private RecyclerView recyclerView;
    private Button btnClear;
    private Button btnClose;

    private TrackEventAdapter mAdapter;
    private List<Event> list;

    public TrackListLayout(Context context) {
        super(context);
    }

    public TrackListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrackListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TrackListLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int layoutId() {
        // Supplies the layout that has to contain rv_track, btn_clear and btn_close, the ids
        // findViews looks up.
        return R.layout.layout_track_list;
    }

    @Override
    protected void findViews() {
        recyclerView = findViewById(R.id.rv_track);
        btnClear = findViewById(R.id.btn_clear);
        btnClose = findViewById(R.id.btn_close);

        // LinearLayoutManager built with only a context lays out items vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Created once here and handed to the adapter; setEventList only clears and refills this
        // instance, so the adapter and the field must keep referring to the same list.
        list = new ArrayList<>();
        mAdapter = new TrackEventAdapter(list);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void setAttrs(AttributeSet attrs) {
        // Both buttons use this class's onClick, which tells them apart by view id.
        btnClear.setOnClickListener(this);
        btnClose.setOnClickListener(this);
    }

    public void setEventList(List<Event> eventList) {
        // Clearing first replaces the contents rather than appending to them. An empty eventList
        // leaves the list empty, and a null eventList makes addAll throw after clear has already
        // run.
        list.clear();
        list.addAll(eventList);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        TrackAspect.updateLastVisibleTrackContext(view);
        int viewId = view.getId();
        // Any other view id matches neither branch and takes no action, but it still reaches the
        // two tracking calls below.
        if (viewId == R.id.btn_clear) {
            TrackViewerDataManager.INSTANCE.clearData();
        } else if (viewId == R.id.btn_close) {
            TrackViewerFloatWindowManager.INSTANCE.removeTopView();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        TrackAspect.trackViewClick(view);
    }

}
