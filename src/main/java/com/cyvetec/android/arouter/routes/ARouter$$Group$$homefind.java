package com.cyvetec.android.arouter.routes;

import com.cyvetec.android.arouter.facade.enums.RouteType;
import com.cyvetec.android.arouter.facade.model.RouteMeta;
import com.cyvetec.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import com.cyvetec.library.client.homefind.api.provider.internal.KKHomeFindApiInternalServiceImpl;

/**
 * Group "homefind": the find page's internal helper service.
 */
public class ARouter$$Group$$homefind implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/homefind/internal", RouteMeta.build(RouteType.PROVIDER, KKHomeFindApiInternalServiceImpl.class, "/homefind/internal", "homefind", null, -1, Integer.MIN_VALUE));
  }
}
