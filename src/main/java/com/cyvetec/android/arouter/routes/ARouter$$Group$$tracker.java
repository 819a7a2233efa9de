/*
 * Adds the tracker group's single provider route, /tracker/facade, to the map passed to loadInto;
 * it is a different group from track despite the similar name.
 */
package com.cyvetec.android.arouter.routes;

import com.cyvetec.android.arouter.facade.enums.RouteType;
import com.cyvetec.android.arouter.facade.model.RouteMeta;
import com.cyvetec.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import dordero.asia.fareast.tracker.common.track.api.TrackerApiImpl;

public class ARouter$$Group$$tracker implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/tracker/facade", RouteMeta.build(RouteType.PROVIDER, TrackerApiImpl.class, "/tracker/facade", "tracker", null, -1, Integer.MIN_VALUE));
  }
}
