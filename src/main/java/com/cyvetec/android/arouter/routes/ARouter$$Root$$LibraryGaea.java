/*
 * Maps the single group name "for_gaea", used by both LibraryGaea providers, to its group class
 * ARouter$$Group$$for_gaea.
 */
package com.cyvetec.android.arouter.routes;

import com.cyvetec.android.arouter.facade.template.IRouteGroup;
import com.cyvetec.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$LibraryGaea implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("for_gaea", ARouter$$Group$$for_gaea.class);
  }
}
