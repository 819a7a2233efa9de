/*
 * Registers one provider route, /search/search_service in the search group, into the map handed to
 * loadInto; Map.put replaces any existing entry under that key.
 */
package com.cyvetec.android.arouter.routes;

import com.cyvetec.android.arouter.facade.enums.RouteType;
import com.cyvetec.android.arouter.facade.model.RouteMeta;
import com.cyvetec.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import dordero.asia.fareast.modularization.search.SearchService;

public class ARouter$$Group$$search implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/search/search_service", RouteMeta.build(RouteType.PROVIDER, SearchService.class, "/search/search_service", "search", null, -1, Integer.MIN_VALUE));
  }
}
