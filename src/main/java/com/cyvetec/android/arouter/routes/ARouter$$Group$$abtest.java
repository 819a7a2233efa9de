package com.cyvetec.android.arouter.routes;

import com.cyvetec.android.arouter.facade.enums.RouteType;
import com.cyvetec.android.arouter.facade.model.RouteMeta;
import com.cyvetec.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import dordero.asia.fareast.app.AbTestService;

/**
 * Group "abtest": IAbTestService.
 */
public class ARouter$$Group$$abtest implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/abtest/service", RouteMeta.build(RouteType.PROVIDER, AbTestService.class, "/abtest/service", "abtest", null, -1, Integer.MIN_VALUE));
  }
}
