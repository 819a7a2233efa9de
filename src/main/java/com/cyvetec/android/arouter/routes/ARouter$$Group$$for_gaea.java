/*
 * Registers the for_gaea group's two provider routes, account_info_service and
 * third_party_service, into the map given to loadInto, each path doubling as its map key.
 */
package com.cyvetec.android.arouter.routes;

import com.dordero.gaea.AccountServiceImp;
import com.dordero.gaea.GaeaThirdPartyServiceImp;
import com.cyvetec.android.arouter.facade.enums.RouteType;
import com.cyvetec.android.arouter.facade.model.RouteMeta;
import com.cyvetec.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$for_gaea implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/for_gaea/account_info_service", RouteMeta.build(RouteType.PROVIDER, AccountServiceImp.class, "/for_gaea/account_info_service", "for_gaea", null, -1, Integer.MIN_VALUE));
    // Putting these in the other order gives the same map, because the two keys differ.
    atlas.put("/for_gaea/third_party_service", RouteMeta.build(RouteType.PROVIDER, GaeaThirdPartyServiceImp.class, "/for_gaea/third_party_service", "for_gaea", null, -1, Integer.MIN_VALUE));
  }
}
