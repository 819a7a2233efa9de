/*
 * Registers nine provider routes for the track group into the map passed to loadInto. All paths
 * sit under /track/abroad/ and each maps to a separate class, so callers pick a class by the final
 * path segment. The track group is separate from the tracker group: /tracker/facade does not start
 * with /track/, so neither group's keys clash.
 */
package com.cyvetec.android.arouter.routes;

import com.cyvetec.android.arouter.facade.enums.RouteType;
import com.cyvetec.android.arouter.facade.model.RouteMeta;
import com.cyvetec.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import dordero.asia.fareast.modularization.track.IBookShelfAbroadTrackServiceImpl;
import dordero.asia.fareast.modularization.track.IComicHistoryAbroadTrackServiceImpl;
import dordero.asia.fareast.modularization.track.IComicInfiniteAbroadTrackServiceImpl;
import dordero.asia.fareast.modularization.track.IHomeFindAbroadTrackServiceImpl;
import dordero.asia.fareast.modularization.track.IKKPayAbroadTrackServiceImpl;
import dordero.asia.fareast.modularization.track.IMessageAbroadTrackServiceImpl;
import dordero.asia.fareast.modularization.track.IMineAbroadTrackServiceImpl;
import dordero.asia.fareast.modularization.track.ISearchAbroadTrackServiceImpl;
import dordero.asia.fareast.modularization.track.ITopicDetailTrackServiceImpl;

/**
 * Stateless; loadInto can run any number of times, and on a map that already holds these nine keys
 * it only replaces their values.
 */
public class ARouter$$Group$$track implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each entry keeps the same pattern: the key equals the path argument, and the group is track.
    // A new abroad route needs the same three strings to agree.
    atlas.put("/track/abroad/bookshelf", RouteMeta.build(RouteType.PROVIDER, IBookShelfAbroadTrackServiceImpl.class, "/track/abroad/bookshelf", "track", null, -1, Integer.MIN_VALUE));
    atlas.put("/track/abroad/comichistory", RouteMeta.build(RouteType.PROVIDER, IComicHistoryAbroadTrackServiceImpl.class, "/track/abroad/comichistory", "track", null, -1, Integer.MIN_VALUE));
    atlas.put("/track/abroad/comicinfinite", RouteMeta.build(RouteType.PROVIDER, IComicInfiniteAbroadTrackServiceImpl.class, "/track/abroad/comicinfinite", "track", null, -1, Integer.MIN_VALUE));
    atlas.put("/track/abroad/homefind", RouteMeta.build(RouteType.PROVIDER, IHomeFindAbroadTrackServiceImpl.class, "/track/abroad/homefind", "track", null, -1, Integer.MIN_VALUE));
    atlas.put("/track/abroad/kkpay", RouteMeta.build(RouteType.PROVIDER, IKKPayAbroadTrackServiceImpl.class, "/track/abroad/kkpay", "track", null, -1, Integer.MIN_VALUE));
    atlas.put("/track/abroad/message", RouteMeta.build(RouteType.PROVIDER, IMessageAbroadTrackServiceImpl.class, "/track/abroad/message", "track", null, -1, Integer.MIN_VALUE));
    atlas.put("/track/abroad/mine", RouteMeta.build(RouteType.PROVIDER, IMineAbroadTrackServiceImpl.class, "/track/abroad/mine", "track", null, -1, Integer.MIN_VALUE));
    atlas.put("/track/abroad/search", RouteMeta.build(RouteType.PROVIDER, ISearchAbroadTrackServiceImpl.class, "/track/abroad/search", "track", null, -1, Integer.MIN_VALUE));
    // Insertion order has no effect on lookups by key, so routes can be added anywhere in this
    // list.
    atlas.put("/track/abroad/topicdetail", RouteMeta.build(RouteType.PROVIDER, ITopicDetailTrackServiceImpl.class, "/track/abroad/topicdetail", "track", null, -1, Integer.MIN_VALUE));
  }
}
