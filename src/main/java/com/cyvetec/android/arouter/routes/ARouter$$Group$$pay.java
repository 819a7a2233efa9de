/*
 * Fills the map given to loadInto with the pay group's six provider routes. Each entry pairs a
 * /pay/ path with the class registered for it, repeats that path inside the RouteMeta, and passes
 * pay as the group plus the same null, -1 and Integer.MIN_VALUE as every other route in this file.
 */
package com.cyvetec.android.arouter.routes;

import com.cyvetec.android.arouter.facade.enums.RouteType;
import com.cyvetec.android.arouter.facade.model.RouteMeta;
import com.cyvetec.android.arouter.facade.template.IRouteGroup;
import com.cyvetec.client.library.pay.provider.impl.external.GrabKKbApiImpl;
import com.cyvetec.client.library.pay.provider.impl.external.IPayAbsExternalServiceImpl;
import com.cyvetec.client.library.pay.provider.impl.external.IPayApiExternalServiceImpl;
import com.cyvetec.client.library.pay.provider.impl.internal.IPayAbsInnerServiceImpl;
import com.cyvetec.pay.comic.provider.ComicLayerService;
import com.cyvetec.pay.layer.TopicLayerImpl;

import java.util.Map;

public class ARouter$$Group$$pay implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/pay/abs/external/impl", RouteMeta.build(RouteType.PROVIDER, IPayAbsExternalServiceImpl.class, "/pay/abs/external/impl", "pay", null, -1, Integer.MIN_VALUE));
    // The path segment is internal while the class comes from an impl.internal package and is
    // named Inner; lookups go by the path string, so callers must use /pay/abs/internal/impl
    // exactly.
    atlas.put("/pay/abs/internal/impl", RouteMeta.build(RouteType.PROVIDER, IPayAbsInnerServiceImpl.class, "/pay/abs/internal/impl", "pay", null, -1, Integer.MIN_VALUE));
    atlas.put("/pay/api/external/impl", RouteMeta.build(RouteType.PROVIDER, IPayApiExternalServiceImpl.class, "/pay/api/external/impl", "pay", null, -1, Integer.MIN_VALUE));
    atlas.put("/pay/comic/layer/common", RouteMeta.build(RouteType.PROVIDER, ComicLayerService.class, "/pay/comic/layer/common", "pay", null, -1, Integer.MIN_VALUE));
    atlas.put("/pay/kkb/facade", RouteMeta.build(RouteType.PROVIDER, GrabKKbApiImpl.class, "/pay/kkb/facade", "pay", null, -1, Integer.MIN_VALUE));
    atlas.put("/pay/layer/facade", RouteMeta.build(RouteType.PROVIDER, TopicLayerImpl.class, "/pay/layer/facade", "pay", null, -1, Integer.MIN_VALUE));
  }
}
