/*
 * Places the mainpay group's single provider route into the map passed to loadInto; calling
 * loadInto twice on one map leaves one entry, because the second put replaces the first.
 */
package com.cyvetec.android.arouter.routes;

import com.cyvetec.android.arouter.facade.enums.RouteType;
import com.cyvetec.android.arouter.facade.model.RouteMeta;
import com.cyvetec.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import dordero.asia.fareast.modularization.pay.IPayAbsOtherForAbroadServiceImpl;

public class ARouter$$Group$$mainpay implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/mainpay/abs_other_for_abroad_service_impl", RouteMeta.build(RouteType.PROVIDER, IPayAbsOtherForAbroadServiceImpl.class, "/mainpay/abs_other_for_abroad_service_impl", "mainpay", null, -1, Integer.MIN_VALUE));
  }
}
