/*
 * Registers two service providers by interface name, both in group "for_gaea", which
 * ARouter$$Root$$LibraryGaea maps to its group class.
 */
package com.cyvetec.android.arouter.routes;

import com.dordero.gaea.AccountServiceImp;
import com.dordero.gaea.GaeaThirdPartyServiceImp;
import com.cyvetec.android.arouter.facade.enums.RouteType;
import com.cyvetec.android.arouter.facade.model.RouteMeta;
import com.cyvetec.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

public class ARouter$$Providers$$LibraryGaea implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Both paths start with "/for_gaea/", matching the group argument, and the keys differ, so
    // neither put overwrites the other.
    providers.put("com.cyvetec.rtngaea.account.IAccountService", RouteMeta.build(RouteType.PROVIDER, AccountServiceImp.class, "/for_gaea/account_info_service", "for_gaea", null, -1, Integer.MIN_VALUE));
    providers.put("com.cyvetec.rtngaea.third.party.IGaeaThirdPartyService", RouteMeta.build(RouteType.PROVIDER, GaeaThirdPartyServiceImp.class, "/for_gaea/third_party_service", "for_gaea", null, -1, Integer.MIN_VALUE));
  }
}
