package com.cyvetec.android.arouter.routes;

import com.cyvetec.android.arouter.facade.enums.RouteType;
import com.cyvetec.android.arouter.facade.model.RouteMeta;
import com.cyvetec.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import com.cyvetec.comic.library.comichistory.provider.impl.IKKComicHistoryServiceImpl;

/**
 * Group "comichistory": IKKComicHistoryService.
 */
public class ARouter$$Group$$comichistory implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/comichistory/service", RouteMeta.build(RouteType.PROVIDER, IKKComicHistoryServiceImpl.class, "/comichistory/service", "comichistory", null, -1, Integer.MIN_VALUE));
  }
}
