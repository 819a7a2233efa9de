package com.cyvetec.android.arouter.routes;

import com.cyvetec.android.arouter.facade.enums.RouteType;
import com.cyvetec.android.arouter.facade.model.RouteMeta;
import com.cyvetec.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

import com.cyvetec.comic.library.comichistory.provider.impl.IKKComicHistoryServiceImpl;

/**
 * Registers IKKComicHistoryService (read history for pages outside the history screen: the find
 * cards' continue reading, the catalogs) against its implementation in group "comichistory".
 */
public class ARouter$$Providers$$ComicHistory implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.cyvetec.comic.library.comichistory.api.provider.external.IKKComicHistoryService", RouteMeta.build(RouteType.PROVIDER, IKKComicHistoryServiceImpl.class, "/comichistory/service", "comichistory", null, -1, Integer.MIN_VALUE));
  }
}
