/*
 * Maps an interface's fully qualified name to a fresh fallback implementation. getInstance hands
 * out one shared registry, and getDowngradeImpl switches on the class name to build the matching
 * object.
 */
package app.registry;

/**
 * The build's @DowngradeImpl implementations, by the interface each stands in for. ServiceLocator
 * falls back to one when nothing else answers a lookup.
 */
final class DowngradeRegistry {
    /**
     * Holder is initialised on the first call, so the instance is created lazily, and the JVM's
     * class initialisation makes that creation happen once.
     */
    static DowngradeRegistry getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Each call builds a new object, so two lookups of the same interface return distinct
     * instances. Matching is on the exact name from getName, so a nested interface would need its
     * binary name with '$'.
     */
    Object getDowngradeImpl(Class<?> type) {
        switch (type.getName()) {
            case "com.jalnemex.debug.ISandboxDebugConfig":
                return new com.jalnemex.debug.DefaultConfig();
            case "com.bytedance.ixnevik.common.interfaces.IAppLog":
                return new com.bytedance.ixnevik.common.impl.applog.AppLogImpl();
            case "com.bytedance.ixnevik.api.IIxnevikService":
                return new com.bytedance.ixnevik.api.IxnevikServiceEmptyImpl();
            case "com.bytedance.ixnevik.monitor.adapter.api.IMonitorService":
                return new com.bytedance.ixnevik.monitor.adapter.api.MonitorServiceEmptyImpl();
            case "com.bytedance.ixnevik.common.interfaces.IExceptionMonitor":
                return new com.bytedance.ixnevik.common.impl.exception.monitor.ExceptionMonitorImpl();
            case "com.bytedance.ixnevik.common.interfaces.IStore":
                return new com.bytedance.ixnevik.common.impl.store.KevaStoreImpl();
            case "com.bytedance.ixnevik.common.interfaces.ILogger":
                return new com.bytedance.ixnevik.common.impl.logger.AlogLoggerImpl();
            case "com.bytedance.android.starship.engine.reasoning.IStarShipInit":
                return new com.bytedance.android.starship.engine.reasoning.StarshipInitEmptyService();
            case "com.bytedance.android.starship.solaria.profile.IStarshipSolariaProfile":
                return new com.bytedance.android.starship.solaria.profile.StarshipSolariaProfileEmptyService();
            case "com.bytedance.i18n.location.api.MockClient":
                return new com.bytedance.i18n.location.api.DefaultMockClient();
            case "com.bytedance.i18n.location.api.CellClient":
                return new com.bytedance.i18n.location.api.internal.DefaultCellClient();
            case "com.bytedance.i18n.location.api.SensorClient":
                return new com.bytedance.i18n.location.api.internal.DefaultSensorClient();
            case "com.bytedance.i18n.location.api.WifiClient":
                return new com.bytedance.i18n.location.api.internal.DefaultWifiClient();
            // An unlisted type yields null, which the caller must handle.
            default:
                return null;
        }
    }

    private static final class Holder {
        private static final DowngradeRegistry INSTANCE = new DowngradeRegistry();
    }
}
