package com.cyvetec.android.arouter.routes;

import com.cyvetec.android.arouter.facade.enums.RouteType;
import com.cyvetec.android.arouter.facade.model.RouteMeta;
import com.cyvetec.android.arouter.facade.template.IRouteGroup;
import com.cyvetec.comic.ui.viewholder.KKViewHolderTypeCreatorImpl;
import com.cyvetec.comic.ui.viewholder.KKViewHolderTypeRegistryImpl;

import java.util.Map;

/**
 * The two view-holder providers of group "bizbase", as ARouter$$Providers$$LibraryUnitPay lists
 * them.
 */
public class ARouter$$Group$$bizbase implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/bizbase/viewholder/creator", RouteMeta.build(RouteType.PROVIDER, KKViewHolderTypeCreatorImpl.class, "/bizbase/viewholder/creator", "bizbase", null, -1, Integer.MIN_VALUE));
    atlas.put("/bizbase/viewholder/creator/registry", RouteMeta.build(RouteType.PROVIDER, KKViewHolderTypeRegistryImpl.class, "/bizbase/viewholder/creator/registry", "bizbase", null, -1, Integer.MIN_VALUE));
  }
}
