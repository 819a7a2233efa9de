package com.cyvetec.library.net.emergency;

import com.cyvetec.library.net.exception.NetException;

/**
 * Told when a call with emergency handling on finds the server unreachable or failing (no answer
 * or an HTTP 5xx status).
 */
public interface EmergencyHandler {

    void onEmergency(NetException exception);
}
