/*
 * Puts the topic group's single provider route, keyed by /topic/detail, into the map handed to
 * loadInto, with the same path stored inside the RouteMeta it builds.
 */
package com.cyvetec.android.arouter.routes;

import com.cyvetec.android.arouter.facade.enums.RouteType;
import com.cyvetec.android.arouter.facade.model.RouteMeta;
import com.cyvetec.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import dordero.asia.fareast.comic.ITopicDetailDataProviderImpl;

public class ARouter$$Group$$topic implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/topic/detail", RouteMeta.build(RouteType.PROVIDER, ITopicDetailDataProviderImpl.class, "/topic/detail", "topic", null, -1, Integer.MIN_VALUE));
  }
}
