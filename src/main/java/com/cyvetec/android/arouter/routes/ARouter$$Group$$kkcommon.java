/*
 * Adds one provider route, /kkcommon/common_service, to the map passed to loadInto, tagging it
 * with the group string kkcommon that also forms the path's first segment.
 */
package com.cyvetec.android.arouter.routes;

import com.cyvetec.android.arouter.facade.enums.RouteType;
import com.cyvetec.android.arouter.facade.model.RouteMeta;
import com.cyvetec.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import dordero.asia.fareast.common.CommonServiceImpl;

public class ARouter$$Group$$kkcommon implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/kkcommon/common_service", RouteMeta.build(RouteType.PROVIDER, CommonServiceImpl.class, "/kkcommon/common_service", "kkcommon", null, -1, Integer.MIN_VALUE));
  }
}
