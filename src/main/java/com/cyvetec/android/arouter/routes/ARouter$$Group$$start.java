package com.cyvetec.android.arouter.routes;

import dordero.asia.fareast.modularization.provider.impl.IKKPayAbroadServiceImpl;
import dordero.asia.fareast.modularization.provider.impl.IKKPayServiceImpl;
import dordero.asia.fareast.modularization.track.IKKPayAbroadTrackServiceImpl;
import dordero.asia.fareast.modularization.pay.IPayAbsOtherForAbroadServiceImpl;
import dordero.asia.fareast.comic.ITopicDetailDataProviderImpl;
import dordero.asia.fareast.modularization.provider.impl.IKKComicInfiniteServiceImpl;
import dordero.asia.fareast.modularization.provider.impl.IKKNavServiceImpl;
import dordero.asia.fareast.modularization.track.ITopicDetailTrackServiceImpl;
import com.cyvetec.android.arouter.facade.enums.RouteType;
import com.cyvetec.android.arouter.facade.model.RouteMeta;
import com.cyvetec.android.arouter.facade.template.IRouteGroup;

import java.util.Map;
import com.cyvetec.client.library.comment.impl.IKKCommentApiExternalServiceImpl;
import com.cyvetec.client.library.comment.impl.IKKCommentServiceImpl;

import com.cyvetec.library.libabroadcomponentaccount.libapi.impl.IAccountDataProvider;
import com.cyvetec.library.libabroadcomponentaccount.libapi.impl.KKAccountOperation;
import com.cyvetec.user.bookshelf.impl.IBookShelfImplServiceImpl;
import dordero.asia.fareast.app.AppStatusService;
import dordero.asia.fareast.app.BuildConfigService;
import dordero.asia.fareast.comic.history.HistoryActionService;
import dordero.asia.fareast.comic.network.NetEnvironmentService;
import dordero.asia.fareast.modularization.CloudManagerService;
import dordero.asia.fareast.modularization.bookshelf.BookShelfServiceImpl;
import dordero.asia.fareast.modularization.comic.ComicInfiniteServiceImpl;
import dordero.asia.fareast.modularization.provider.impl.IKKHomeFindServiceImpl;
import dordero.asia.fareast.modularization.provider.impl.IKKUIServiceImpl;
import dordero.asia.fareast.modularization.search.SearchService;
import dordero.asia.fareast.modularization.track.IBookShelfAbroadTrackServiceImpl;
import dordero.asia.fareast.modularization.track.IComicInfiniteAbroadTrackServiceImpl;
import dordero.asia.fareast.modularization.track.IComicHistoryAbroadTrackServiceImpl;
import dordero.asia.fareast.modularization.track.IHomeFindAbroadTrackServiceImpl;
import dordero.asia.fareast.modularization.provider.impl.IKKBizComicServiceImpl;
import dordero.asia.fareast.net.interceptor.RequestHeaderInterceptor;
import dordero.asia.fareast.modularization.track.IMessageAbroadTrackServiceImpl;
import dordero.asia.fareast.tracker.common.track.api.TrackerApiImpl;

/**
 * Group "start": the providers ARouter$$Providers$$Start registers.
 */
