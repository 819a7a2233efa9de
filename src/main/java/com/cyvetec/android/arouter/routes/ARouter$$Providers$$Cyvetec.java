/*
 * Fills a map, supplied by the caller, that is used to find a service implementation by interface
 * name. Each key is a fully qualified interface name held as a string, and each value is a
 * RouteMeta built from an implementing class, a path and a group name. loadInto only calls
 * RouteMeta.build and Map.put, so the caller owns the map and chooses when it is filled. Every
 * group name written here has a matching entry in ARouter$$Root$$Cyvetec, which maps group names
 * to group classes. The LibraryGaea and LibraryUnitPay pairs follow the same scheme for their own
 * groups.
 */
package com.cyvetec.android.arouter.routes;

import com.cyvetec.android.arouter.facade.enums.RouteType;
import com.cyvetec.android.arouter.facade.model.RouteMeta;
import com.cyvetec.android.arouter.facade.template.IProviderGroup;

import java.util.Map;
import com.cyvetec.client.library.comment.impl.IKKCommentApiExternalServiceImpl;
import com.cyvetec.client.library.comment.impl.IKKCommentServiceImpl;

import com.cyvetec.library.libabroadcomponentaccount.libapi.impl.KKAccountOperation;
import com.cyvetec.library.libabroadcomponentaccount.libapi.impl.IAccountDataProvider;
import com.cyvetec.user.bookshelf.impl.IBookShelfImplServiceImpl;
import com.cyvetec.client.library.comic.infinite.provider.impl.IComicInfiniteApiExternalServiceImpl;
import dordero.asia.fareast.app.AppStatusService;
import dordero.asia.fareast.app.BuildConfigService;
import dordero.asia.fareast.comic.ITopicDetailDataProviderImpl;
import dordero.asia.fareast.comic.history.HistoryActionService;
import dordero.asia.fareast.comic.launch.LaunchHybridService;
import dordero.asia.fareast.comic.network.NetEnvironmentService;
import dordero.asia.fareast.common.CommonServiceImpl;
import dordero.asia.fareast.modularization.CloudManagerService;
import dordero.asia.fareast.modularization.bookshelf.BookShelfServiceImpl;
import dordero.asia.fareast.modularization.comic.ComicInfiniteServiceImpl;
import dordero.asia.fareast.modularization.pay.IPayAbsOtherForAbroadServiceImpl;
import dordero.asia.fareast.modularization.provider.impl.IKKBizComicServiceImpl;
import dordero.asia.fareast.modularization.provider.impl.IKKBizSocialServicempl;
import dordero.asia.fareast.modularization.provider.impl.IKKComicInfiniteServiceImpl;
import dordero.asia.fareast.modularization.provider.impl.IKKHomeFindServiceImpl;
import dordero.asia.fareast.modularization.provider.impl.IKKNavServiceImpl;
import dordero.asia.fareast.modularization.provider.impl.IKKPayAbroadServiceImpl;
import dordero.asia.fareast.modularization.provider.impl.IKKPayServiceImpl;
import dordero.asia.fareast.modularization.provider.impl.IKKUIServiceImpl;
import dordero.asia.fareast.modularization.search.SearchService;
import dordero.asia.fareast.modularization.track.IBookShelfAbroadTrackServiceImpl;
import dordero.asia.fareast.modularization.track.IComicHistoryAbroadTrackServiceImpl;
import dordero.asia.fareast.modularization.track.IComicInfiniteAbroadTrackServiceImpl;
import dordero.asia.fareast.modularization.track.IHomeFindAbroadTrackServiceImpl;
import dordero.asia.fareast.modularization.track.IKKPayAbroadTrackServiceImpl;
import dordero.asia.fareast.modularization.track.IMessageAbroadTrackServiceImpl;
import dordero.asia.fareast.modularization.track.IMineAbroadTrackServiceImpl;
import dordero.asia.fareast.modularization.track.ISearchAbroadTrackServiceImpl;
import dordero.asia.fareast.modularization.track.ITopicDetailTrackServiceImpl;
import dordero.asia.fareast.net.interceptor.NetSigner;
import dordero.asia.fareast.net.interceptor.RequestHeaderInterceptor;
import dordero.asia.fareast.tracker.common.track.api.TrackerApiImpl;

/**
 * Holds no fields, so it keeps no state between calls. Calling loadInto twice on one map replaces
 * the 38 values with new RouteMeta objects built from the same arguments.
 */
