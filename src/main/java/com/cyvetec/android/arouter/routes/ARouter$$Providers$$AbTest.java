package com.cyvetec.android.arouter.routes;

import com.cyvetec.android.arouter.facade.enums.RouteType;
import com.cyvetec.android.arouter.facade.model.RouteMeta;
import com.cyvetec.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

import dordero.asia.fareast.app.AbTestService;

/**
 * Registers IAbTestService (the AB-test groups LaunchManager, ForwardController, the shelf and
 * the hybrid sys-info handler look up) against its implementation in group "abtest".
 */
public class ARouter$$Providers$$AbTest implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.cyvetec.library.common.abtest.IAbTestService", RouteMeta.build(RouteType.PROVIDER, AbTestService.class, "/abtest/service", "abtest", null, -1, Integer.MIN_VALUE));
  }
}
