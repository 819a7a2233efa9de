/*
 * Uploads gzipped track events for the tracker SDK through TrackEventInterface, either blocking on
 * the current thread or queued with a callback. Both paths wrap the bytes with
 * NetJsonPartHelper.bytesPart and report only success or failure to the listener.
 */
package dordero.asia.fareast.comic.rest.track;

import com.cyvetec.comic.library.history.net.NetJsonPartHelper;
import com.cyvetec.library.net.callback.Callback;
import com.cyvetec.library.net.exception.NetException;
import com.cyvetec.library.net.exception.NetExceptionType;
import com.cyvetec.library.net.model.NetExecuteResponse;
import com.cyvetec.library.tracker.sdk.IPostTrackEventRequest;

public class PostTrackEventRequestImpl implements IPostTrackEventRequest {
    @Override
    public void syncTrackEvent(String name, byte[] gzip,
                               final IPostTrackEventResponse listener)  {
        TrackEventInterface eventInterface=TrackEventInterface.INSTANCE;
        // execute() blocks until the response arrives; the upload happens even when listener is
        // null.
        NetExecuteResponse response=eventInterface.getApi().trackEventPost( NetJsonPartHelper.bytesPart(gzip)).execute();

        if(listener==null){
            return;
        }
        if(response.isSuccessful()) {
            listener.onSucceed();
        }else {
            NetException exception = response.getException();
            // A CODE_ERROR exception is reported as success, the same as a successful response;
            // any other failure, including one with no exception, calls onFailure.
            if (exception != null && exception.getExceptionType() == NetExceptionType.CODE_ERROR) {
                listener.onSucceed();
            } else {
                listener.onFailure();
            }
        }
    }

    @Override
    public void asyncTrackEvent(boolean needLogin, String name, byte[] gzip,
                                final IPostTrackEventResponse listener) {
        TrackEventInterface eventInterface=TrackEventInterface.INSTANCE;
        // enqueue returns at once; the listener is called later from the callback, and the
        // response body is not inspected.
        eventInterface.getApi().trackEventPost( NetJsonPartHelper.bytesPart(gzip)).enqueue(new Callback<TrackEventResponse>() {
            @Override
            public void onSuccessful(TrackEventResponse response) {
                handleTrackEventSuccess(response);
            }

            private void handleTrackEventSuccess(TrackEventResponse response){
                if (listener != null) listener.onSucceed();
            }

            @Override
            public void onFailure(NetException e) {
                if (listener != null) listener.onFailure();
            }
        });
    }
}
