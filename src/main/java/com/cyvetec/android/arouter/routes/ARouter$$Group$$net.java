/*
 * Registers the net group's three provider routes, two under /net/common/ and one for the network
 * environment, into the map handed to loadInto.
 */
package com.cyvetec.android.arouter.routes;

import com.cyvetec.android.arouter.facade.enums.RouteType;
import com.cyvetec.android.arouter.facade.model.RouteMeta;
import com.cyvetec.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import dordero.asia.fareast.comic.network.NetEnvironmentService;
import dordero.asia.fareast.net.interceptor.NetSigner;
import dordero.asia.fareast.net.interceptor.RequestHeaderInterceptor;

public class ARouter$$Group$$net implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The two /net/common/ keys share a prefix but are separate map entries; nothing here orders
    // or links them, and each route names its own class.
    atlas.put("/net/common/interceptor/header", RouteMeta.build(RouteType.PROVIDER, RequestHeaderInterceptor.class, "/net/common/interceptor/header", "net", null, -1, Integer.MIN_VALUE));
    atlas.put("/net/common/signer", RouteMeta.build(RouteType.PROVIDER, NetSigner.class, "/net/common/signer", "net", null, -1, Integer.MIN_VALUE));
    atlas.put("/net/net_environment", RouteMeta.build(RouteType.PROVIDER, NetEnvironmentService.class, "/net/net_environment", "net", null, -1, Integer.MIN_VALUE));
  }
}
