/*
 * Shows the details of one tracking event in a frame inflated from layout_track_detail. setEvent
 * keeps the event and writes its viewer text into the detail TextView. The close button removes
 * the top view of TrackViewerFloatWindowManager. The views are created in the constructor, so they
 * already exist when setEvent is first called.
 */
package com.cyvetec.library.tracker.viewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvetec.library.tracker.R;
import com.cyvetec.library.tracker.model.Event;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect;

/**
 * PackageName：com.cyvetec.library.tracker.viewer
 * Desc：埋点信息详情展示
 */

public class TrackDetailLayout extends FrameLayout {

    private TextView tvDetail;
    private Button btnClose;
    private Event mEvent;

    public TrackDetailLayout(Context context) {
        // Passes null attributes so that both constructors run through initView.
        this(context, null);
    }

    public TrackDetailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this view as the root attaches the layout's children here, which is why
        // the following findViewById calls find tv_detail and btn_close.
        inflate(context, R.layout.layout_track_detail, this);

        tvDetail = findViewById(R.id.tv_detail);

        btnClose = findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close action sits between the two tracking calls, with trackViewOnClick
                // after it, so the tracking hooks wrap the action.
                TrackAspect.updateLastVisibleTrackContext(view);
                TrackViewerFloatWindowManager.INSTANCE.removeTopView();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                TrackAspect.trackViewClick(view);
            }
        });
    }

    public void setEvent(Event event){
        mEvent = event;
        // A null event is still stored, but the text already shown stays as it was.
        if(mEvent != null && tvDetail != null){
            tvDetail.setText(mEvent.getShowTextInViewer());
        }
    }

}
