/*
 * Fills a caller-supplied map with the two provider routes of the bookshelf group, keyed by path;
 * a lookup of either path then finds the class that serves it.
 */
package com.cyvetec.android.arouter.routes;

import com.cyvetec.android.arouter.facade.enums.RouteType;
import com.cyvetec.android.arouter.facade.model.RouteMeta;
import com.cyvetec.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import com.cyvetec.user.bookshelf.impl.IBookShelfImplServiceImpl;
import dordero.asia.fareast.modularization.bookshelf.BookShelfServiceImpl;

public class ARouter$$Group$$bookshelf implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/bookshelf/service", RouteMeta.build(RouteType.PROVIDER, BookShelfServiceImpl.class, "/bookshelf/service", "bookshelf", null, -1, Integer.MIN_VALUE));
    // The key repeats the third argument, so renaming a route means changing both strings
    // together.
    atlas.put("/bookshelf/impl_service", RouteMeta.build(RouteType.PROVIDER, IBookShelfImplServiceImpl.class, "/bookshelf/impl_service", "bookshelf", null, -1, Integer.MIN_VALUE));
  }
}
