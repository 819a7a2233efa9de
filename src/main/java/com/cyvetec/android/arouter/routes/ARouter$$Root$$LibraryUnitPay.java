/*
 * Maps the two group names used by the LibraryUnitPay providers, "bizbase" and "pay", to their
 * group classes, with one put each.
 */
package com.cyvetec.android.arouter.routes;

import com.cyvetec.android.arouter.facade.template.IRouteGroup;
import com.cyvetec.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$LibraryUnitPay implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("bizbase", ARouter$$Group$$bizbase.class);
    routes.put("pay", ARouter$$Group$$pay.class);
  }
}
