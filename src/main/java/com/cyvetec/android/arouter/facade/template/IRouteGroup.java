package com.cyvetec.android.arouter.facade.template;

import com.cyvetec.android.arouter.facade.model.RouteMeta;

import java.util.Map;

/**
 * A generated ARouter$$Group$$* table: puts the routes of one group into the atlas, keyed by path.
 */
public interface IRouteGroup {

    void loadInto(Map<String, RouteMeta> atlas);
}
