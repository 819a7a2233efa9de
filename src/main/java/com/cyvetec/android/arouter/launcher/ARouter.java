package com.cyvetec.android.arouter.launcher;

import android.content.pm.ApplicationInfo;

import com.cyvetec.android.arouter.core.LogisticsCenter;
import com.cyvetec.android.arouter.exception.NoRouteFoundException;
import com.cyvetec.android.arouter.facade.Postcard;
import com.cyvetec.android.arouter.utils.DefaultLogger;

/**
 * The router's entry: loads the generated route tables once at start and hands out the provider
 * registered for a service interface.
 */
public final class ARouter {
    public static DefaultLogger logger = new DefaultLogger();

    private static volatile boolean debuggable = false;
    private static final ARouter INSTANCE = new ARouter();

    private ARouter() {
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    /**
     * True in a debuggable build of the app; the route map is then rebuilt on every start.
     */
    public static boolean debuggable() {
        return debuggable;
    }

    public synchronized void init(ARouterConfig config) {
        ApplicationInfo info = config.getContext().getApplicationInfo();
        debuggable = info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        LogisticsCenter.init(config.getContext());
        logger.info("ARouter::", "ARouter init over.");
    }

    /**
     * The provider registered for the service, made and initialised on first use; null when no
     * table registers one.
     */
    @SuppressWarnings("unchecked")
    public <T> T navigation(Class<? extends T> service) {
        Postcard postcard = LogisticsCenter.buildPostcard(service.getName());
        if (postcard == null) {
            return null;
        }
        try {
            LogisticsCenter.completePostcard(postcard);
        } catch (NoRouteFoundException e) {
            logger.warning("ARouter::", e.getMessage() + " [" + service.getName() + "]");
            return null;
        }
        return (T) postcard.getProvider();
    }
}
