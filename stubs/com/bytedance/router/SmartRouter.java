// Stand-in for the SmartRouter SDK: finds a url's target in the app's route table, after the interceptors, and opens it.
package com.bytedance.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.bytedance.router.interceptor.IInterceptor;
import com.bytedance.router.route.RouteAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class SmartRouter {
    private static Context appContext;
    private static String scheme;
    private static final Set<String> schemes = new LinkedHashSet<>();
    private static final List<IInterceptor> interceptors = new CopyOnWriteArrayList<>();
    private static final List<RouteListener> listeners = new CopyOnWriteArrayList<>();
    /** "host/path" to the class name of its activity or route action. */
    private static final Map<String, String> routes = new ConcurrentHashMap<>();
    private static final AtomicInteger resultKeys = new AtomicInteger();

    private SmartRouter() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Sets the main scheme (relative "//host" urls get it) and any others the router accepts. */
    public static void setSchemes(String mainScheme, String... otherSchemes) {
        scheme = mainScheme;
        schemes.clear();
        schemes.add(mainScheme);
        if (otherSchemes != null) {
            schemes.addAll(Arrays.asList(otherSchemes));
        }
    }

    /** Interceptors run in the order they are added. */
    public static void addInterceptor(IInterceptor interceptor) {
        if (interceptor != null && !interceptors.contains(interceptor)) {
            interceptors.add(interceptor);
        }
    }

    public static void addRouteListener(RouteListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * The app's route table ("host/path" to the class name of an Activity or a RouteAction), which
     * the router loads itself on first use, as the SDK loads the mapping the app's build makes.
     */
    private static final String ROUTE_TABLE = "app.router.RouteTable";
    private static volatile boolean tableLoaded;

    @SuppressWarnings("unchecked")
    private static Map<String, String> routeTable() {
        if (!tableLoaded) {
            synchronized (routes) {
                if (!tableLoaded) {
                    try {
                        routes.putAll((Map<String, String>) Class.forName(ROUTE_TABLE).getMethod("getRoutes").invoke(null));
                    } catch (ReflectiveOperationException e) {
                        // No table in this build: every route misses.
                    }
                    tableLoaded = true;
                }
            }
        }
        return routes;
    }

    public static SmartRoute buildRoute(Context context, String url) {
        return new SmartRoute(context != null ? context : appContext, url);
    }

    /** Whether the url is in an accepted scheme and the route table has a target for it. */
    public static boolean canOpen(String url) {
        Uri uri = parse(url);
        return uri != null && findTarget(uri) != null;
    }

    static void putQueryParameters(Uri uri, Intent into) {
        if (uri == null || uri.isOpaque()) {
            return;
        }
        for (String name : uri.getQueryParameterNames()) {
            into.putExtra(name, uri.getQueryParameter(name));
        }
    }

    private static Uri parse(String url) {
        if (url == null || url.trim().isEmpty()) {
            return null;
        }
        String full = url.startsWith("//") && scheme != null ? scheme + ":" + url : url;
        Uri uri = Uri.parse(full);
        if (uri.getScheme() == null || uri.isOpaque() || uri.getHost() == null) {
            return null;
        }
        if (!schemes.isEmpty() && !schemes.contains(uri.getScheme())) {
            return null;
        }
        return uri;
    }

    private static String routeKey(Uri uri) {
        String path = uri.getPath() == null ? "" : uri.getPath();
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return uri.getHost() + path;
    }

    private static Class<?> findTarget(Uri uri) {
        String className = routeTable().get(routeKey(uri));
        if (className == null) {
            return null;
        }
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    static boolean open(SmartRoute route, int requestCode, SmartRoute.ResultCallback callback) {
        String url = route.url;
        for (RouteListener l : listeners) {
            l.onRouteStart(url);
        }
        try {
            return dispatch(route, requestCode, callback);
        } catch (RuntimeException e) {
            for (RouteListener l : listeners) {
                l.onRouteFail(url, String.valueOf(e.getMessage()));
            }
            return false;
        } finally {
            for (RouteListener l : listeners) {
                l.onRouteEnd(url);
            }
        }
    }

    private static boolean dispatch(SmartRoute route, int requestCode, SmartRoute.ResultCallback callback) {
        Context context = route.context != null ? route.context : appContext;
        Uri uri = parse(route.url);
        if (uri == null || context == null) {
            for (RouteListener l : listeners) {
                l.onRouteMissed(route.url);
            }
            return false;
        }
        Intent extra = new Intent(route.extra);
        RouteIntent routeIntent = new RouteIntent(uri.toString(), extra);
        // Params set on the route win over query parameters of the same name.
        if (route.extra.getExtras() != null) {
            extra.putExtras(route.extra.getExtras());
        }
        for (IInterceptor interceptor : new ArrayList<>(interceptors)) {
            if (interceptor.canHandle(routeIntent) && interceptor.onInterceptRoute(context, routeIntent)) {
                return true;
            }
        }
        Uri target = parse(routeIntent.getUrl());
        Class<?> cls = target == null ? null : findTarget(target);
        if (cls == null) {
            for (RouteListener l : listeners) {
                l.onRouteMissed(routeIntent.getUrl());
            }
            return false;
        }
        if (RouteAction.class.isAssignableFrom(cls)) {
            Object result = newAction(cls).open(context, routeIntent.getUrl(),
                    extra.getExtras() != null ? extra.getExtras() : new Bundle());
            for (RouteListener l : listeners) {
                l.onRouteResult(result);
            }
            return true;
        }
        Intent intent = new Intent(extra);
        intent.setClassName(context, cls.getName());
        intent.setData(target);
        startActivity(context, intent, route, requestCode, callback);
        for (RouteListener l : listeners) {
            l.onRouteSuccess(intent);
        }
        return true;
    }

    static Intent buildIntent(SmartRoute route) {
        Context context = route.context != null ? route.context : appContext;
        Uri uri = parse(route.url);
        Class<?> cls = uri == null || context == null ? null : findTarget(uri);
        if (cls == null || RouteAction.class.isAssignableFrom(cls)) {
            return null;
        }
        Intent intent = new Intent();
        putQueryParameters(uri, intent);
        if (route.extra.getExtras() != null) {
            intent.putExtras(route.extra.getExtras());
        }
        intent.addFlags(route.extra.getFlags());
        intent.setClassName(context, cls.getName());
        intent.setData(uri);
        return intent;
    }

    private static RouteAction newAction(Class<?> cls) {
        try {
            return (RouteAction) cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create route action " + cls.getName(), e);
        }
    }

    private static void startActivity(Context context, Intent intent, SmartRoute route, int requestCode,
                                      SmartRoute.ResultCallback callback) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        Activity activity = (Activity) context;
        if (callback != null && activity instanceof ComponentActivity) {
            ActivityResultLauncher<Intent>[] holder = new ActivityResultLauncher[1];
            holder[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                    "smart_route_" + resultKeys.incrementAndGet(),
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        holder[0].unregister();
                        callback.onActivityResult(requestCode, result.getResultCode(), result.getData());
                    });
            holder[0].launch(intent);
        } else if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent, route.options);
        }
        if (route.enterAnim != 0 || route.exitAnim != 0) {
            activity.overridePendingTransition(route.enterAnim, route.exitAnim);
        }
    }
}
