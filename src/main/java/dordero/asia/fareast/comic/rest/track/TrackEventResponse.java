/*
 * Empty response type used for the track-event upload callback.
 */
package dordero.asia.fareast.comic.rest.track;

import com.cyvetec.library.net.model.BaseModel;

public class TrackEventResponse extends BaseModel {
}
