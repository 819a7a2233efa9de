/*
 * Accepts a request and returns without reading its parameters or sending a reply.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.event;

import dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.EventProcessor;

import org.json.JSONObject;

public class Locations extends Event {

    public Locations(EventProcessor processor) {
        super(processor);
    }

    @Override
    void handle(String callbackId, JSONObject jsonObject) {

    }
}
