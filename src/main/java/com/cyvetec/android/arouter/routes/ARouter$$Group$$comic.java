/*
 * Registers the comic group's fifteen provider routes by writing them into the map passed to
 * loadInto. Every entry is built the same way: provider type, the serving class, the same path as
 * its key, the group string comic, then null, -1 and Integer.MIN_VALUE. The method only adds to
 * the map and returns nothing, so callers read the routes back from their own map afterwards.
 */
package com.cyvetec.android.arouter.routes;

import com.cyvetec.android.arouter.facade.enums.RouteType;
import com.cyvetec.android.arouter.facade.model.RouteMeta;
import com.cyvetec.android.arouter.facade.template.IRouteGroup;

import java.util.Map;
import com.cyvetec.client.library.comment.impl.IKKCommentApiExternalServiceImpl;
import com.cyvetec.client.library.comment.impl.IKKCommentServiceImpl;

import com.cyvetec.library.libabroadcomponentaccount.libapi.impl.KKAccountOperation;
import com.cyvetec.library.libabroadcomponentaccount.libapi.impl.IAccountDataProvider;
import dordero.asia.fareast.app.AppStatusService;
import dordero.asia.fareast.comic.history.HistoryActionService;
import dordero.asia.fareast.modularization.CloudManagerService;
import dordero.asia.fareast.modularization.provider.impl.IKKBizComicServiceImpl;
import dordero.asia.fareast.modularization.provider.impl.IKKBizSocialServicempl;
import dordero.asia.fareast.modularization.provider.impl.IKKComicInfiniteServiceImpl;
import dordero.asia.fareast.modularization.provider.impl.IKKHomeFindServiceImpl;
import dordero.asia.fareast.modularization.provider.impl.IKKNavServiceImpl;
import dordero.asia.fareast.modularization.provider.impl.IKKPayAbroadServiceImpl;
import dordero.asia.fareast.modularization.provider.impl.IKKPayServiceImpl;
import dordero.asia.fareast.modularization.provider.impl.IKKUIServiceImpl;

/**
 * Holds no state; each call to loadInto rebuilds the same fifteen RouteMeta values from scratch
 * and puts them again.
 */
public class ARouter$$Group$$comic implements IRouteGroup {
  /**
   * A null atlas throws NullPointerException at the first put. If the map already holds one of
   * these paths, Map.put replaces the old entry, so a later group that reuses a path would win.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Every key here begins with /comic/, matching the group argument, so a new route added to
    // this method should keep that prefix and pass comic as its group.
    atlas.put("/comic/app_status", RouteMeta.build(RouteType.PROVIDER, AppStatusService.class, "/comic/app_status", "comic", null, -1, Integer.MIN_VALUE));
    atlas.put("/comic/biz/impl", RouteMeta.build(RouteType.PROVIDER, IKKBizComicServiceImpl.class, "/comic/biz/impl", "comic", null, -1, Integer.MIN_VALUE));
    // Keys are compared as whole strings, so /comic/biz/impl above and this /comic/biz/social/impl
    // path are separate routes, not parent and child.
    atlas.put("/comic/biz/social/impl", RouteMeta.build(RouteType.PROVIDER, IKKBizSocialServicempl.class, "/comic/biz/social/impl", "comic", null, -1, Integer.MIN_VALUE));
    atlas.put("/comic/cloud_manager", RouteMeta.build(RouteType.PROVIDER, CloudManagerService.class, "/comic/cloud_manager", "comic", null, -1, Integer.MIN_VALUE));
    // This path is distinct from the /comic_infinite/ routes registered by the comic_infinite
    // group; the two do not overlap in the map.
    atlas.put("/comic/comicinfinte/api", RouteMeta.build(RouteType.PROVIDER, IKKComicInfiniteServiceImpl.class, "/comic/comicinfinte/api", "comic", null, -1, Integer.MIN_VALUE));
    atlas.put("/comic/forpay/abroad/api", RouteMeta.build(RouteType.PROVIDER, IKKPayAbroadServiceImpl.class, "/comic/forpay/abroad/api", "comic", null, -1, Integer.MIN_VALUE));
    atlas.put("/comic/forpay/api", RouteMeta.build(RouteType.PROVIDER, IKKPayServiceImpl.class, "/comic/forpay/api", "comic", null, -1, Integer.MIN_VALUE));
    atlas.put("/comic/history/action", RouteMeta.build(RouteType.PROVIDER, HistoryActionService.class, "/comic/history/action", "comic", null, -1, Integer.MIN_VALUE));
    atlas.put("/comic/homefind/impl", RouteMeta.build(RouteType.PROVIDER, IKKHomeFindServiceImpl.class, "/comic/homefind/impl", "comic", null, -1, Integer.MIN_VALUE));
    atlas.put("/comic/nav/impl", RouteMeta.build(RouteType.PROVIDER, IKKNavServiceImpl.class, "/comic/nav/impl", "comic", null, -1, Integer.MIN_VALUE));
    atlas.put("/comic/ui/service/impl", RouteMeta.build(RouteType.PROVIDER, IKKUIServiceImpl.class, "/comic/ui/service/impl", "comic", null, -1, Integer.MIN_VALUE));
    atlas.put("/comic/account/operation", RouteMeta.build(RouteType.PROVIDER, KKAccountOperation.class, "/comic/account/operation", "comic", null, -1, Integer.MIN_VALUE));
    atlas.put("/comic/account/data_provider", RouteMeta.build(RouteType.PROVIDER, IAccountDataProvider.class, "/comic/account/data_provider", "comic", null, -1, Integer.MIN_VALUE));
    atlas.put("/comic/comment/external", RouteMeta.build(RouteType.PROVIDER, IKKCommentApiExternalServiceImpl.class, "/comic/comment/external", "comic", null, -1, Integer.MIN_VALUE));
    atlas.put("/comic/comment/service", RouteMeta.build(RouteType.PROVIDER, IKKCommentServiceImpl.class, "/comic/comment/service", "comic", null, -1, Integer.MIN_VALUE));
  }
}
