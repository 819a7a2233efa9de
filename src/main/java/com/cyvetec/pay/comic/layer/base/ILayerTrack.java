package com.cyvetec.pay.comic.layer.base;

/**
 * Tracking data a pay layer gives: the notice type it shows (null when none).
 */
public interface ILayerTrack {
    String getNoticeType();
}
