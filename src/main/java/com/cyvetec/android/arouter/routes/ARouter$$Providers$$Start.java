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
import com.cyvetec.android.arouter.facade.template.IProviderGroup;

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
 * Registers, in group "start", the providers the start path (launch, main screen and its three
 * tabs) looks up and that ARouter$$Providers$$Cyvetec also lists. That table and its root stay
 * out of the build while other classes they name (reader, topic detail, pay layer) don't compile;
 * once they compile, this table and ARouter$$Root$$Start / ARouter$$Group$$start go.
 */
public class ARouter$$Providers$$Start implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Pay: recharge needs a signed-in user (Providers$$Cyvetec names it under group mainpay).
    providers.put("com.cyvetec.library.client.pay.api.provider.other.IKKPayAbroadTrackService", RouteMeta.build(RouteType.PROVIDER, IKKPayAbroadTrackServiceImpl.class, "/start/pay_abroad_track", "start", null, -1, Integer.MIN_VALUE));
    providers.put("com.cyvetec.library.client.pay.api.provider.other.IKKPayService", RouteMeta.build(RouteType.PROVIDER, IKKPayServiceImpl.class, "/start/pay_service", "start", null, -1, Integer.MIN_VALUE));
    providers.put("com.cyvetec.library.client.pay.api.provider.other.IKKPayAbroadService", RouteMeta.build(RouteType.PROVIDER, IKKPayAbroadServiceImpl.class, "/start/pay_abroad_service", "start", null, -1, Integer.MIN_VALUE));
    providers.put("com.cyvetec.library.client.pay.abs.provider.other.IPayAbsOtherForAbroadService", RouteMeta.build(RouteType.PROVIDER, IPayAbsOtherForAbroadServiceImpl.class, "/start/pay_abs_other_for_abroad", "start", null, -1, Integer.MIN_VALUE));
    providers.put("com.cyvetec.library.common.netenvironment.INetEnvironmentService", RouteMeta.build(RouteType.PROVIDER, NetEnvironmentService.class, "/start/net_environment", "start", null, -1, Integer.MIN_VALUE));
    providers.put("com.cyvetec.library.common.buildconfig.IBuildConfigService", RouteMeta.build(RouteType.PROVIDER, BuildConfigService.class, "/start/build_config", "start", null, -1, Integer.MIN_VALUE));
    providers.put("com.cyvetec.library.tracker.api.TrackerApi", RouteMeta.build(RouteType.PROVIDER, TrackerApiImpl.class, "/start/tracker_facade", "start", null, -1, Integer.MIN_VALUE));
    providers.put("com.cyvetec.library.common.cloudconfig.IAppStatusService", RouteMeta.build(RouteType.PROVIDER, AppStatusService.class, "/start/app_status", "start", null, -1, Integer.MIN_VALUE));
    providers.put("com.cyvetec.library.common.cloudconfig.ICloudConfigService", RouteMeta.build(RouteType.PROVIDER, CloudManagerService.class, "/start/cloud_manager", "start", null, -1, Integer.MIN_VALUE));
    providers.put("com.cyvetec.library.client.homefind.api.provider.other.IKKHomeFindService", RouteMeta.build(RouteType.PROVIDER, IKKHomeFindServiceImpl.class, "/start/homefind_impl", "start", null, -1, Integer.MIN_VALUE));
    providers.put("com.cyvetec.library.client.biz.ui.provider.IKKUIService", RouteMeta.build(RouteType.PROVIDER, IKKUIServiceImpl.class, "/start/ui_service", "start", null, -1, Integer.MIN_VALUE));
    providers.put("com.cyvetec.user.bookshelf.api.IBookShelfAbroadTrackService", RouteMeta.build(RouteType.PROVIDER, IBookShelfAbroadTrackServiceImpl.class, "/start/bookshelf_track", "start", null, -1, Integer.MIN_VALUE));
    providers.put("com.cyvetec.library.client.homefind.api.provider.other.IHomeFindAbroadTrackService", RouteMeta.build(RouteType.PROVIDER, IHomeFindAbroadTrackServiceImpl.class, "/start/homefind_track", "start", null, -1, Integer.MIN_VALUE));
    providers.put("com.cyvetec.library.account.api.IKKAccountOperation", RouteMeta.build(RouteType.PROVIDER, KKAccountOperation.class, "/start/account_operation", "start", null, -1, Integer.MIN_VALUE));
    providers.put("com.cyvetec.library.account.api.IKKAccountDataProvider", RouteMeta.build(RouteType.PROVIDER, IAccountDataProvider.class, "/start/account_data_provider", "start", null, -1, Integer.MIN_VALUE));
    providers.put("com.cyvetec.user.bookshelf.api.IBookShelfImplService", RouteMeta.build(RouteType.PROVIDER, IBookShelfImplServiceImpl.class, "/start/bookshelf_impl_service", "start", null, -1, Integer.MIN_VALUE));
    providers.put("com.cyvetec.librarysearch.service.ISearchService", RouteMeta.build(RouteType.PROVIDER, SearchService.class, "/start/search_service", "start", null, -1, Integer.MIN_VALUE));
    providers.put("com.cyvetec.user.bookshelf.api.IBookShelfService", RouteMeta.build(RouteType.PROVIDER, BookShelfServiceImpl.class, "/start/bookshelf_service", "start", null, -1, Integer.MIN_VALUE));
    providers.put("com.cyvetec.client.library.comic.infinite.api.provider.other.IComicInfiniteAbroadTrackService", RouteMeta.build(RouteType.PROVIDER, IComicInfiniteAbroadTrackServiceImpl.class, "/start/comicinfinite_track", "start", null, -1, Integer.MIN_VALUE));
    providers.put("com.cyvetec.client.library.comic.infinite.api.IComicInfiniteService", RouteMeta.build(RouteType.PROVIDER, ComicInfiniteServiceImpl.class, "/start/comic_infinite_service", "start", null, -1, Integer.MIN_VALUE));
    providers.put("com.cyvetec.library.net.interceptor.ICommonHeaderInterceptor", RouteMeta.build(RouteType.PROVIDER, RequestHeaderInterceptor.class, "/start/common_header", "start", null, -1, Integer.MIN_VALUE));
    providers.put("com.cyvetec.comic.library.comichistory.api.provider.external.IComicHistoryAbroadTrackService", RouteMeta.build(RouteType.PROVIDER, IComicHistoryAbroadTrackServiceImpl.class, "/start/comichistory_track", "start", null, -1, Integer.MIN_VALUE));
    providers.put("com.cyvetec.comic.lib.message.service.IMessageAbroadTrackService", RouteMeta.build(RouteType.PROVIDER, IMessageAbroadTrackServiceImpl.class, "/start/message_track", "start", null, -1, Integer.MIN_VALUE));
    providers.put("com.cyvetec.comic.library.history.impl.IHistoryActionService", RouteMeta.build(RouteType.PROVIDER, HistoryActionService.class, "/start/history_action", "start", null, -1, Integer.MIN_VALUE));
    // Topic page (A5): the topic page's provider, the nav-action and reader services, topic tracking
    providers.put("com.cyvetec.comic.librarytopicdetailapi.ITopicDetailDataProvider", RouteMeta.build(RouteType.PROVIDER, ITopicDetailDataProviderImpl.class, "/start/topic_detail", "start", null, -1, Integer.MIN_VALUE));
    providers.put("com.cyvetec.modularization.provider.IKKNavService", RouteMeta.build(RouteType.PROVIDER, IKKNavServiceImpl.class, "/start/nav_impl", "start", null, -1, Integer.MIN_VALUE));
    providers.put("com.cyvetec.client.library.comic.infinite.api.provider.other.IKKComicInfiniteService", RouteMeta.build(RouteType.PROVIDER, IKKComicInfiniteServiceImpl.class, "/start/comicinfinite_api", "start", null, -1, Integer.MIN_VALUE));
    providers.put("com.cyvetec.comic.librarytopicdetailapi.ITopicDetailTrackService", RouteMeta.build(RouteType.PROVIDER, ITopicDetailTrackServiceImpl.class, "/start/topicdetail_track", "start", null, -1, Integer.MIN_VALUE));
    // Operating entrances (D6): the app's comic service (Providers$$Cyvetec names it under group comic).
    providers.put("com.cyvetec.modularization.provider.IKKBizComicService", RouteMeta.build(RouteType.PROVIDER, IKKBizComicServiceImpl.class, "/start/biz_comic", "start", null, -1, Integer.MIN_VALUE));
    // Comments: the composer's entry and the comment service (Providers$$Cyvetec names them under group comic).
    providers.put("com.cyvetec.library.client.comment.api.provider.external.IKKCommentApiExternalService", RouteMeta.build(RouteType.PROVIDER, IKKCommentApiExternalServiceImpl.class, "/start/comment_external", "start", null, -1, Integer.MIN_VALUE));
    providers.put("com.cyvetec.library.client.comment.api.provider.other.IKKCommentService", RouteMeta.build(RouteType.PROVIDER, IKKCommentServiceImpl.class, "/start/comment_service", "start", null, -1, Integer.MIN_VALUE));
  }
}