public class ARouter$$Group$$start implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/start/pay_abroad_track", RouteMeta.build(RouteType.PROVIDER, IKKPayAbroadTrackServiceImpl.class, "/start/pay_abroad_track", "start", null, -1, Integer.MIN_VALUE));
    atlas.put("/start/pay_service", RouteMeta.build(RouteType.PROVIDER, IKKPayServiceImpl.class, "/start/pay_service", "start", null, -1, Integer.MIN_VALUE));
    atlas.put("/start/pay_abroad_service", RouteMeta.build(RouteType.PROVIDER, IKKPayAbroadServiceImpl.class, "/start/pay_abroad_service", "start", null, -1, Integer.MIN_VALUE));
    atlas.put("/start/pay_abs_other_for_abroad", RouteMeta.build(RouteType.PROVIDER, IPayAbsOtherForAbroadServiceImpl.class, "/start/pay_abs_other_for_abroad", "start", null, -1, Integer.MIN_VALUE));
    atlas.put("/start/net_environment", RouteMeta.build(RouteType.PROVIDER, NetEnvironmentService.class, "/start/net_environment", "start", null, -1, Integer.MIN_VALUE));
    atlas.put("/start/build_config", RouteMeta.build(RouteType.PROVIDER, BuildConfigService.class, "/start/build_config", "start", null, -1, Integer.MIN_VALUE));
    atlas.put("/start/tracker_facade", RouteMeta.build(RouteType.PROVIDER, TrackerApiImpl.class, "/start/tracker_facade", "start", null, -1, Integer.MIN_VALUE));
    atlas.put("/start/app_status", RouteMeta.build(RouteType.PROVIDER, AppStatusService.class, "/start/app_status", "start", null, -1, Integer.MIN_VALUE));
    atlas.put("/start/cloud_manager", RouteMeta.build(RouteType.PROVIDER, CloudManagerService.class, "/start/cloud_manager", "start", null, -1, Integer.MIN_VALUE));
    atlas.put("/start/homefind_impl", RouteMeta.build(RouteType.PROVIDER, IKKHomeFindServiceImpl.class, "/start/homefind_impl", "start", null, -1, Integer.MIN_VALUE));
    atlas.put("/start/ui_service", RouteMeta.build(RouteType.PROVIDER, IKKUIServiceImpl.class, "/start/ui_service", "start", null, -1, Integer.MIN_VALUE));
    atlas.put("/start/bookshelf_track", RouteMeta.build(RouteType.PROVIDER, IBookShelfAbroadTrackServiceImpl.class, "/start/bookshelf_track", "start", null, -1, Integer.MIN_VALUE));
    atlas.put("/start/biz_comic", RouteMeta.build(RouteType.PROVIDER, IKKBizComicServiceImpl.class, "/start/biz_comic", "start", null, -1, Integer.MIN_VALUE));
    atlas.put("/start/homefind_track", RouteMeta.build(RouteType.PROVIDER, IHomeFindAbroadTrackServiceImpl.class, "/start/homefind_track", "start", null, -1, Integer.MIN_VALUE));
    atlas.put("/start/account_operation", RouteMeta.build(RouteType.PROVIDER, KKAccountOperation.class, "/start/account_operation", "start", null, -1, Integer.MIN_VALUE));
    atlas.put("/start/account_data_provider", RouteMeta.build(RouteType.PROVIDER, IAccountDataProvider.class, "/start/account_data_provider", "start", null, -1, Integer.MIN_VALUE));
    atlas.put("/start/bookshelf_impl_service", RouteMeta.build(RouteType.PROVIDER, IBookShelfImplServiceImpl.class, "/start/bookshelf_impl_service", "start", null, -1, Integer.MIN_VALUE));
    atlas.put("/start/search_service", RouteMeta.build(RouteType.PROVIDER, SearchService.class, "/start/search_service", "start", null, -1, Integer.MIN_VALUE));
    atlas.put("/start/bookshelf_service", RouteMeta.build(RouteType.PROVIDER, BookShelfServiceImpl.class, "/start/bookshelf_service", "start", null, -1, Integer.MIN_VALUE));
    atlas.put("/start/comicinfinite_track", RouteMeta.build(RouteType.PROVIDER, IComicInfiniteAbroadTrackServiceImpl.class, "/start/comicinfinite_track", "start", null, -1, Integer.MIN_VALUE));
    atlas.put("/start/comic_infinite_service", RouteMeta.build(RouteType.PROVIDER, ComicInfiniteServiceImpl.class, "/start/comic_infinite_service", "start", null, -1, Integer.MIN_VALUE));
    atlas.put("/start/common_header", RouteMeta.build(RouteType.PROVIDER, RequestHeaderInterceptor.class, "/start/common_header", "start", null, -1, Integer.MIN_VALUE));
    atlas.put("/start/comichistory_track", RouteMeta.build(RouteType.PROVIDER, IComicHistoryAbroadTrackServiceImpl.class, "/start/comichistory_track", "start", null, -1, Integer.MIN_VALUE));
    atlas.put("/start/message_track", RouteMeta.build(RouteType.PROVIDER, IMessageAbroadTrackServiceImpl.class, "/start/message_track", "start", null, -1, Integer.MIN_VALUE));
    atlas.put("/start/history_action", RouteMeta.build(RouteType.PROVIDER, HistoryActionService.class, "/start/history_action", "start", null, -1, Integer.MIN_VALUE));
    // Topic page (A5): the topic page's provider, the nav-action and reader services, topic tracking
    atlas.put("/start/topic_detail", RouteMeta.build(RouteType.PROVIDER, ITopicDetailDataProviderImpl.class, "/start/topic_detail", "start", null, -1, Integer.MIN_VALUE));
    atlas.put("/start/nav_impl", RouteMeta.build(RouteType.PROVIDER, IKKNavServiceImpl.class, "/start/nav_impl", "start", null, -1, Integer.MIN_VALUE));
    atlas.put("/start/comicinfinite_api", RouteMeta.build(RouteType.PROVIDER, IKKComicInfiniteServiceImpl.class, "/start/comicinfinite_api", "start", null, -1, Integer.MIN_VALUE));
    atlas.put("/start/topicdetail_track", RouteMeta.build(RouteType.PROVIDER, ITopicDetailTrackServiceImpl.class, "/start/topicdetail_track", "start", null, -1, Integer.MIN_VALUE));
    atlas.put("/start/comment_external", RouteMeta.build(RouteType.PROVIDER, IKKCommentApiExternalServiceImpl.class, "/start/comment_external", "start", null, -1, Integer.MIN_VALUE));
    atlas.put("/start/comment_service", RouteMeta.build(RouteType.PROVIDER, IKKCommentServiceImpl.class, "/start/comment_service", "start", null, -1, Integer.MIN_VALUE));
  }
}
