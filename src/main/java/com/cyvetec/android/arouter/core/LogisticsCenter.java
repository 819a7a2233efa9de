package com.cyvetec.android.arouter.core;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.cyvetec.android.arouter.exception.HandlerException;
import com.cyvetec.android.arouter.exception.NoRouteFoundException;
import com.cyvetec.android.arouter.facade.Postcard;
import com.cyvetec.android.arouter.facade.enums.RouteType;
import com.cyvetec.android.arouter.facade.model.RouteMeta;
import com.cyvetec.android.arouter.facade.template.IInterceptorGroup;
import com.cyvetec.android.arouter.facade.template.IProvider;
import com.cyvetec.android.arouter.facade.template.IProviderGroup;
import com.cyvetec.android.arouter.facade.template.IRouteGroup;
import com.cyvetec.android.arouter.facade.template.IRouteRoot;
import com.cyvetec.android.arouter.facade.utils.RouteUtils;
import com.cyvetec.android.arouter.launcher.ARouter;
import com.cyvetec.android.arouter.utils.ClassUtils;
import com.cyvetec.android.arouter.utils.PackageUtils;
import com.cyvetec.android.arouter.utils.TextUtils;

import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Loads the generated route index classes into Warehouse and completes postcards from them. Route
 * groups are loaded lazily, on the first lookup of a path in that group.
 */
public class LogisticsCenter {


    private static Context appContext;


