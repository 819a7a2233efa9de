package com.cyvetec.android.arouter.routes;

import com.cyvetec.android.arouter.facade.template.IRouteGroup;
import com.cyvetec.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route root of the home find module's own providers: group "homefind".
 */
public class ARouter$$Root$$HomeFind implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("homefind", ARouter$$Group$$homefind.class);
  }
}
