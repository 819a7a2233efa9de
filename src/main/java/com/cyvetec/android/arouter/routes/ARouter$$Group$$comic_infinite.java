/*
 * Adds the two provider routes of the comic_infinite group to the map handed to loadInto, each
 * keyed by its own path.
 */
package com.cyvetec.android.arouter.routes;

import com.cyvetec.android.arouter.facade.enums.RouteType;
import com.cyvetec.android.arouter.facade.model.RouteMeta;
import com.cyvetec.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import com.cyvetec.client.library.comic.infinite.provider.impl.IComicInfiniteApiExternalServiceImpl;
import dordero.asia.fareast.modularization.comic.ComicInfiniteServiceImpl;

public class ARouter$$Group$$comic_infinite implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/comic_infinite/service", RouteMeta.build(RouteType.PROVIDER, ComicInfiniteServiceImpl.class, "/comic_infinite/service", "comic_infinite", null, -1, Integer.MIN_VALUE));
    // Keys here start with /comic_infinite/, not /comic/, so they stay apart from the comic
    // group's entries even when both groups fill one map.
    atlas.put("/comic_infinite/api/external", RouteMeta.build(RouteType.PROVIDER, IComicInfiniteApiExternalServiceImpl.class, "/comic_infinite/api/external", "comic_infinite", null, -1, Integer.MIN_VALUE));
  }
}