    /**
     * 初始化，加载 com.cyvetec.android.arouter.routes 下的类（Root | Interceptors | Providers）到内存中
     */
    public synchronized static void init(Context context) throws HandlerException {
        // Only the application context is kept, and it is passed to every provider's init. While
        // Application.attachBaseContext runs, getApplicationContext() is still null, so an
        // Application passed in is kept as it is.
        appContext = context instanceof Application ? context : context.getApplicationContext();

        try {
            long startInit = System.currentTimeMillis();
            PackageInfo packageInfo = PackageUtils.getPackageInfo(context);
            Set<String> routerMap;

            // It will rebuild router map every times when debuggable.
            if (ARouter.debuggable() || PackageUtils.isNewVersion(context, packageInfo)) {
                ARouter.logger.info("ARouter::", "Run with debug mode or new install, rebuild router map.");
                long startLoadFiles = System.currentTimeMillis();
                routerMap = ClassUtils.getClassNames(appContext, "com.cyvetec.android.arouter.routes");
                // An empty scan is not written, so any set cached by an earlier run stays in
                // place. The stored version is still updated below.
                if (!routerMap.isEmpty()) {
                    context.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit().putStringSet("ROUTER_MAP", routerMap).apply();
                }
                ARouter.logger.info("ARouter::", "init files time: " + (System.currentTimeMillis() - startLoadFiles));

                // 记录当前安装的版本
                PackageUtils.updateVersion(context, packageInfo);
            } else {
                ARouter.logger.info("ARouter::", "Load router map from cache.");
                // The set from getStringSet must not be modified, so it is copied before use.
                routerMap = new HashSet<>(context.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).getStringSet("ROUTER_MAP", new HashSet<String>()));
            }
            ARouter.logger.info("ARouter::", "Find router map finished, map size = " + routerMap.size() + ", cost " + (System.currentTimeMillis() - startInit) + " ms.");
            startInit = System.currentTimeMillis();
            loadRouterMap(routerMap);
            ARouter.logger.info("ARouter::", "Load root element finished, cost " + (System.currentTimeMillis() - startInit) + " ms.");
            // An empty group index is only logged. Init still succeeds, and every route lookup
            // will return null.
            if (Warehouse.groupsIndex.size() == 0) {
                ARouter.logger.error("ARouter::", "No mapping files were found, check your configuration please!");
            }

            if (ARouter.debuggable()) {
                ARouter.logger.debug("ARouter::", String.format(Locale.getDefault(), "LogisticsCenter has already been loaded, GroupIndex[%d], InterceptorIndex[%d], ProviderIndex[%d]", Warehouse.groupsIndex.size(), Warehouse.interceptorsIndex.size(), Warehouse.providersIndex.size()));
            }
        } catch (Exception e) {
            // Any failure is rethrown as a HandlerException that keeps only the original message.
            throw new HandlerException("ARouter::ARouter init logistics center exception! [" + e.getMessage() + "]");
        }
    }

    /**
     * 加载 com.cyvetec.android.arouter.routes 下的类（Root | Interceptors | Providers）
     * <p>
     * 路由表是按模块生成的，生成的类将分组信息注册到 Warehouse.groupsIndex 中
     */
    private static void loadRouterMap(Set<String> routerMap) throws Exception {
        // Set order is unspecified. Classes are matched by name prefix, and names matching none of
        // the three are ignored. A later loadInto that uses an existing key overwrites the earlier
        // entry.
        for (String className : routerMap) {

            if (className.startsWith("com.cyvetec.android.arouter.routes.ARouter$$" + "Root")) {

                // 加载 Root 类中的路由表（将 Group 集合注册到 Warehouse.groupsIndex 中）
                ((IRouteRoot) (Class.forName(className).getConstructor().newInstance())).loadInto(Warehouse.groupsIndex);

            } else if (className.startsWith("com.cyvetec.android.arouter.routes.ARouter$$" + "Interceptors")) {

                // 加载 Interceptors 类中的拦截器列表（将 拦截器 集合注册到 Warehouse.interceptorsIndex 中）
                ((IInterceptorGroup) (Class.forName(className).getConstructor().newInstance())).loadInto(Warehouse.interceptorsIndex);

            } else if (className.startsWith("com.cyvetec.android.arouter.routes.ARouter$$" + "Providers")) {

                // 加载 Providers 类中的服务列表（将 服务 集合注册到 Warehouse.providersIndex 中）
                ((IProviderGroup) (Class.forName(className).getConstructor().newInstance())).loadInto(Warehouse.providersIndex);

            }
        }
    }

    /**
     * 获取提供器（IProvider 实例）的信息
     * <p>
     * Build postcard by serviceName
     */
    public static Postcard buildPostcard(String serviceName) {
        // Returns null for an unregistered service instead of throwing, so callers must check the
        // result.
        RouteMeta meta = Warehouse.providersIndex.get(serviceName);
        if (null == meta) {
            return null;
        } else {
            return new Postcard(meta.getPath(), meta.getGroup());
        }
    }

    /**
     * 填充 postcard
     * <p>
     * Completion the postcard by route metas
     */
    public synchronized static void completePostcard(Postcard postcard) {
        if (null == postcard) {
            throw new NoRouteFoundException("ARouter::No postcard!");
        }

        // 路由表 --> 路由目标。找到 path 对应的 RouteMeta 对象
        RouteMeta routeMeta = findRouteMeta(postcard.getPath(), postcard.getType());
        // A null result covers both an unknown path and a path whose group is not in groupsIndex.
        if (null == routeMeta) {   // Maybe its does't exist, or didn't load.
            throw new NoRouteFoundException("No postcard found!");
        } else {    // Assemble route meta information.
            postcard.setDestination(routeMeta.getDestination());
            postcard.setType(routeMeta.getType());
            postcard.setPriority(routeMeta.getPriority());
            postcard.setExtra(routeMeta.getExtra());
            postcard.setLocalInterceptors(routeMeta.getLocalInterceptors());

            // The matched route path is added to the extras before the query values. A query key
            // with the same name therefore replaces it.
            postcard.withString("__kk_router_path__", routeMeta.getPath());

            Uri uri = postcard.getUri();
            // Query values are always added as strings, whatever type the target expects.
            if (!TextUtils.isEmpty(postcard.getQuery())) {
                Map<String, String> kvMap = TextUtils.splitQueryParameters(postcard.getQuery());
                for (Map.Entry<String, String> entry : kvMap.entrySet()) {
                    postcard.withString(entry.getKey(), entry.getValue());
                }
            }
            if (uri != null) {
                // When a Uri is set, its full string is also kept in the extras.
                postcard.withString("NTeRQWvye18AkPd6G", uri.toString());
            }

            switch (routeMeta.getType()) {
                case PROVIDER:  // Need build your own instance.
                    // One provider instance per class is shared by all postcards. Providers bypass
                    // interceptors.
                    postcard.setProvider(loadProvider((Class<? extends IProvider>) routeMeta.getDestination()));
                    postcard.greenChannel();    // Provider should skip all of interceptors
                    break;
                case FRAGMENT:
                    // Falls through to default, which only breaks.
                    postcard.greenChannel();    // Fragment needn't interceptors

                default:
                    break;
            }
        }
    }

    /**
     * 获取路由目标，先从 Warehouse.routes 中查找，找不到时加载对应的分组
     * <p>
     * Find route meta and assemble postcard.
     *
     * @param path        Path
     * @param routeType   路由的类型
     * @return the route meta, or null if none is registered for the path
     */
    public static RouteMeta findRouteMeta(String path, RouteType routeType) {
        // Fragment paths are rewritten before lookup, so fragment routes are keyed by the
        // generated path.
        if (routeType == RouteType.FRAGMENT) {
            path = RouteUtils.generateFragmentPath(path);
        }

        // 获取路由目标
        RouteMeta routeMeta = Warehouse.routes.get(path);

        // Direct ARouter::get, for most jump responses are in this case.
        if (routeMeta != null) {
            return routeMeta;
        } else {
            // 加载整组的路由表（结果是将 Group 对应的 ARouter$$Group$$xxx 类中的路由表数据放到 Warehouse.routes 中）
            return loadRouteGroup(path);
        }

    }

    /**
     * 获取（必要时创建并初始化）提供器实例，并缓存到 Warehouse.providers 中
     */
    private static synchronized IProvider loadProvider(Class<? extends IProvider> providerMeta) {
        // Synchronized so that concurrent callers get one shared instance. The instance is cached
        // only after init succeeds, so a failed init is retried on the next call.
        IProvider instance = Warehouse.providers.get(providerMeta);
        if (null == instance) {
            try {
                instance = providerMeta.getConstructor().newInstance();
                instance.init(appContext);
                Warehouse.providers.put(providerMeta, instance);
            } catch (Exception e) {
                throw new HandlerException("Init provider failed! " + e.getMessage());
            }
        }
        return instance;
    }

    /**
     * Load route meta.
     * <p>
     * Found in the registration table, need to load into memory, and then get
     */
    private static RouteMeta loadRouteGroup(String path) {
        // 通过 path 获取 group，用于获取该 group 下的路由表
        String groupName = RouteUtils.getGroupFromPath(path);
        // 通过 group 获取对应的 ARouter$$Group$$xxx 类，这里的 Warehouse.groupsIndex 是在 loadRouterMap() 中注册进来的
        Class<? extends IRouteGroup> groupMeta = Warehouse.groupsIndex.get(groupName);
        // This group is unknown or has already been loaded, so null is returned without a retry.
        if (null == groupMeta) {
            return null;
        }

        try {
            if (ARouter.debuggable()) {
                ARouter.logger.debug("ARouter::", String.format(Locale.getDefault(), "The group [%s] starts loading, trigger by [%s]", groupName, path));
            }

            // 由参数 path 获取的 group 必须包含该 path 对应的 path --> route
            IRouteGroup iGroupInstance = groupMeta.getConstructor().newInstance();

            // 将对应的 ARouter$$Group$$xxx 类注册到 route map 中
            iGroupInstance.loadInto(Warehouse.routes);

            // 将其在 group 表中移除
            Warehouse.groupsIndex.remove(groupName);

            if (ARouter.debuggable()) {
                ARouter.logger.debug("ARouter::", String.format(Locale.getDefault(), "The group [%s] has already been loaded, trigger by [%s]", groupName, path));
            }
        } catch (Exception e) {
            // If loadInto threw, Warehouse.routes may be partly filled and the group is still in
            // groupsIndex.
            throw new HandlerException("ARouter::Fatal exception when loading group meta. [" + e.getMessage() + "]");
        }

        // The group was removed from groupsIndex above, so it is loaded at most once. A path that
        // is missing from its group returns null now and on every later call.
        return Warehouse.routes.get(path);
    }

}
