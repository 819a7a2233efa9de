// Part of the backend stand-in (see StubServer).
package kkstub;

/**
 * A group of endpoints, one per part of the app, in a file of its own (StartRoutes, ...).
 * Register it in {@link Routes#ALL}.
 */
public interface RouteSet {

    void register(StubServer server, StubData data);
}
