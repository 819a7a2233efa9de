package com.cyvetec.android.arouter.facade.template;

import java.util.Map;

/**
 * A generated ARouter$$Root$$* table: maps each group name of a module to its group table.
 */
public interface IRouteRoot {

    void loadInto(Map<String, Class<? extends IRouteGroup>> routes);
}
