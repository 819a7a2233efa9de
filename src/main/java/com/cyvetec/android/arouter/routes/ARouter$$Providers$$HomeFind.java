package com.cyvetec.android.arouter.routes;

import com.cyvetec.android.arouter.facade.enums.RouteType;
import com.cyvetec.android.arouter.facade.model.RouteMeta;
import com.cyvetec.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

import com.cyvetec.library.client.homefind.api.provider.internal.KKHomeFindApiInternalServiceImpl;

/**
 * Registers IKKHomeFindApiInternalService, which the find cards look up by interface, against its
 * implementation in group "homefind".
 */
public class ARouter$$Providers$$HomeFind implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.cyvetec.library.client.homefind.api.provider.internal.IKKHomeFindApiInternalService", RouteMeta.build(RouteType.PROVIDER, KKHomeFindApiInternalServiceImpl.class, "/homefind/internal", "homefind", null, -1, Integer.MIN_VALUE));
  }
}
