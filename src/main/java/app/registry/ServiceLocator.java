/*
 * Resolves service implementations for an interface through a fixed fallback chain, and offers
 * static helpers that build HTTP clients and download files. lookupService first asks the provider
 * sets in serviceSets, then ServiceRegistry's bound service, then ServiceRegistry's created
 * implementation, then ApiFactory's legacy loader for registered names. Each non-provider result
 * passes through selectService, which may swap in a DowngradeRegistry implementation or a
 * ComplaintSource proxy. The one instance comes from the nested Holder, so every static accessor
 * returns the same object and its mutable flags are shared by all callers.
 */
package app.registry;

import app.compat.CompatHelper;
import com.bytedance.retrofit2.intercept.Interceptor;
import download.DownloadTask;
import download.ProgressCallback;
import network2.ApiClientFactory;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ServiceLocator {
    /**
     * Providers per interface, consulted before any registry; lookupService uses only the first
     * provider the set yields, while getAllServicesWithConfig calls them all.
     */
    final ConcurrentHashMap<Class<?>, Set<Provider<?>>> serviceSets = new ConcurrentHashMap<>();
    final Map<Class<?>, Map<String, Provider<?>>> namedServices = new ConcurrentHashMap<>();
    /**
     * Interface names allowed to reach ApiFactory's legacy loader; an unlisted type gets null from
     * loadLegacyService and an empty set from getAllLegacy.
     */
    final Set<String> registeredNames = ConcurrentHashMap.newKeySet();
    /**
     * Interface names for which selectService never builds a dynamic proxy, whatever the other
     * flags say.
     */
    final List<String> blockedNames = Arrays.asList(
            "com.ss.android.ugc.aweme.effectcreator.IEffectCreatorService",
            "com.ss.android.ugc.aweme.service.IDebugKitRegService",
            "com.ss.android.ugc.aweme.service.ICreativeSocialBridgeService",
            "com.ss.android.ugc.aweme.wavepublish.dm.service.IDM2CreativeService"
    );
    final String logTag = "PluggableCheck";
    /**
     * debugLog prints only while this is true, so all lookup tracing is silent by default.
     */
    private volatile boolean debugLogging = false;

    /**
     * Passed by getServiceWithFallback and getRealImpl as the flag that lets selectService fall
     * back to a dynamic proxy.
     */
    public volatile boolean allowImpl = true;
    /**
     * When true, selectService replaces any found service whose class name is in ServiceRegistry's
     * pending names with the downgrade implementation.
     */
    public volatile boolean downgradeEnabled = false;
    /**
     * When true, a dynamic proxy also requires the name to be in allowedNames; with the empty
     * default set, no proxy can be built.
     */
    private volatile boolean usePluginFilter = false;
    private Set<String> allowedNames = new HashSet<>();

    /**
     * getInstance, instance, registry and get are interchangeable accessors for the Holder
     * singleton.
     */
    public static ServiceLocator getInstance() {
        return Holder.instance;
    }

    public static ServiceLocator instance() {
        return Holder.instance;
    }

    public static ServiceLocator registry() {
        return Holder.instance;
    }

    public static ServiceLocator get() {
        return Holder.instance;
    }

    /**
     * Returns only the first element ApiFactory's iterator yields, or null when the type is
     * unregistered or the iterator is empty.
     */
    private <T> T loadLegacyService(Class<T> type) {
        if (!registeredNames.contains(type.getName())) {
            return null;
        }

        Iterator<T> iterator = (Iterator) ApiFactory.load(type);
        return iterator.hasNext() ? iterator.next() : null;
    }

    private void debugLog(String detail) {
        if (debugLogging) {
            CompatHelper.logPlain(logTag, detail);
        }
    }

    /**
     * Collects every element ApiFactory yields into a new synchronized insertion-ordered set; an
     * unregistered type gives an empty set, never null.
     */
    public <T> Set<T> getAllLegacy(Class<T> type) {
        Set<T> resultSet = Collections.synchronizedSet(new LinkedHashSet<>());
        if (!registeredNames.contains(type.getName())) {
            return resultSet;
        }

        final Iterator<T> iterator = (Iterator) ApiFactory.load(type);
        while (iterator.hasNext()) {
            resultSet.add(iterator.next());
        }
        return resultSet;
    }

    @Deprecated
    public <T> T getService(Class<T> type) {
        return this.getServiceWithFallback(type, false);
    }

    public <T> T get(Class<T> type) {
        return this.getService(type);
    }

    public <T> T resolve(Class<T> type) {
        return this.getService(type);
    }

    /**
     * Routes allowImpl into the third parameter, which reaches selectService as the proxy gate
     * rather than as a logging switch.
     */
    @Deprecated
    public <T> T getServiceWithFallback(Class<T> type, boolean realImplOnly) {
        return this.getServiceBound(type, realImplOnly, this.allowImpl);
    }

    /**
     * disallowImpl is always false here, so the legacy loader and the downgrade and proxy paths
     * stay open.
     */
    @Deprecated
    public <T> T getServiceBound(Class<T> type, boolean realImplOnly, boolean debugLog) {
        return this.lookupService(type, realImplOnly, debugLog, false);
    }

    /**
     * realImplOnly skips only the provider sets; disallowImpl stops the chain after
     * ServiceRegistry's created implementation and returns without selectService, so no downgrade
     * or proxy is applied.
     */
    @Deprecated
    public <T> T lookupService(
            Class<T> type,
            boolean realImplOnly,
            boolean debugLog,
            boolean disallowImpl
    ) {
        Set<Provider<?>> set = this.serviceSets.get(type);
        T result = null;
        if (set != null && !set.isEmpty() && !realImplOnly) {
            // Takes whichever provider the set's iterator yields first; if it returns null, the
            // lookup continues down the registries as if the set were empty.
            Object provider = set.toArray()[0];
            result = ((Provider<T>) provider).get();
        }
        if (result != null) {
            this.debugLog("Get DynamicBind service " + result.getClass().getName() + " for " + type.getName());
            return result;
        } else {
            String typeName = type.getName();
            ServiceRegistry registry = ServiceRegistry.getInstance();
            // A service found here or at the next two steps is handed to selectService with a
            // source label that only affects the debug log.
            result = (T) registry.getService(typeName);
            if (result != null) {
                return this.selectService(result, debugLog, type, typeName, "AabDelegate");
            } else {
                result = ServiceRegistry.getInstance().getServiceOrCreate(type, typeName);
                if (result != null) {
                    return this.selectService(result, debugLog, type, typeName, "ServiceImpl");
                } else if (disallowImpl) {
                    this.debugLog("RealImpl for " + typeName + " not found");
                    return null;
                } else {
                    result = this.loadLegacyService(type);
                    // Even with nothing found, selectService still runs with a null source, so a
                    // downgrade implementation or a proxy can supply the result.
                    return result != null ?
                            this.selectService(result, debugLog, type, typeName, "LegacyConfig") :
                            this.selectService(result, debugLog, type, typeName, (String) null);
                }
            }
        }
    }

    /**
     * Same chain as getService, but it stops after ServiceRegistry because disallowImpl is true.
     */
    @Deprecated
    public <T> T getRealImpl(Class<T> type) {
        return this.lookupService(type, false, this.allowImpl, true);
    }

    public <T> Set<T> getAllServices(Class<T> type) {
        return this.getAllServicesWithConfig(type, false);
    }

    public <T> Set<T> getServices(Class<T> type) {
        return this.getAllServices(type);
    }

    /**
     * Providers take priority: when any exist, their get results are gathered in iteration order,
     * and ServiceRegistry's set is appended only if realImplOnly is true; otherwise the registry's
     * set is used, and finally the legacy loader's.
     */
    public <T> Set<T> getAllServicesWithConfig(Class<T> type, boolean realImplOnly) {
        Set<Provider<?>> providers = this.serviceSets.get(type);
        if (providers != null && !providers.isEmpty()) {
            Set<T> resultSet = Collections.synchronizedSet(new LinkedHashSet<>());
            for (Provider<?> item : providers) {
                resultSet.add((T) item.get());
            }

            if (realImplOnly) {
                Set objects = ServiceRegistry.getInstance().getServiceSet(type);
                if (objects != null && !objects.isEmpty()) {
                    resultSet.addAll(objects);
                }
            }

            return resultSet;
        }

        // Registered implementations are returned as they are, not as providers
        Set registered = ServiceRegistry.getInstance().getServiceSet(type);
        if (registered != null && !registered.isEmpty()) {
            return registered;
        }
        return this.getAllLegacy(type);
    }

    /**
     * Post-processes a lookup result in three stages: downgrade substitution, proxy fallback, then
     * logging; downgradePreferred is the proxy gate passed down from lookupService.
     */
    private <T> T selectService(
            T service,
            boolean downgradePreferred,
            Class<T> type,
            String name,
            String source ) {

        // Example: with downgradeEnabled true and the found class listed as pending, the service
        // is discarded for DowngradeRegistry's; if that returns null, the service stays null and
        // may still be proxied.
        if (service == null || this.downgradeEnabled && ServiceRegistry.getPendingNames().contains(service.getClass().getName())) {
            service = (T) DowngradeRegistry.getInstance().getDowngradeImpl(type);
            if (service != null) {
                source = "DowngradeImpl";
            }
        }

        // The non-short-circuit & still yields false whenever downgradePreferred is false or the
        // name is blocked, so a blocked name never gets a proxy even with allowImpl true.
        boolean isAllowed = downgradePreferred & !this.blockedNames.contains(name);
        if (this.usePluginFilter) {
            isAllowed = isAllowed & this.allowedNames.contains(name);
        }

        // A proxy is tried only when no provider, registry, legacy or downgrade service exists.
        if (service == null && isAllowed) {
            ComplaintSource bridge = new ComplaintSource();
            T dynamic = bridge.createProxy(type);
            if (dynamic != null) {
                service = dynamic;
                source = "DynamicProxy";
            }
        }

        if (service != null) {
            this.debugLog("Get " + source + " service " + service.getClass().getName() + " for " + name);
        } else {
            this.debugLog("Service for " + name + " not found");
        }

        return service;
    }

    /** The service bound to the path in ServiceRegistry. */
    public static <T> T provide(Class<T> type, String path) {
        return ServiceRegistry.first(type, path);
    }

    /** The app's HTTP client for baseUrl (see network2.ApiClientFactory). */
    public static Retrofit forBaseUrl(String baseUrl) {
        return ApiClientFactory.INSTANCE.createRetrofit(baseUrl);
    }

    public static Retrofit getRetrofit(String baseUrl) {
        return forBaseUrl(baseUrl);
    }

    /** Builds API interfaces on baseUrl. */
    public static ApiProvider getProvider(String baseUrl) {
        return new ApiProvider(baseUrl);
    }

    /** Every request of the app's HTTP clients passes the interceptors, in the order added. */
    public static void addInterceptor(Interceptor interceptor) {
        net.cyleza.ServiceLocator.addInterceptor(interceptor);
    }

    public static void register(Interceptor interceptor) {
        addInterceptor(interceptor);
    }

    /**
     * Downloads url into dir/name through the app's HTTP client, telling callback each new percent.
     * Returns true once the whole body is written; false on an error status, or when the body is
     * longer than maxBytes (a negative maxBytes sets no limit). Callers pass null for the last three.
     */
    public static boolean download(int maxBytes, String url, String dir, String tempDir, String name,
            ProgressCallback<String> callback, String key, DownloadTask task,
            List<String> redirects, String[] savedPath, int[] status) throws IOException {
        // HttpUrl.parse returns null for an unparseable url, so such input yields false before any
        // file is touched.
        HttpUrl target = HttpUrl.parse(url);
        if (target == null) {
            return false;
        }
        File file = new File(dir, name);
        // The body goes to name.tmp in tempDir, or in dir when tempDir is null or empty, and is
        // moved over the target only once complete, so a failed download leaves no partial file
        // under name.
        File temp = new File(tempDir == null || tempDir.isEmpty() ? dir : tempDir, name + ".tmp");
        // A Retrofit client is built for the url's root and only its call factory is used; the
        // full url goes in the request itself.
        okhttp3.Call.Factory client = forBaseUrl(target.resolve("/").toString()).callFactory();
        // try-with-resources closes the response on every exit, including the early false returns.
        try (Response response = client.newCall(new Request.Builder().url(target).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return false;
            }
            long total = body.contentLength();
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                long written = 0;
                int percent = -1;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    written += n;
                    // Checked before writing, so the temp file never exceeds maxBytes; for
                    // example, maxBytes 0 rejects any non-empty body. The stream is closed before
                    // delete because the file is still open.
                    if (maxBytes >= 0 && written > maxBytes) {
                        out.close();
                        temp.delete();
                        return false;
                    }
                    out.write(buffer, 0, n);
                    // Progress fires only when the length is known (contentLength gives -1
                    // otherwise) and the integer percent changes. Example: with total 20000 and
                    // reads of 8192 bytes, it reports 40, then 81, then 100.
                    if (callback != null && total > 0 && written * 100 / total != percent) {
                        percent = (int) (written * 100 / total);
                        callback.onProgress(percent, file.getPath());
                    }
                }
            }
            // REPLACE_EXISTING lets a repeat download overwrite an earlier file of the same name.
            Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return true;
    }

    /**
     * Binds one base URL so that repeated get calls build each API interface against it through
     * ApiClientFactory.
     */
    public static final class ApiProvider {
        private final String baseUrl;

        ApiProvider(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        public <T> T get(Class<T> api) {
            return ApiClientFactory.INSTANCE.createService(baseUrl, api);
        }
    }

    private ServiceLocator() {
    }

    /**
     * Holder defers creating the singleton until first access, and JVM class initialization makes
     * that creation happen once, even under concurrent first calls.
     */
    private static final class Holder {
        private static final ServiceLocator instance = new ServiceLocator();
    }
}
