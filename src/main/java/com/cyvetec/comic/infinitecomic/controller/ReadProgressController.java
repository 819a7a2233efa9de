package com.cyvetec.comic.infinitecomic.controller;

import android.content.Context;

import com.cyvetec.comic.infinitecomic.event.DataChangedEvent;
import com.cyvetec.comic.rest.model.API.ComicDetailResponse;

/**
 * How far the current comic has been read: the image shown now (from 0), the most images reached
 * (a count, at least 1 once a comic shows) and when that most was reached.
 */
public class ReadProgressController extends BaseComicDetailController {

    private long currentComicId = -1;
    private int locationPos;
    private int maxReadPosition;
    private long currentTime;

    public ReadProgressController(Context context) {
        super(context);
    }

    @Override
    protected void handleDataChanged(DataChangedEvent event) {
        if (!event.isFrom(featureAccess.getMvpActivity())) {
            return;
        }
        if (event.type == DataChangedEvent.Type.CURRENT_COMIC) {
            ComicDetailResponse detail = (ComicDetailResponse) event.getValue();
            currentComicId = detail == null ? -1 : detail.getComicId();
            locationPos = 0;
            maxReadPosition = 1;
            currentTime = System.currentTimeMillis();
        } else if (event.type == DataChangedEvent.Type.CURRENT_POSITION) {
            locationPos = (Integer) event.getValue();
            if (locationPos + 1 > maxReadPosition) {
                maxReadPosition = locationPos + 1;
                currentTime = System.currentTimeMillis();
            }
        }
    }

    public long getCurrentComicId() {
        return currentComicId;
    }

    public int getLocationPos() {
        return locationPos;
    }

    public int getMaxReadPosition() {
        return maxReadPosition;
    }

    public long getCurrentTime() {
        return currentTime;
    }
}
