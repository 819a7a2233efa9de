/*
 * Registers eight service providers keyed by interface name, split between two groups: two in
 * "bizbase" and six in "pay". Both group names must appear in ARouter$$Root$$LibraryUnitPay, which
 * maps them to group classes. No other provider file here uses either name, and the "mainpay"
 * group elsewhere is a different key.
 */
package com.cyvetec.android.arouter.routes;

import com.cyvetec.android.arouter.facade.enums.RouteType;
import com.cyvetec.android.arouter.facade.model.RouteMeta;
import com.cyvetec.android.arouter.facade.template.IProviderGroup;
import com.cyvetec.client.library.pay.provider.impl.external.GrabKKbApiImpl;
import com.cyvetec.client.library.pay.provider.impl.external.IPayAbsExternalServiceImpl;
import com.cyvetec.client.library.pay.provider.impl.external.IPayApiExternalServiceImpl;
import com.cyvetec.client.library.pay.provider.impl.internal.IPayAbsInnerServiceImpl;
import com.cyvetec.comic.ui.viewholder.KKViewHolderTypeCreatorImpl;
import com.cyvetec.comic.ui.viewholder.KKViewHolderTypeRegistryImpl;
import com.cyvetec.pay.comic.provider.ComicLayerService;
import com.cyvetec.pay.layer.TopicLayerImpl;

import java.util.Map;

public class ARouter$$Providers$$LibraryUnitPay implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The creator and registry paths differ only by the trailing "/registry", so they are distinct
    // paths in the same "bizbase" group.
    providers.put("com.cyvetec.library.libraryrecycler.commonlist.IKKViewHolderTypeCreator", RouteMeta.build(RouteType.PROVIDER, KKViewHolderTypeCreatorImpl.class, "/bizbase/viewholder/creator", "bizbase", null, -1, Integer.MIN_VALUE));
    providers.put("com.cyvetec.library.libraryrecycler.commonlist.IKKViewHolderTypeRegistry", RouteMeta.build(RouteType.PROVIDER, KKViewHolderTypeRegistryImpl.class, "/bizbase/viewholder/creator/registry", "bizbase", null, -1, Integer.MIN_VALUE));
    // Six "pay" entries follow, and each path starts with "/pay/" followed by a distinct
    // remainder.
    providers.put("com.cyvetec.library.client.pay.abs.provider.external.IPayAbsExternalService", RouteMeta.build(RouteType.PROVIDER, IPayAbsExternalServiceImpl.class, "/pay/abs/external/impl", "pay", null, -1, Integer.MIN_VALUE));
    providers.put("com.cyvetec.library.client.pay.abs.provider.internal.IPayAbsInnerService", RouteMeta.build(RouteType.PROVIDER, IPayAbsInnerServiceImpl.class, "/pay/abs/internal/impl", "pay", null, -1, Integer.MIN_VALUE));
    providers.put("com.cyvetec.library.client.pay.api.provider.external.IPayApiExternalService", RouteMeta.build(RouteType.PROVIDER, IPayApiExternalServiceImpl.class, "/pay/api/external/impl", "pay", null, -1, Integer.MIN_VALUE));
    providers.put("com.cyvetec.pay.comic.api.IComicLayerProvider", RouteMeta.build(RouteType.PROVIDER, ComicLayerService.class, "/pay/comic/layer/common", "pay", null, -1, Integer.MIN_VALUE));
    providers.put("com.cyvetec.library.client.pay.api.provider.external.PayKKBApi", RouteMeta.build(RouteType.PROVIDER, GrabKKbApiImpl.class, "/pay/kkb/facade", "pay", null, -1, Integer.MIN_VALUE));
    // The key PayLayer resolves to TopicLayerImpl, while IComicLayerProvider above resolves to
    // ComicLayerService; the two are separate keys.
    providers.put("com.cyvetec.pay.layer.PayLayer", RouteMeta.build(RouteType.PROVIDER, TopicLayerImpl.class, "/pay/layer/facade", "pay", null, -1, Integer.MIN_VALUE));
  }
}
