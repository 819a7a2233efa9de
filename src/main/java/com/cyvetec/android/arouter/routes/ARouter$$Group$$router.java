/*
 * Adds the router group's only provider route, /router/launch_hybrid_service, to the map passed to
 * loadInto, using the path as the key and as the route's path field.
 */
package com.cyvetec.android.arouter.routes;

import com.cyvetec.android.arouter.facade.enums.RouteType;
import com.cyvetec.android.arouter.facade.model.RouteMeta;
import com.cyvetec.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import dordero.asia.fareast.comic.launch.LaunchHybridService;

public class ARouter$$Group$$router implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/router/launch_hybrid_service", RouteMeta.build(RouteType.PROVIDER, LaunchHybridService.class, "/router/launch_hybrid_service", "router", null, -1, Integer.MIN_VALUE));
  }
}