public class ARouter$$Providers$$Cyvetec implements IProviderGroup {
  /**
   * The 38 keys are distinct, so no put here overwrites another. A value already stored under one
   * of these keys is replaced, for example one put by another provider group run earlier on the
   * same map, because Map.put keeps only the last value per key. A null map fails with
   * NullPointerException on the first put.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Each entry keeps one rule: the first path segment equals the group argument, and that group
    // is a key in ARouter$$Root$$Cyvetec. For example, "/router/launch_hybrid_service" belongs to
    // group "router". Every entry passes RouteType.PROVIDER, null, -1 and Integer.MIN_VALUE.
    providers.put("com.cyvetec.library.common.hybird.ILaunchHybridService", RouteMeta.build(RouteType.PROVIDER, LaunchHybridService.class, "/router/launch_hybrid_service", "router", null, -1, Integer.MIN_VALUE));
    // Group "search" holds only this entry, and so do "router", "build", "mainpay", "tracker",
    // "topic" and "kkcommon".
    providers.put("com.cyvetec.librarysearch.service.ISearchService", RouteMeta.build(RouteType.PROVIDER, SearchService.class, "/search/search_service", "search", null, -1, Integer.MIN_VALUE));
    providers.put("com.cyvetec.library.common.buildconfig.IBuildConfigService", RouteMeta.build(RouteType.PROVIDER, BuildConfigService.class, "/build/config", "build", null, -1, Integer.MIN_VALUE));
    // Group "bookshelf" has two entries, this one and IBookShelfImplService near the end. Their
    // paths share the "/bookshelf/" prefix but end differently, so each path stays unique.
    providers.put("com.cyvetec.user.bookshelf.api.IBookShelfService", RouteMeta.build(RouteType.PROVIDER, BookShelfServiceImpl.class, "/bookshelf/service", "bookshelf", null, -1, Integer.MIN_VALUE));
    // Group "mainpay" is a different key from the "pay" group of
    // ARouter$$Providers$$LibraryUnitPay, so these two files never share a group name.
    providers.put("com.cyvetec.library.client.pay.abs.provider.other.IPayAbsOtherForAbroadService", RouteMeta.build(RouteType.PROVIDER, IPayAbsOtherForAbroadServiceImpl.class, "/mainpay/abs_other_for_abroad_service_impl", "mainpay", null, -1, Integer.MIN_VALUE));
    // Group "tracker" is not the same as group "track", which the nine tracking entries below use.
    // Each name maps to its own group class in the root, so the two must not be swapped.
    providers.put("com.cyvetec.library.tracker.api.TrackerApi", RouteMeta.build(RouteType.PROVIDER, TrackerApiImpl.class, "/tracker/facade", "tracker", null, -1, Integer.MIN_VALUE));
    // ITopicDetailTrackService shares this key's package yet sits in group "track", not "topic".
    // The group follows the path and the group argument, never the key's package.
    providers.put("com.cyvetec.comic.librarytopicdetailapi.ITopicDetailDataProvider", RouteMeta.build(RouteType.PROVIDER, ITopicDetailDataProviderImpl.class, "/topic/detail", "topic", null, -1, Integer.MIN_VALUE));
    // The group "comic_infinite" keeps its underscore and equals the first path segment exactly.
    // IKKComicInfiniteService is a different key with a similar name; it sits in group "comic"
    // with another implementation class.
    providers.put("com.cyvetec.client.library.comic.infinite.api.IComicInfiniteService", RouteMeta.build(RouteType.PROVIDER, ComicInfiniteServiceImpl.class, "/comic_infinite/service", "comic_infinite", null, -1, Integer.MIN_VALUE));
    // The key names the interface, not the class, so a lookup of ICommonHeaderInterceptor yields
    // RequestHeaderInterceptor. Group "net" holds three entries: this one, the signer and the
    // environment service.
    providers.put("com.cyvetec.library.net.interceptor.ICommonHeaderInterceptor", RouteMeta.build(RouteType.PROVIDER, RequestHeaderInterceptor.class, "/net/common/interceptor/header", "net", null, -1, Integer.MIN_VALUE));
    // Each of the three "net" paths starts with "/net/" and then differs, for example
    // "/net/common/signer" against "/net/common/interceptor/header".
    providers.put("com.cyvetec.library.net.sign.ICommonNetSigner", RouteMeta.build(RouteType.PROVIDER, NetSigner.class, "/net/common/signer", "net", null, -1, Integer.MIN_VALUE));
    providers.put("com.cyvetec.library.common.netenvironment.INetEnvironmentService", RouteMeta.build(RouteType.PROVIDER, NetEnvironmentService.class, "/net/net_environment", "net", null, -1, Integer.MIN_VALUE));
    // This is the first of fifteen entries in group "comic", the largest group here. Eleven run
    // from here through IKKUIService, and four more follow after CommonService.
    providers.put("com.cyvetec.library.common.cloudconfig.IAppStatusService", RouteMeta.build(RouteType.PROVIDER, AppStatusService.class, "/comic/app_status", "comic", null, -1, Integer.MIN_VALUE));
    providers.put("com.cyvetec.modularization.provider.IKKBizComicService", RouteMeta.build(RouteType.PROVIDER, IKKBizComicServiceImpl.class, "/comic/biz/impl", "comic", null, -1, Integer.MIN_VALUE));
    providers.put("com.cyvetec.comic.social.biz.provider.internal.IKKBizSocialService", RouteMeta.build(RouteType.PROVIDER, IKKBizSocialServicempl.class, "/comic/biz/social/impl", "comic", null, -1, Integer.MIN_VALUE));
    // The key names ICloudConfigService while the class is CloudManagerService. Lookups match the
    // key string, so replacing the class reference leaves the key, and any lookup by it,
    // unchanged.
    providers.put("com.cyvetec.library.common.cloudconfig.ICloudConfigService", RouteMeta.build(RouteType.PROVIDER, CloudManagerService.class, "/comic/cloud_manager", "comic", null, -1, Integer.MIN_VALUE));
    providers.put("com.cyvetec.client.library.comic.infinite.api.provider.other.IKKComicInfiniteService", RouteMeta.build(RouteType.PROVIDER, IKKComicInfiniteServiceImpl.class, "/comic/comicinfinte/api", "comic", null, -1, Integer.MIN_VALUE));
    // The paths "/comic/forpay/abroad/api" and "/comic/forpay/api" share a prefix but are
    // different strings, so they name two separate routes.
    providers.put("com.cyvetec.library.client.pay.api.provider.other.IKKPayAbroadService", RouteMeta.build(RouteType.PROVIDER, IKKPayAbroadServiceImpl.class, "/comic/forpay/abroad/api", "comic", null, -1, Integer.MIN_VALUE));
    providers.put("com.cyvetec.library.client.pay.api.provider.other.IKKPayService", RouteMeta.build(RouteType.PROVIDER, IKKPayServiceImpl.class, "/comic/forpay/api", "comic", null, -1, Integer.MIN_VALUE));
    providers.put("com.cyvetec.comic.library.history.impl.IHistoryActionService", RouteMeta.build(RouteType.PROVIDER, HistoryActionService.class, "/comic/history/action", "comic", null, -1, Integer.MIN_VALUE));
    providers.put("com.cyvetec.library.client.homefind.api.provider.other.IKKHomeFindService", RouteMeta.build(RouteType.PROVIDER, IKKHomeFindServiceImpl.class, "/comic/homefind/impl", "comic", null, -1, Integer.MIN_VALUE));
    providers.put("com.cyvetec.modularization.provider.IKKNavService", RouteMeta.build(RouteType.PROVIDER, IKKNavServiceImpl.class, "/comic/nav/impl", "comic", null, -1, Integer.MIN_VALUE));
    providers.put("com.cyvetec.library.client.biz.ui.provider.IKKUIService", RouteMeta.build(RouteType.PROVIDER, IKKUIServiceImpl.class, "/comic/ui/service/impl", "comic", null, -1, Integer.MIN_VALUE));
    // This is the first of nine entries in group "track". Every path starts with "/track/abroad/",
    // and only the last segment, such as "bookshelf" here, tells them apart.
    providers.put("com.cyvetec.user.bookshelf.api.IBookShelfAbroadTrackService", RouteMeta.build(RouteType.PROVIDER, IBookShelfAbroadTrackServiceImpl.class, "/track/abroad/bookshelf", "track", null, -1, Integer.MIN_VALUE));
    providers.put("com.cyvetec.comic.library.comichistory.api.provider.external.IComicHistoryAbroadTrackService", RouteMeta.build(RouteType.PROVIDER, IComicHistoryAbroadTrackServiceImpl.class, "/track/abroad/comichistory", "track", null, -1, Integer.MIN_VALUE));
    providers.put("com.cyvetec.client.library.comic.infinite.api.provider.other.IComicInfiniteAbroadTrackService", RouteMeta.build(RouteType.PROVIDER, IComicInfiniteAbroadTrackServiceImpl.class, "/track/abroad/comicinfinite", "track", null, -1, Integer.MIN_VALUE));
    providers.put("com.cyvetec.library.client.homefind.api.provider.other.IHomeFindAbroadTrackService", RouteMeta.build(RouteType.PROVIDER, IHomeFindAbroadTrackServiceImpl.class, "/track/abroad/homefind", "track", null, -1, Integer.MIN_VALUE));
    providers.put("com.cyvetec.library.client.pay.api.provider.other.IKKPayAbroadTrackService", RouteMeta.build(RouteType.PROVIDER, IKKPayAbroadTrackServiceImpl.class, "/track/abroad/kkpay", "track", null, -1, Integer.MIN_VALUE));
    // The tracking keys come from several packages, yet all nine share group "track", so every one
    // of them depends on the single "track" line in the root.
    providers.put("com.cyvetec.comic.lib.message.service.IMessageAbroadTrackService", RouteMeta.build(RouteType.PROVIDER, IMessageAbroadTrackServiceImpl.class, "/track/abroad/message", "track", null, -1, Integer.MIN_VALUE));
    // This key lies under dordero.asia.fareast rather than com.cyvetec. It must still equal the
    // interface's fully qualified name exactly.
    providers.put("dordero.asia.fareast.tracker.common.service.IMineAbroadTrackService", RouteMeta.build(RouteType.PROVIDER, IMineAbroadTrackServiceImpl.class, "/track/abroad/mine", "track", null, -1, Integer.MIN_VALUE));
    providers.put("com.cyvetec.search.ISearchAbroadTrackService", RouteMeta.build(RouteType.PROVIDER, ISearchAbroadTrackServiceImpl.class, "/track/abroad/search", "track", null, -1, Integer.MIN_VALUE));
    providers.put("com.cyvetec.comic.librarytopicdetailapi.ITopicDetailTrackService", RouteMeta.build(RouteType.PROVIDER, ITopicDetailTrackServiceImpl.class, "/track/abroad/topicdetail", "track", null, -1, Integer.MIN_VALUE));
    providers.put("com.cyvetec.library.common.CommonService", RouteMeta.build(RouteType.PROVIDER, CommonServiceImpl.class, "/kkcommon/common_service", "kkcommon", null, -1, Integer.MIN_VALUE));
    // The account, bookshelf-page and infinite-reader providers share groups already listed above.
    providers.put("com.cyvetec.library.account.api.IKKAccountOperation", RouteMeta.build(RouteType.PROVIDER, KKAccountOperation.class, "/comic/account/operation", "comic", null, -1, Integer.MIN_VALUE));
    // The key IKKAccountDataProvider maps to the class IAccountDataProvider from an impl package.
    // The class reference, not its name, decides what the entry points at.
    providers.put("com.cyvetec.library.account.api.IKKAccountDataProvider", RouteMeta.build(RouteType.PROVIDER, IAccountDataProvider.class, "/comic/account/data_provider", "comic", null, -1, Integer.MIN_VALUE));
    // This is the second "bookshelf" entry; its path "/bookshelf/impl_service" is distinct from
    // "/bookshelf/service" above.
    providers.put("com.cyvetec.user.bookshelf.api.IBookShelfImplService", RouteMeta.build(RouteType.PROVIDER, IBookShelfImplServiceImpl.class, "/bookshelf/impl_service", "bookshelf", null, -1, Integer.MIN_VALUE));
    // This is the second "comic_infinite" entry; its path adds "/api/external" after the group
    // segment, so it stays distinct from "/comic_infinite/service".
    providers.put("com.cyvetec.client.library.comic.infinite.api.provider.external.IComicInfiniteApiExternalService", RouteMeta.build(RouteType.PROVIDER, IComicInfiniteApiExternalServiceImpl.class, "/comic_infinite/api/external", "comic_infinite", null, -1, Integer.MIN_VALUE));
    // Both comment providers sit in group "comic" under "/comic/comment/", one ending in
    // "external" and the other in "service".
    providers.put("com.cyvetec.library.client.comment.api.provider.external.IKKCommentApiExternalService", RouteMeta.build(RouteType.PROVIDER, IKKCommentApiExternalServiceImpl.class, "/comic/comment/external", "comic", null, -1, Integer.MIN_VALUE));
    providers.put("com.cyvetec.library.client.comment.api.provider.other.IKKCommentService", RouteMeta.build(RouteType.PROVIDER, IKKCommentServiceImpl.class, "/comic/comment/service", "comic", null, -1, Integer.MIN_VALUE));
  }
}
