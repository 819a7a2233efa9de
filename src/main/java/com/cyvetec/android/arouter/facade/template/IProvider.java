package com.cyvetec.android.arouter.facade.template;

import android.content.Context;

/**
 * A service found through the router by its interface. One instance per class is made with the
 * no-argument constructor and initialised once with the application context.
 */
public interface IProvider {

    void init(Context context);
}
