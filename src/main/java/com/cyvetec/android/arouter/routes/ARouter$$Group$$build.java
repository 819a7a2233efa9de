/*
 * Adds the build group's only provider route to the map passed to loadInto, with the path serving
 * as both map key and the route's recorded path.
 */
package com.cyvetec.android.arouter.routes;

import com.cyvetec.android.arouter.facade.enums.RouteType;
import com.cyvetec.android.arouter.facade.model.RouteMeta;
import com.cyvetec.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import dordero.asia.fareast.app.BuildConfigService;

public class ARouter$$Group$$build implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/build/config", RouteMeta.build(RouteType.PROVIDER, BuildConfigService.class, "/build/config", "build", null, -1, Integer.MIN_VALUE));
  }
}
