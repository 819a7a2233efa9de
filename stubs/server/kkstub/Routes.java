// Part of the backend stand-in (see StubServer).
package kkstub;

import java.util.Arrays;
import java.util.List;

/**
 * Every route set the server answers with. Each part adds its own set here, one line each.
 */
final class Routes {

    static final List<RouteSet> ALL = Arrays.asList(
            new StartRoutes(),
            new DiscoverRoutes(),
            new ShelfRoutes(),
            new SearchRoutes(),
            new MineRoutes(),
            new AccountRoutes(),
            new SocialRoutes(),
            new MainpartRoutes(),
            new PayRoutes(),
            new ReaderRoutes(),
            new CalendarRoutes(),
            new AccountTopicRoutes(),
            new ReaderCatRoutes(),
            new StorageRoutes(),
            new ReaderProgressRoutes()
    );

    private Routes() {
    }
}
